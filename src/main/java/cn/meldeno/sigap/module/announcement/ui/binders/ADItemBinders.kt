/*
 * Binds the rows of an announcement detail list for a MultiType adapter: a head row with an
 * optional read box, labelled content rows laid out side by side or stacked, a label over the
 * files, one row per file and a fixed gap after them. Every binder builds the same ADViewHolder,
 * and all but the gap inflate their layout through the shared helper. Taps reach callers through
 * each item's onclick action or, for files, the preview screen.
 */
package cn.meldeno.sigap.module.announcement.ui.binders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.meldeno.sigap.common.attachment.Attachment
import cn.meldeno.sigap.common.attachment.icon
import cn.meldeno.sigap.common.preview.AttachmentPreviewActivity
import cn.meldeno.sigap.module.announcement.R
import cn.meldeno.sigap.module.announcement.data.ADContent
import com.drakeet.multitype.ItemViewBinder

/** A row of the announcement detail, its views found by id. */
class ADViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    /**
     * The view is looked up again on every call, so the id must name a TextView in the row's
     * layout.
     */
    fun text(id: Int): TextView = itemView.findViewById(id)
}

/**
 * Inflating against the parent without attaching gives the row the parent's layout params, while
 * the RecyclerView adds the row itself.
 */
private fun inflate(inflater: LayoutInflater, parent: ViewGroup, layout: Int) = ADViewHolder(inflater.inflate(layout, parent, false))

/** The title row; a received announcement ([kind] "0") has the read box, which marks it read once. */
class ADHeadItemVieBinder(private val kind: String) : ItemViewBinder<ADContent, ADViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) = inflate(inflater, parent, R.layout.announcement_item_head)

    override fun onBindViewHolder(holder: ADViewHolder, item: ADContent) {
        holder.text(R.id.tvLabel).apply {
            text = item.title
            // Resource id 0 means no drawable, so only the start icon is set and any other old
            // ones are cleared.
            setCompoundDrawablesWithIntrinsicBounds(item.iconRes, 0, 0, 0)
        }
        holder.text(R.id.tvTitle).text = item.hint
        holder.text(R.id.tvAffix).visibility = if (item.affix) View.VISIBLE else View.GONE
        val box = holder.itemView.findViewById<CheckBox>(R.id.cbRead)
        box.visibility = if (kind == "0") View.VISIBLE else View.GONE
        box.setOnClickListener(null)
        box.isChecked = item.isChecked()
        // Once read, the box is disabled, so a read mark cannot be undone by unticking.
        box.isEnabled = !item.isRead()
        // The listener is set again on each bind, so a recycled row acts on the item it now shows.
        box.setOnClickListener {
            // The state is kept on the item first so a later rebind shows the tick; the action
            // runs only on ticking, not on unticking.
            item.setChecked(box.isChecked)
            if (box.isChecked) item.onclick?.invoke()
        }
    }
}

/** A labelled row: the label beside ([horizontal]) or above its text; a tap runs the row's action. */
abstract class ADContentItemVieBinder(private val horizontal: Boolean) : ItemViewBinder<ADContent, ADViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) =
        inflate(inflater, parent, R.layout.announcement_item_content).apply {
            (itemView as LinearLayout).orientation = if (horizontal) LinearLayout.HORIZONTAL else LinearLayout.VERTICAL
        }

    override fun onBindViewHolder(holder: ADViewHolder, item: ADContent) {
        holder.text(R.id.tvLabel).apply {
            text = item.title
            setCompoundDrawablesWithIntrinsicBounds(item.iconRes, 0, 0, 0)
        }
        holder.text(R.id.tvHint).apply {
            text = item.hint
            // The hint's icon sits at the end; an icon of 0 shows none.
            setCompoundDrawablesWithIntrinsicBounds(0, 0, item.icon, 0)
        }
        // With no action the listener is set to null, so a recycled row does not keep the tap of
        // the item it showed before.
        holder.itemView.setOnClickListener(item.onclick?.let { action -> View.OnClickListener { action() } })
    }
}

/**
 * The label sits beside its text.
 */
class ADHContentItemVieBinder : ADContentItemVieBinder(true)

/**
 * The label sits above its text.
 */
class ADVContentItemVieBinder : ADContentItemVieBinder(false)

/** The label over the files. */
class ADFileLabelItemBinder : ItemViewBinder<String, ADViewHolder>() {

    /**
     * The file layout's root is itself the TextView that both file binders cast itemView to.
     */
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) = inflate(inflater, parent, R.layout.announcement_item_file)

    override fun onBindViewHolder(holder: ADViewHolder, item: String) {
        (holder.itemView as TextView).text = item
    }
}

/** A file; a tap previews it. */
class ADFileItemBinder : ItemViewBinder<Attachment, ADViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) = inflate(inflater, parent, R.layout.announcement_item_file)

    override fun onBindViewHolder(holder: ADViewHolder, item: Attachment) {
        (holder.itemView as TextView).apply {
            text = item.name
            setCompoundDrawablesWithIntrinsicBounds(item.icon(), 0, 0, 0)
            // The preview starts from the row view's own context.
            setOnClickListener { AttachmentPreviewActivity.startPreview(context, item) }
        }
    }
}

/** The space under the files. */
class ADFileEndPaddingItemBinder : ItemViewBinder<Int, ADViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) =
        ADViewHolder(View(parent.context).apply {
            // This is 16 dp in pixels: at density 2.0 it is 32 px, at 1.5 it is 24; toInt drops
            // any fraction.
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (16 * parent.resources.displayMetrics.density).toInt())
        })

    /**
     * There is nothing to bind; the Int item only makes the adapter pick this binder.
     */
    override fun onBindViewHolder(holder: ADViewHolder, item: Int) {}
}

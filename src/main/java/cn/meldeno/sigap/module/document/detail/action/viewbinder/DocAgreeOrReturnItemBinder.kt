/*
 * Binds one opinion tag as a TextView and reports taps by adapter position, leaving the lookup of
 * the item to the caller.
 */
package cn.meldeno.sigap.module.document.detail.action.viewbinder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.meldeno.sigap.module.document.R
import cn.meldeno.sigap.module.document.data.DocAdvise
import com.drakeet.multitype.ItemViewBinder

/** A common opinion tag; a tap hands its position to [onPick]. */
class DocAgreeOrReturnItemBinder(
    private val onPick: (Int) -> Unit
) : ItemViewBinder<DocAdvise, DocAgreeOrReturnItemBinder.ViewHolder>() {

    class ViewHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder =
        ViewHolder(inflater.inflate(R.layout.document_item_advise, parent, false) as TextView)

    override fun onBindViewHolder(holder: ViewHolder, item: DocAdvise) {
        holder.textView.text = item.content()
        /**
         * The position is read at tap time, so it follows later moves; it can be
         * RecyclerView.NO_POSITION (-1) while the row is being removed.
         */
        holder.textView.setOnClickListener { onPick(holder.bindingAdapterPosition) }
    }
}

/*
 * Provides the label-above-value row used by the content and history lists, with binders that fill
 * it for field rows and file-group labels, plus a spacer row built in code. DocContentFragment
 * registers these by item type, so each binder only sees its own kind.
 */
package cn.meldeno.sigap.module.document.detail.fragment.viewbinder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.meldeno.sigap.module.document.R
import com.drakeet.multitype.ItemViewBinder

/** A row of a document's content page: a label above its value. */
open class DocTextRowHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val titleView: TextView = itemView.findViewById(R.id.tvRowTitle)
    val valueView: TextView = itemView.findViewById(R.id.tvRowValue)

    companion object {
        fun create(inflater: LayoutInflater, parent: ViewGroup) =
            DocTextRowHolder(inflater.inflate(R.layout.document_item_content_row, parent, false))
    }
}

/**
 * Binds one field row, which DocContentFragment adds only for a non-empty field.
 */
class DocContentItemBinder : ItemViewBinder<cn.meldeno.sigap.module.document.data.DocContent, DocTextRowHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) = DocTextRowHolder.create(inflater, parent)

    override fun onBindViewHolder(holder: DocTextRowHolder, item: cn.meldeno.sigap.module.document.data.DocContent) {
        holder.titleView.text = item.title
        holder.valueView.text = item.value
    }
}

/** The label above a document's files: "3" its enclosures (正文), "5" its attachments. */
class DocFileLabelItemBinder : ItemViewBinder<String, DocTextRowHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) = DocTextRowHolder.create(inflater, parent)

    override fun onBindViewHolder(holder: DocTextRowHolder, item: String) {
        holder.titleView.text = if (item == "3") "正文" else "附件"
        // Hidden with GONE so the label row takes no room for a value.
        holder.valueView.visibility = View.GONE
    }
}

/** The space after a group of files. */
class DocFileEndPaddingItemBinder : ItemViewBinder<Int, RecyclerView.ViewHolder>() {
    /**
     * No layout is inflated: the row is a bare full-width view whose height is the common_dp_20
     * dimension.
     */
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(View(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, resources.getDimensionPixelSize(R.dimen.common_dp_20))
        }) {}

    /**
     * The Int only marks the spacer's place; its value is unused.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: Int) {}
}

/*
 * Two binders render a document item as a title and value row in the shared DocTextRowHolder: one
 * shows a remark note with its author, the other shows a list of undertakers joined into a single
 * value.
 */
package cn.meldeno.sigap.module.document.outbound.detail.viewbinder

import android.view.LayoutInflater
import android.view.ViewGroup
import cn.meldeno.sigap.module.document.data.DocNote
import cn.meldeno.sigap.module.document.detail.fragment.viewbinder.DocTextRowHolder
import com.drakeet.multitype.ItemViewBinder

/** A note on the document and who left it. */
class DocContentNoteBinder : ItemViewBinder<DocNote, DocTextRowHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) = DocTextRowHolder.create(inflater, parent)

    override fun onBindViewHolder(holder: DocTextRowHolder, item: DocNote) {
        // An empty assigner, which DocOutBoundContentFragment passes for a missing remarkUser,
        // gives the bare title with no empty brackets.
        holder.titleView.text = if (item.assigner.isEmpty()) "备注" else "备注（${item.assigner}）"
        holder.valueView.text = item.note
    }
}

/** The undertakers of an incoming document, as one row. */
class DocContentUndertakeItemBinder : ItemViewBinder<MutableList<*>, DocTextRowHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) = DocTextRowHolder.create(inflater, parent)

    override fun onBindViewHolder(holder: DocTextRowHolder, item: MutableList<*>) {
        holder.titleView.text = "承办人"
        // Each element is written with its toString; an empty list leaves the value blank.
        holder.valueView.text = item.joinToString("、")
    }
}

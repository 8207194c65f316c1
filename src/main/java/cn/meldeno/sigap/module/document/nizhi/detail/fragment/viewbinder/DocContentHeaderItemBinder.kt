/*
 * Fills the shared two-text DocTextRowHolder, created by DocTextRowHolder.create, from one
 * DocDetail.
 */
package cn.meldeno.sigap.module.document.nizhi.detail.fragment.viewbinder

import android.view.LayoutInflater
import android.view.ViewGroup
import cn.meldeno.sigap.module.document.data.DocDetail
import cn.meldeno.sigap.module.document.detail.fragment.viewbinder.DocTextRowHolder
import com.drakeet.multitype.ItemViewBinder

/** The head of a document's content page: its title and number. */
class DocContentHeaderItemBinder : ItemViewBinder<DocDetail, DocTextRowHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) = DocTextRowHolder.create(inflater, parent)

    override fun onBindViewHolder(holder: DocTextRowHolder, item: DocDetail) {
        holder.titleView.text = item.title
        // An empty docNumber falls back to issuedNumberOfDocument, which may also be empty.
        holder.valueView.text = item.docNumber.ifEmpty { item.issuedNumberOfDocument }
    }
}

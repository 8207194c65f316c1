package cn.meldeno.sigap.module.document.viewbinder

import android.view.LayoutInflater
import android.view.ViewGroup
import cn.meldeno.sigap.common.attachment.Attachment
import cn.meldeno.sigap.module.document.detail.fragment.viewbinder.DocTextRowHolder
import com.drakeet.multitype.ItemViewBinder

/** A file picked for a form: its name and size; a tap hands it to [onOperate] (to remove it). */
class DocFileViewHolder(private val onOperate: (Attachment) -> Unit) : ItemViewBinder<Attachment, DocTextRowHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) = DocTextRowHolder.create(inflater, parent)

    override fun onBindViewHolder(holder: DocTextRowHolder, item: Attachment) {
        holder.titleView.text = item.name
        holder.valueView.text = item.size
        holder.itemView.setOnClickListener { onOperate(item) }
    }
}

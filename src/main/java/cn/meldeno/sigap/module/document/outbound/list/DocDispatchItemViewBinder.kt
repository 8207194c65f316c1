/*
 * Binds DocDispatchItem rows of the outbound lists onto the document_nizhi_item_view_binder
 * layout, reusing its title, department, status and time views. The holder finds its views once
 * when it is created. Binding fills them and wires the row tap to the callback.
 */
package cn.meldeno.sigap.module.document.outbound.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.meldeno.sigap.module.document.R
import cn.meldeno.sigap.module.document.data.DocDispatchItem
import cn.meldeno.sigap.ui.extensions.setGone
import cn.meldeno.sigap.ui.util.DateUtils
import com.drakeet.multitype.ItemViewBinder

/** A row of an outbound list: title, drafting department, status and time; a tap opens it. */
class DocDispatchItemViewBinder(
    private val onItemClick: (DocDispatchItem) -> Unit
) : ItemViewBinder<DocDispatchItem, DocDispatchItemViewBinder.ViewHolder>() {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(R.id.document_tv_doc_list_title)
        val deptView: TextView = itemView.findViewById(R.id.document_tv_doc_wz)
        val statusView: TextView = itemView.findViewById(R.id.document_tv_doc_zt)
        val timeView: TextView = itemView.findViewById(R.id.document_tv_doc_zc_time)

        /**
         * Hidden once per holder: MultiType hands a holder only to the binder that created it, and
         * onBindViewHolder never shows the icon, so it stays hidden on reuse.
         */
        init {
            itemView.findViewById<View>(R.id.ivUrgency).setGone()
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder =
        ViewHolder(inflater.inflate(R.layout.document_nizhi_item_view_binder, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, item: DocDispatchItem) {
        holder.titleView.text = item.title
        holder.deptView.text = item.draftDeptName
        holder.statusView.text = item.statusText
        // The raw time goes through DateUtils.formatTime rather than being shown as received.
        holder.timeView.text = DateUtils.formatTime(item.time)
        holder.itemView.setOnClickListener { onItemClick(item) }
    }
}

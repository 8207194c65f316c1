/*
 * Each row is inflated from document_nizhi_item_view_binder, and its five views are found once and
 * cached in ViewHolder. Every bind fills those views from the DocInComingItem and installs a new
 * click listener that passes that item to onItemClick.
 */
package cn.meldeno.sigap.module.document.incoming.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.meldeno.sigap.module.document.R
import cn.meldeno.sigap.module.document.data.DocInComingItem
import cn.meldeno.sigap.ui.extensions.visibleIf
import cn.meldeno.sigap.ui.util.DateUtils
import com.drakeet.multitype.ItemViewBinder

/** A row of an incoming list: title, source organ, status and receive time; a tap opens it. */
class DocInComingItemViewBinder(
    private val onItemClick: (DocInComingItem) -> Unit
) : ItemViewBinder<DocInComingItem, DocInComingItemViewBinder.ViewHolder>() {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(R.id.document_tv_doc_list_title)
        val organView: TextView = itemView.findViewById(R.id.document_tv_doc_wz)
        val statusView: TextView = itemView.findViewById(R.id.document_tv_doc_zt)
        val timeView: TextView = itemView.findViewById(R.id.document_tv_doc_zc_time)
        val urgencyView: View = itemView.findViewById(R.id.ivUrgency)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder =
        ViewHolder(inflater.inflate(R.layout.document_nizhi_item_view_binder, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, item: DocInComingItem) {
        holder.titleView.text = item.title
        holder.organView.text = item.sourceOrgan
        holder.statusView.text = item.status
        holder.timeView.text = DateUtils.formatTime(item.receiveTime)
        // The mark is set on every bind, shown only for a non-empty urgency string. This keeps a
        // recycled row from carrying over the mark of the item it showed before.
        holder.urgencyView.visibleIf(item.urgency.isNotEmpty())
        // The listener is replaced on each bind, so a recycled row opens the item it shows now,
        // not an earlier one.
        holder.itemView.setOnClickListener { onItemClick(item) }
    }
}

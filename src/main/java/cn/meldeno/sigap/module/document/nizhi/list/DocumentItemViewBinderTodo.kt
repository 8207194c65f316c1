/*
 * Turns DocItem entries into rows for a MultiType list, using the same
 * document_nizhi_item_view_binder layout as the other document binders. onCreateViewHolder
 * inflates one row and hands it to a ViewHolder that finds its title, location, status, time and
 * urgency views. onBindViewHolder forwards each item and the constructor's click callback to
 * ViewHolder.bind, which fills those views and wires the tap.
 */
package cn.meldeno.sigap.module.document.nizhi.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import cn.meldeno.sigap.base.component.autodispose.AutoDisposeViewHolder
import cn.meldeno.sigap.module.document.R
import cn.meldeno.sigap.module.document.data.DocItem
import cn.meldeno.sigap.ui.extensions.clicks
import cn.meldeno.sigap.ui.extensions.visibleIf
import cn.meldeno.sigap.ui.util.DateUtils

import com.drakeet.multitype.ItemViewBinder

class DocumentItemViewBinderTodo(
    private val onItemClick: (DocItem) -> Unit
) : ItemViewBinder<DocItem, DocumentItemViewBinderTodo.ViewHolder>() {
    /**
     * The views are resolved in the constructor, so a recycled row reuses them without further
     * lookups.
     */
    class ViewHolder(itemView: View) : AutoDisposeViewHolder(itemView) {
        private val titleView: AppCompatTextView = itemView.findViewById(R.id.document_tv_doc_list_title)
        private val locationView: AppCompatTextView = itemView.findViewById(R.id.document_tv_doc_wz)
        private val statusView: AppCompatTextView = itemView.findViewById(R.id.document_tv_doc_zt)
        private val timeView: AppCompatTextView = itemView.findViewById(R.id.document_tv_doc_zc_time)
        private val urgencyView: AppCompatImageView = itemView.findViewById(R.id.ivUrgency)

        fun bind(item: DocItem, onItemClick: (DocItem) -> Unit) {
            titleView.text = item.title
            locationView.text = item.location
            statusView.text = item.status
            // DateUtils.formatTime turns the raw item.time into the displayed string.
            timeView.text = DateUtils.formatTime(item.time)
            val resId = item.urgencyIcon
            // -1 stands for "no urgency icon". That value only feeds visibleIf, and any other
            // value is also set as the image's background resource.
            urgencyView.visibleIf(resId != -1)
            if (resId != -1) {
                urgencyView.setBackgroundResource(resId)
            }
            // The holder is passed to clicks as its AutoDispose scope. The subscription calls
            // onItemClick with the item captured by this bind call.
            itemView.clicks(this)
                .subscribe { onItemClick(item) }
        }
    }
    override fun onBindViewHolder(holder: ViewHolder, item: DocItem) {
        holder.bind(item, onItemClick)
    }
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.document_nizhi_item_view_binder, parent, false)
        return ViewHolder(view)
    }
}

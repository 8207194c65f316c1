/*
 * Binds each DocItem into the shared document_nizhi_item_view_binder row of a MultiType list.
 * onCreateViewHolder inflates the row and wraps it in a ViewHolder that caches its five child
 * views. onBindViewHolder passes every item, together with the click callback given to the
 * constructor, to ViewHolder.bind. The callback receives the bound DocItem, so the code that
 * registers this binder decides what a tap does.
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

class DocumentItemViewBinderFinish(
    private val onItemClick: (DocItem) -> Unit
) : ItemViewBinder<DocItem, DocumentItemViewBinderFinish.ViewHolder>() {
    /**
     * The child views are looked up once for each inflated row, so rebinding the row to another
     * item only rewrites their contents.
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
            timeView.text = DateUtils.formatTime(item.time)
            val resId = item.urgencyIcon
            // A urgencyIcon of -1 means there is no icon. The same test is passed to visibleIf and
            // guards setBackgroundResource, so that call only ever gets another value.
            urgencyView.visibleIf(resId != -1)
            if (resId != -1) {
                urgencyView.setBackgroundResource(resId)
            }
            // clicks is given the holder itself, an AutoDisposeViewHolder. Each call to bind
            // subscribes again, using the item from that call.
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

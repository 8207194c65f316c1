/*
 * Each row is inflated from document_nizhi_item_view_binder, and four of its text views are found
 * once and cached in ViewHolder. bind fills them from the DocItem, formats the time with
 * DateUtils, and hides the urgency view. Clicks come through the clicks extension with the holder
 * passed in. The holder is an AutoDisposeViewHolder, and each tap calls onItemClick with the item
 * of that bind.
 */
package cn.meldeno.sigap.module.document.nizhi.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import cn.meldeno.sigap.base.component.autodispose.AutoDisposeViewHolder
import cn.meldeno.sigap.module.document.R
import cn.meldeno.sigap.module.document.data.DocItem
import cn.meldeno.sigap.ui.extensions.clicks
import cn.meldeno.sigap.ui.extensions.setGone
import cn.meldeno.sigap.ui.util.DateUtils
import com.drakeet.multitype.ItemViewBinder

/**
 * A handled draft: the user has acted on it, so no urgency mark; a tap hands its DocItem to
 * onItemClick.
 */
class DocumentItemViewBinderDone(
    private val onItemClick: (DocItem) -> Unit
) : ItemViewBinder<DocItem, DocumentItemViewBinderDone.ViewHolder>() {
    class ViewHolder(itemView: View) : AutoDisposeViewHolder(itemView) {
        private val titleView: AppCompatTextView = itemView.findViewById(R.id.document_tv_doc_list_title)
        private val locationView: AppCompatTextView = itemView.findViewById(R.id.document_tv_doc_wz)
        private val statusView: AppCompatTextView = itemView.findViewById(R.id.document_tv_doc_zt)
        private val timeView: AppCompatTextView = itemView.findViewById(R.id.document_tv_doc_zc_time)

        fun bind(item: DocItem, onItemClick: (DocItem) -> Unit) {
            titleView.text = item.title
            locationView.text = item.location
            statusView.text = item.status
            timeView.text = DateUtils.formatTime(item.time)
            // The urgency view is looked up on each bind instead of being cached, and it is hidden
            // every time.
            itemView.findViewById<View>(R.id.ivUrgency).setGone()
            // The subscription captures the item of this bind and is tied to this holder through
            // clicks(this).
            itemView.clicks(this).subscribe { onItemClick(item) }
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, item: DocItem) {
        holder.bind(item, onItemClick)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder =
        ViewHolder(inflater.inflate(R.layout.document_nizhi_item_view_binder, parent, false))
}

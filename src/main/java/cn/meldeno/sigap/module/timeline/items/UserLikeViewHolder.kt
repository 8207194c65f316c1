/*
 * Holds the user row's views for the like adapter, resolving the name, time, delete, like count
 * and more views once at construction.
 */
package cn.meldeno.sigap.module.timeline.items

import android.view.View
import android.widget.CheckedTextView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import cn.meldeno.sigap.base.component.autodispose.AutoDisposeViewHolder
import cn.meldeno.sigap.module.timeline.R

class UserLikeViewHolder(
    itemView: View
) : AutoDisposeViewHolder(itemView) {

    val nameView: TextView = itemView.findViewById(R.id.timeline_item_user_like_name)
    val timeView: TextView = itemView.findViewById(R.id.timeline_item_user_like_time)
    val deleteView: TextView = itemView.findViewById(R.id.timeline_item_user_like_delete)
    /**
     * A CheckedTextView, so its checked state can show whether the current user has liked the
     * entry.
     */
    val countView: CheckedTextView = itemView.findViewById(R.id.timeline_tv_item_user_like_count)
    val moreView: AppCompatImageView = itemView.findViewById(R.id.timeline_iv_item_more)
}

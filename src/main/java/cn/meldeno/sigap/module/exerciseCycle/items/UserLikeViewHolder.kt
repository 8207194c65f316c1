/*
 * Holds the views of one user-like row: the name, the time, a delete text, the like count and a
 * more icon. Each is found once by id when the holder is constructed.
 */
package cn.meldeno.sigap.module.exerciseCycle.items

import android.view.View
import android.widget.CheckedTextView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import cn.meldeno.sigap.base.component.autodispose.AutoDisposeViewHolder
import cn.meldeno.sigap.module.exerciseCycle.R

class UserLikeViewHolder(itemView: View) : AutoDisposeViewHolder(itemView) {
    val name: TextView = itemView.findViewById(R.id.exercise_item_user_like_name)
    val time: TextView = itemView.findViewById(R.id.exercise_item_user_like_time)
    val delete: TextView = itemView.findViewById(R.id.exercise_item_user_like_delete)
    /**
     * The view behind this id must really be a CheckedTextView in the layout, or the typed lookup
     * fails with a cast error.
     */
    val likeCount: CheckedTextView = itemView.findViewById(R.id.exerciseCycle_tv_item_user_like_count)
    val more: AppCompatImageView = itemView.findViewById(R.id.exerciseCycle_iv_item_more)
}

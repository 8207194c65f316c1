/*
 * Caches the delete text, the like-count view and the forward image of a row, each found by id
 * once, so the adapter that binds the row can reach them directly.
 */
package cn.meldeno.sigap.module.exerciseCycle.items

import android.view.View
import android.widget.CheckedTextView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import cn.meldeno.sigap.base.component.autodispose.AutoDisposeViewHolder
import cn.meldeno.sigap.module.exerciseCycle.R

class DeleteLikeViewHolder(itemView: View) : AutoDisposeViewHolder(itemView) {

    val delete: TextView = itemView.findViewById(R.id.exerciseCycle_tv_item_delete_like_delete)
    /**
     * A CheckedTextView, so the count can also show a checked state.
     */
    val likeCount: CheckedTextView = itemView.findViewById(R.id.exerciseCycle_tv_item_delete_like_count)
    val forward: AppCompatImageView = itemView.findViewById(R.id.exerciseCycle_iv_item_forward)

}

/*
 * Holds the picture, status text and delete views of one picture cell, found once by id when the
 * holder is built so that every later bind can reuse them.
 */
package cn.meldeno.sigap.module.exerciseCycle.items

import android.view.View
import android.widget.TextView
import cn.meldeno.sigap.base.component.autodispose.AutoDisposeViewHolder
import cn.meldeno.sigap.module.exerciseCycle.R
import cn.meldeno.sigap.ui.widget.AsyncImageView

class PicsViewHolder(itemView: View) : AutoDisposeViewHolder(itemView) {
    val imageView: AsyncImageView = itemView.findViewById(R.id.exercise_item_pics_aiv)
    val statusView: TextView = itemView.findViewById(R.id.exercise_item_pics_tv_status)
    val deleteView: View = itemView.findViewById(R.id.exercise_item_pics_delete)
}

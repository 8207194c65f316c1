/*
 * Holds typed references to the six views of one notification row, looked up once when the holder
 * is built so that binding can fill them without searching the view tree again.
 */
package cn.meldeno.sigap.module.exerciseCycle.items

import android.view.View

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import cn.meldeno.sigap.base.component.autodispose.AutoDisposeViewHolder
import cn.meldeno.sigap.module.exerciseCycle.R
import cn.meldeno.sigap.ui.widget.AsyncImageView

/**
 * Every lookup runs in the constructor and is stored in a non-null property, so the inflated row
 * must contain all six ids or construction fails with a null error.
 */
class NotifyItemViewHolder(itemView: View) : AutoDisposeViewHolder(itemView) {

    val iconView: AppCompatImageView = itemView.findViewById(R.id.exerciseCycle_iv_notify_icon)

    val userNameView: AppCompatTextView = itemView.findViewById(R.id.exerciseCycle_tv_notify_user_name)

    val describeView: AppCompatTextView = itemView.findViewById(R.id.exerciseCycle_tv_notify_describe)

    val timeView: AppCompatTextView = itemView.findViewById(R.id.exerciseCycle_tv_notify_time)

    val publishImageView: AsyncImageView = itemView.findViewById(R.id.exerciseCycle_iv_notify_publish_img)

    val publishTextView: AppCompatTextView = itemView.findViewById(R.id.exerciseCycle_tv_notify_publish_text)

}

/*
 * Holds the views of one praise row: the user name, time, dep-post text and avatar. Each is looked
 * up by id once, when the holder is created, so binding code can set them without calling
 * findViewById again.
 */
package cn.meldeno.sigap.module.exerciseCycle.items

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import cn.meldeno.sigap.base.component.autodispose.AutoDisposeViewHolder
import cn.meldeno.sigap.module.exerciseCycle.R
import cn.meldeno.sigap.ui.widget.AsyncImageView

class PraiseItemViewHolder(itemView: View) : AutoDisposeViewHolder(itemView) {
    val userNameView: AppCompatTextView =
        itemView.findViewById(R.id.exerciseCycle_tv_praise_user_name)
    val timeView: AppCompatTextView = itemView.findViewById(R.id.exerciseCycle_tv_praise_time)
    val depPostView: AppCompatTextView =
        itemView.findViewById(R.id.exerciseCycle_tv_praise_user_dep_post)
    val avatarView: AsyncImageView = itemView.findViewById(R.id.exerciseCycle_aiv_praise_user_avatar)
}

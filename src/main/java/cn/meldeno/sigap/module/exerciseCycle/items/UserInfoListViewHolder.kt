/*
 * Holds a user row's name, time and avatar views, found once by id at construction. It looks up
 * the same three ids as UserInfoViewHolder, so any layout it is used with must define all of them.
 */
package cn.meldeno.sigap.module.exerciseCycle.items

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import cn.meldeno.sigap.base.component.autodispose.AutoDisposeViewHolder
import cn.meldeno.sigap.module.exerciseCycle.R
import cn.meldeno.sigap.ui.widget.AsyncImageView

class UserInfoListViewHolder(itemView: View) : AutoDisposeViewHolder(itemView) {
    val name: AppCompatTextView = itemView.findViewById(R.id.exerciseCycle_tv_user_name)
    val time: AppCompatTextView = itemView.findViewById(R.id.exerciseCycle_tv_user_time)
    val avatar: AsyncImageView = itemView.findViewById(R.id.exerciseCycle_aiv_user_avatar)
}

/*
 * Holds the author header row's views. The name text, time text and avatar views are looked up
 * once when the holder is built, so binding reuses them without searching the layout again.
 */
package cn.meldeno.sigap.module.timeline.items

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import cn.meldeno.sigap.base.component.autodispose.AutoDisposeViewHolder
import cn.meldeno.sigap.module.timeline.R
import cn.meldeno.sigap.ui.widget.AsyncImageView

class UserInfoViewHolder(
    itemView: View
) : AutoDisposeViewHolder(itemView) {

    val userNameView: AppCompatTextView =
        itemView.findViewById(R.id.timeline_tv_user_name)
    val userTimeView: AppCompatTextView =
        itemView.findViewById(R.id.timeline_tv_user_time)
    val avatarView: AsyncImageView =
        itemView.findViewById(R.id.timeline_aiv_user_avatar)

}

/*
 * Renders the author header of one timeline entry as a single row, showing the user's name, the
 * entry's time text and the avatar. A tap on the row goes to an optional listener along with the
 * user and the entry. The holder is inflated from the user info layout, and binding reads the
 * timeline kept by the base adapter.
 */
package cn.meldeno.sigap.module.timeline.items

import android.view.LayoutInflater
import android.view.ViewGroup
import cn.meldeno.sigap.auth.data.User
import cn.meldeno.sigap.module.timeline.R
import cn.meldeno.sigap.module.timeline.data.Timeline
import cn.meldeno.sigap.ui.extensions.clicks
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.SingleLayoutHelper

class TimelineUserInfoAdapter(
    timeline: Timeline, private val listener: UserInfoClickListener? = null
) : BaseTimelineAdapter<UserInfoViewHolder>(timeline) {

    override fun onBindViewHolder(holder: UserInfoViewHolder, position: Int) {
        // Nothing is bound when there is no timeline or it has no user, so the holder keeps
        // whatever it showed before.
        timeline?.run {
            user?.let { u ->
                with(holder) {
                    userNameView.text = u.name
                    userTimeView.text = this@run.timeText
                    avatarView.load(u.avatarUrl)
                    itemView.clicks(holder).subscribe {
                        listener?.onUserClick(u, this@run)
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserInfoViewHolder {
        val layoutId = R.layout.timeline_item_user_info
        val convertView = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
        return UserInfoViewHolder(convertView)
    }

    override fun getItemViewType(position: Int): Int {
        return TimelineItemType.USER_PIC.value
    }

    override fun onCreateLayoutHelper(): LayoutHelper = SingleLayoutHelper()

    override fun getItemCount(): Int = 1

    interface UserInfoClickListener {
        fun onUserClick(user: User, timeline: Timeline)
    }
}

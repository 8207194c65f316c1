/*
 * Renders one row for a single like on a timeline, showing the time and the avatar, name and
 * organization line of the user who liked it. Binding reads timeline.praiseItem and does nothing
 * if the timeline or that item is null. A tap on the row is forwarded to the optional listener
 * together with the user and the timeline.
 */
package cn.meldeno.sigap.module.timeline.items

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import cn.meldeno.sigap.auth.data.User
import cn.meldeno.sigap.module.timeline.R
import cn.meldeno.sigap.module.timeline.data.Timeline
import cn.meldeno.sigap.ui.extensions.clickEvents
import cn.meldeno.sigap.ui.util.DateUtils
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.SingleLayoutHelper

/**
 * 点赞item
 */
class TimelinePraiseItemAdapter(
    timeline: Timeline,
    private val listener: PraiseUserClickListener? = null
) : BaseTimelineAdapter<PraiseItemViewHolder>(timeline) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PraiseItemViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.timeline_item_praise, parent, false)
        return PraiseItemViewHolder(view)
    }

    override fun getItemViewType(position: Int): Int {
        return TimelineItemType.PRAISE_ITEM.value
    }

    override fun onCreateLayoutHelper(): LayoutHelper {
        return SingleLayoutHelper()
    }

    override fun getItemCount(): Int {
        return 1
    }

    override fun onBindViewHolder(holder: PraiseItemViewHolder, position: Int) {

        if (timeline == null) return

        timeline.praiseItem?.apply {

            // The time is set before the user check, so it shows even when the user is null.
            holder.timeView.text = DateUtils.formatPraiseTime(createTime)

            // A null user clears the name, description and click handler and hides the avatar.
            user?.let { praiseUser ->
                holder.avatarView.visibility = View.VISIBLE
                // The subscription hands the captured user and timeline to the listener, and with
                // no listener the tap does nothing.
                holder.itemView.clickEvents(holder).subscribe {
                    listener?.onPraiseUserClick(praiseUser, timeline)
                }
                holder.nameView.text = praiseUser.name
                holder.avatarView.loadImage(praiseUser.avatar)
                // An empty position leaves just the organization; otherwise both are joined, so
                // organization "X" and position "Y" give "X | Y".
                holder.descView.text = if (praiseUser.position.length > 0) {
                    "${praiseUser.organization} | ${praiseUser.position}"
                } else {
                    praiseUser.organization
                }
            } ?: run {
                holder.itemView.setOnClickListener(null)
                holder.nameView.text = ""
                holder.avatarView.visibility = View.INVISIBLE
                holder.descView.text = ""
            }
        }
    }

    interface PraiseUserClickListener {

        fun onPraiseUserClick(user: User, timeline: Timeline)
    }
}

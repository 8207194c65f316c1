package cn.meldeno.sigap.module.timeline.items

import android.view.LayoutInflater
import android.view.ViewGroup
import cn.meldeno.sigap.auth.data.User
import cn.meldeno.sigap.module.timeline.R
import cn.meldeno.sigap.module.timeline.data.Timeline
import cn.meldeno.sigap.module.timeline.navigateToDetail
import cn.meldeno.sigap.router.Router
import cn.meldeno.sigap.ui.extensions.clicks
import cn.meldeno.sigap.ui.extensions.hide
import cn.meldeno.sigap.ui.extensions.show
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.SingleLayoutHelper
import org.json.JSONObject

/**
 * A post in the topic feed: its date, the author as "name | roles", and its text (a tap opens the
 * detail page) or, for a link post, the link card (a tap opens the link).
 */
class TimelineDateAdapter(
    timeline: Timeline?,
    private val listener: UserInfoTagClickListener? = null
) : BaseTimelineAdapter<DateViewHolder>(timeline) {

    override fun onBindViewHolder(holder: DateViewHolder, position: Int) {
        val item = timeline ?: return
        if (item.isThirdType) {
            holder.thirdLink.show()
            holder.contentLayout.hide()
            runCatching {
                val json = JSONObject(item.content)
                val link = json.optString("link", "")
                holder.title.text = json.optString("title", "")
                holder.cover.load(item.images.firstOrNull() ?: "")
                holder.card.clicks(holder).subscribe {
                    Router.openHybridBrowser(link)
                    listener?.onUserContentClick(item)
                }
            }.onFailure { holder.title.text = "" }
        } else {
            holder.thirdLink.hide()
            holder.contentLayout.show()
            holder.content.content = item.content
            holder.contentLayout.clicks(holder).subscribe {
                listener?.onUserContentClick(item)
                Router.navigateToDetail(item)
            }
        }
        item.user?.let { user ->
            holder.dateName.text = String.format("%s | %s", user.name, user.roles.joinToString(","))
            holder.dateName.clicks(holder).subscribe { listener?.onUserClick(user, item) }
        }
        holder.date.text = item.timeText
        if (showDivider && !isLast) {
            holder.itemView.setBackgroundResource(R.drawable.bg_item_timeline_line_white)
        } else {
            holder.itemView.setBackgroundResource(android.R.color.white)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        DateViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.timeline_item_date, parent, false))

    override fun getItemCount(): Int = 1

    override fun onCreateLayoutHelper(): LayoutHelper = SingleLayoutHelper()

    override fun getItemViewType(position: Int): Int = TimelineItemType.DATE.value

    interface UserInfoTagClickListener {
        fun onUserClick(user: User, timeline: Timeline)
        fun onUserContentClick(timeline: Timeline)
    }
}

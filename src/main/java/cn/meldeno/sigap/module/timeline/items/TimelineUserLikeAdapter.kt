/*
 * Renders a single user row for one timeline entry: the author as account and name, the entry's
 * time, a delete view shown only when the entry allows deletion, and a like count. The count's
 * checked state and visibility wait on an action-menu callback from ConfigManager, which is
 * fetched through dagger Lazy on each bind. Taps on the row's views go to the item click listener
 * with the entry, some also with the holder's current adapter position. A tap on the whole row
 * goes to the optional user listener.
 */
package cn.meldeno.sigap.module.timeline.items

import android.view.LayoutInflater
import android.view.ViewGroup
import cn.meldeno.sigap.auth.data.User
import cn.meldeno.sigap.auth.data.UserMe
import cn.meldeno.sigap.core.ConfigManager
import cn.meldeno.sigap.module.timeline.R
import cn.meldeno.sigap.module.timeline.TimelineItemClickListener
import cn.meldeno.sigap.module.timeline.data.Timeline
import cn.meldeno.sigap.ui.extensions.clicks
import cn.meldeno.sigap.ui.extensions.setVisibleIf
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.SingleLayoutHelper
import dagger.Lazy

class TimelineUserLikeAdapter(
    timeline: Timeline,
    private val userMe: UserMe,
    private val configManager: Lazy<ConfigManager>,
    private val itemClickListener: TimelineItemClickListener,
    private val likeClickListener: UserLikeClickListener? = null
) : BaseTimelineAdapter<UserLikeViewHolder>(timeline) {

    override fun onBindViewHolder(holder: UserLikeViewHolder, position: Int) {
        timeline?.user?.let { u ->
            holder.nameView.text = String.format("%s | %s", u.account, u.name)
        }
        holder.deleteView.setVisibleIf(timeline?.canDelete ?: false)
        holder.timeView.text = timeline?.timeText
        timeline?.run {
            // A count of 0 or less shows empty text, and 3 shows "3".
            holder.countView.text = if (likeCount > 0) likeCount.toString() else ""

            configManager.get().notifyActionMenu(object : ConfigManager.ActionMenuInterface {
                override fun onResult(visible: Boolean) {
                    // The checked state, the visibility and the count's click handler are all set
                    // only once the callback reports, not during the bind itself.
                    holder.countView.isChecked = this@run.isLikedBy(userMe.id)
                    holder.countView.setVisibleIf(visible)

                    holder.countView.clicks(holder).subscribe {
                        // The check runs at tap time, so liked entries go to onItemMoreClick and
                        // all others go to onItemShareClick.
                        if (this@run.isLikedBy(userMe.id)) {
                            itemClickListener.onItemMoreClick(this@run, holder.bindingAdapterPosition)
                        } else {
                            itemClickListener.onItemShareClick(this@run, holder.bindingAdapterPosition)
                        }
                    }
                }
            })

            holder.moreView.clicks(holder).subscribe {
                itemClickListener.onItemCommentClick(this@run)
            }

            holder.deleteView.clicks(holder).subscribe {
                itemClickListener.onItemPraiseClick(this@run, holder.bindingAdapterPosition)
            }

            holder.itemView.clicks(holder).subscribe {
                this@run.user?.let { user ->
                    likeClickListener?.onUserClick(user, this@run)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserLikeViewHolder {
        val convertView = LayoutInflater.from(parent.context)
            .inflate(R.layout.timeline_item_user_like_relative, parent, false)
        return UserLikeViewHolder(convertView)
    }

    override fun getItemViewType(position: Int): Int = TimelineItemType.USER.value

    override fun onCreateLayoutHelper(): LayoutHelper = SingleLayoutHelper()

    override fun getItemCount(): Int = 1

    interface UserLikeClickListener {
        fun onUserClick(user: User, timeline: Timeline)
    }
}

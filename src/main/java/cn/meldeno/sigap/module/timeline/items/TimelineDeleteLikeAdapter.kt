package cn.meldeno.sigap.module.timeline.items

import android.view.LayoutInflater
import android.view.ViewGroup
import cn.meldeno.sigap.auth.data.UserMe
import cn.meldeno.sigap.core.ConfigManager
import cn.meldeno.sigap.module.timeline.R
import cn.meldeno.sigap.module.timeline.TimelineItemClickListener
import cn.meldeno.sigap.module.timeline.data.Timeline
import cn.meldeno.sigap.ui.extensions.clicks
import cn.meldeno.sigap.ui.extensions.setVisible
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.SingleLayoutHelper
import dagger.Lazy

/**
 * Delete (own posts), like with the count, and share of one post. A tap on the like toggles it:
 * onItemShareClick likes, onItemMoreClick unlikes; delete goes to onItemPraiseClick and share to
 * onItemCommentClick, as in the home feed's row.
 */
class TimelineDeleteLikeAdapter(
    private val userMe: UserMe,
    timeline: Timeline?,
    private val configManager: Lazy<ConfigManager>,
    private val hasRetract: Boolean,
    private val listener: TimelineItemClickListener
) : BaseTimelineAdapter<DeleteLikeViewHolder>(timeline) {

    private var bottomDivider = false

    /** Draws the divider under the row, as on the detail page above the likers. */
    fun showBottomDivider(show: Boolean) {
        bottomDivider = show
    }

    override fun getItemViewType(position: Int) = TimelineItemType.DELETE_LIKE.value

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        DeleteLikeViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.timeline_item_delete_like, parent, false))

    override fun onBindViewHolder(holder: DeleteLikeViewHolder, position: Int) {
        val item = timeline ?: return
        holder.delete.setVisible(item.canDelete)
        holder.likeCount.text = if (item.likeCount > 0) item.likeCount.toString() else ""
        configManager.get().notifyActionMenu(object : ConfigManager.ActionMenuInterface {
            override fun onResult(visible: Boolean) {
                holder.likeCount.isChecked = item.isLikedBy(userMe.userId)
                holder.likeCount.setVisible(visible)
                holder.likeCount.clicks(holder).subscribe {
                    if (item.isLikedBy(userMe.userId)) {
                        listener.onItemMoreClick(item, holder.bindingAdapterPosition)
                    } else {
                        listener.onItemShareClick(item, holder.bindingAdapterPosition)
                    }
                }
            }
        })
        holder.forward.clicks(holder).subscribe { listener.onItemCommentClick(item) }
        holder.delete.clicks(holder).subscribe { listener.onItemPraiseClick(item, holder.bindingAdapterPosition) }
        if (bottomDivider || (showDivider && !isLast)) {
            holder.itemView.setBackgroundResource(R.drawable.bg_item_timeline_line_white)
        } else {
            holder.itemView.setBackgroundResource(android.R.color.white)
        }
    }

    override fun onCreateLayoutHelper(): LayoutHelper = SingleLayoutHelper()

    override fun getItemCount() = 1
}

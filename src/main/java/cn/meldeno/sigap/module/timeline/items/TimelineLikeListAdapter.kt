/*
 * Renders one full-width row listing the users who liked a timeline, as a wrapping flex grid
 * inside a nested RecyclerView. Binding builds the nested LikeAdapter and its FlexboxLayoutManager
 * once per holder. Every bind then refills the adapter's users from the timeline and hides the row
 * when that list is empty. The listener is passed down to LikeAdapter unchanged.
 */
package cn.meldeno.sigap.module.timeline.items

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import cn.meldeno.sigap.auth.data.User
import cn.meldeno.sigap.module.timeline.R
import cn.meldeno.sigap.module.timeline.data.Timeline
import cn.meldeno.sigap.ui.extensions.showOrHide
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.SingleLayoutHelper
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import org.jetbrains.anko.dimen

/**
 * 已点赞用户列表
 */
class TimelineLikeListAdapter(val context: Context, timeline: Timeline?, private val listener: LikeUserClickListener? = null) :
    BaseTimelineAdapter<ItemLikesViewHolder>(timeline) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemLikesViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.timeline_item_like_list, parent, false)
        return ItemLikesViewHolder(view)
    }

    override fun getItemViewType(position: Int): Int {
        return TimelineItemType.LIKE_LIST.value
    }

    override fun onCreateLayoutHelper(): LayoutHelper {
        return SingleLayoutHelper().apply {
            // The same dimension is used as the left and right margin, while the top and bottom
            // margins stay zero.
            val hPadding = context.dimen(R.dimen.common_dp_12)
            setMargin(hPadding, 0, hPadding, 0)
        }
    }

    override fun getItemCount(): Int {
        return 1
    }

    override fun onBindViewHolder(holder: ItemLikesViewHolder, position: Int) {

        // Reusing an adapter already attached to the holder keeps the layout manager from being
        // rebuilt on each bind.
        var adapter = holder.recyclerView.adapter as LikeAdapter?
        if (adapter == null) {
            adapter = LikeAdapter(timeline = timeline, listener = listener)
            holder.recyclerView.apply {
                layoutManager = FlexboxLayoutManager(context).apply {
                    alignItems = AlignItems.FLEX_START
                    flexWrap = FlexWrap.WRAP
                }
                this.adapter = adapter
            }
        }

        adapter.users.clear()
        // A non-null timeline is required here, because the !! throws otherwise.
        adapter.users.addAll(timeline!!.likeUsers)
        adapter.notifyDataSetChanged()
        // With zero liked users the whole row is hidden.
        holder.itemView.showOrHide(!adapter.users.isEmpty())
    }


    interface LikeUserClickListener {

        fun onLikeUserClick(user: User, timeline: Timeline)
    }
}

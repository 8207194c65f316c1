package cn.meldeno.sigap.module.timeline.items

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.meldeno.sigap.auth.data.User
import cn.meldeno.sigap.module.timeline.R
import cn.meldeno.sigap.module.timeline.data.Timeline
import cn.meldeno.sigap.module.timeline.data.TimelineTag
import cn.meldeno.sigap.module.timeline.navigateToTagTimeline
import cn.meldeno.sigap.router.Router
import cn.meldeno.sigap.ui.extensions.clicks
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.SingleLayoutHelper

/** The gap between two posts. */
class TimelineDividerAdapter(timeline: Timeline) : BaseTimelineAdapter<DividerViewHolder>(timeline) {
    override fun getItemViewType(position: Int) = TimelineItemType.DIVIDER.value

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        DividerViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.timeline_item_divider, parent, false))

    override fun onBindViewHolder(holder: DividerViewHolder, position: Int) = Unit

    override fun onCreateLayoutHelper(): LayoutHelper = SingleLayoutHelper()

    override fun getItemCount() = 1
}

/** A line of text between sections, e.g. the end of a user's posts. */
class TimelineDivisionContentAdapter(private val content: String) : BaseTimelineAdapter<ItemDivisionContentViewHolder>(null) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ItemDivisionContentViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.timeline_division_content_item, parent, false))

    override fun onBindViewHolder(holder: ItemDivisionContentViewHolder, position: Int) {
        holder.descriptionView.text = content
    }

    override fun getItemViewType(position: Int) = TimelineItemType.DIVISION_CONTENT.value

    override fun onCreateLayoutHelper(): LayoutHelper = SingleLayoutHelper()

    override fun getItemCount() = 1
}

/** The rounded top of the topic feed's list. */
class TimelineHeaderBarAdapter : BaseTimelineAdapter<HeaderBarViewHolder>(null) {
    override fun getItemViewType(position: Int) = TimelineItemType.HEADER_BAR.value

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        HeaderBarViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.timeline_item_header_bar, parent, false))

    override fun onBindViewHolder(holder: HeaderBarViewHolder, position: Int) = Unit

    override fun onCreateLayoutHelper(): LayoutHelper = SingleLayoutHelper()

    override fun getItemCount() = 1
}

/** The likers' names of a post, each tappable. */
class LikeAdapter(
    val users: MutableList<User> = arrayListOf(),
    val timeline: Timeline?,
    val listener: TimelineLikeListAdapter.LikeUserClickListener? = null
) : RecyclerView.Adapter<LikeViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        LikeViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.timeline_item_like_list_item, parent, false))

    override fun getItemCount() = users.size

    override fun onBindViewHolder(holder: LikeViewHolder, position: Int) {
        val user = users[position]
        (holder.itemView as TextView).text = if (position < itemCount - 1) "${user.name}，" else user.name
        holder.itemView.clicks(holder).subscribe {
            timeline?.let { listener?.onLikeUserClick(user, it) }
        }
    }
}

/** A post's topics as #title#; a tap opens that topic's feed. */
class TagAdapter(
    var tags: MutableList<TimelineTag> = mutableListOf(),
    val timeline: Timeline? = null,
    val listener: TimelineTagsAdapter.TagsClickListener? = null
) : RecyclerView.Adapter<TagViewHolder>() {

    override fun getItemCount(): Int = tags.size

    override fun onBindViewHolder(holder: TagViewHolder, position: Int) {
        val tag = tags[position]
        (holder.itemView as TextView).text = "#${tag.title}#"
        holder.itemView.clicks(holder).subscribe {
            timeline?.let { listener?.onTagClick(it, tag) }
            Router.navigateToTagTimeline(tag)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        TagViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.timeline_item_tags_item_tag, parent, false))
}

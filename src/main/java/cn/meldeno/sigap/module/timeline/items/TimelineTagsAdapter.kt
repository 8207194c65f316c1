/*
 * Renders a row of a timeline's tags through a nested RecyclerView with a TagAdapter. The nested
 * adapter carries the timeline and the tag click listener and is created once per holder. Each
 * bind then replaces its tag list from the timeline and refreshes it.
 */
package cn.meldeno.sigap.module.timeline.items

import android.view.LayoutInflater
import android.view.ViewGroup
import cn.meldeno.sigap.module.timeline.R
import cn.meldeno.sigap.module.timeline.data.Timeline
import cn.meldeno.sigap.module.timeline.data.TimelineTag
import cn.meldeno.sigap.ui.recyclerview.flexibledivider.VerticalDividerItemDecoration
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.SingleLayoutHelper

/**
 * 标签
 */
class TimelineTagsAdapter(timeline: Timeline?, val listener: TagsClickListener? = null) : BaseTimelineAdapter<ItemTagsViewHolder>(timeline) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemTagsViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.timeline_item_tags, parent, false)
        return ItemTagsViewHolder(view)
    }

    override fun getItemViewType(position: Int): Int {
        return TimelineItemType.TAGS.value
    }

    override fun onCreateLayoutHelper(): LayoutHelper {
        return SingleLayoutHelper()
    }

    override fun getItemCount(): Int {
        return 1
    }

    override fun onBindViewHolder(holder: ItemTagsViewHolder, position: Int) {

        var adapter = holder.recyclerView.adapter as TagAdapter?
        if (adapter == null) {
            adapter = TagAdapter(timeline = timeline, listener = listener)
            holder.recyclerView.let {
                it.adapter = adapter
                // The divider is added only when the adapter is first created, so rebinding does
                // not stack extra decorations. Color 0 gives a transparent gap of common_dp_10,
                // and showLastDivider keeps it after the last tag too.
                it.addItemDecoration(
                    VerticalDividerItemDecoration.Builder(it.context).sizeResId(R.dimen.common_dp_10).color(0)
                        .showLastDivider().build()
                )
            }
        }
        // A null timeline or null tags give an empty list; otherwise a new copy of the tags is
        // handed over.
        adapter.tags = timeline?.tags?.toMutableList() ?: mutableListOf()
        adapter.notifyDataSetChanged()
    }

    interface TagsClickListener {

        fun onTagClick(timeline: Timeline, tag: TimelineTag)
    }
}

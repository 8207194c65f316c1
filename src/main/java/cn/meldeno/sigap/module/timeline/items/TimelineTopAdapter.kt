/*
 * Shows the single top-marker row for a timeline, and the row is visible only when the timeline is
 * marked as top.
 */
package cn.meldeno.sigap.module.timeline.items

import android.view.LayoutInflater
import android.view.ViewGroup
import cn.meldeno.sigap.module.timeline.R
import cn.meldeno.sigap.module.timeline.data.Timeline
import cn.meldeno.sigap.ui.extensions.showIf
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.SingleLayoutHelper

/**
 * 置顶
 */
class TimelineTopAdapter(timeline: Timeline) : BaseTimelineAdapter<TopViewHolder>(timeline) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TopViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.timeline_item_top, parent, false)
        return TopViewHolder(view)
    }

    override fun getItemViewType(position: Int): Int {
        return TimelineItemType.TOP.value
    }

    override fun onCreateLayoutHelper(): LayoutHelper {
        return SingleLayoutHelper()
    }

    override fun getItemCount(): Int {
        return 1
    }

    override fun onBindViewHolder(holder: TopViewHolder, position: Int) {
        // The item count stays 1 regardless, so the slot always exists. A null timeline or an
        // isTop of false hides the view inside it.
        holder.itemView.showIf(timeline?.isTop ?: false)
    }

}

/*
 * Shows a single fixed footer row, inflated from timeline_no_more_item, at the end of the
 * paginated list. It passes a null timeline to the base adapter because the row carries no data.
 */
package cn.meldeno.sigap.module.timeline.items

import android.view.LayoutInflater
import android.view.ViewGroup
import cn.meldeno.sigap.module.timeline.R
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.SingleLayoutHelper

/**
 * 底部分页加载完毕
 */
class TimelineNoMoreItemAdapter : BaseTimelineAdapter<ItemNoMoreItemViewHolder>(null) {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemNoMoreItemViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.timeline_no_more_item, parent, false)
        return ItemNoMoreItemViewHolder(view)
    }

    override fun getItemViewType(position: Int): Int {
        return TimelineItemType.NO_MORE.value
    }

    override fun onCreateLayoutHelper(): LayoutHelper {
        return SingleLayoutHelper()
    }

    override fun getItemCount(): Int {
        return 1
    }

    /**
     * There is nothing to bind, because the footer layout is static and each bind leaves the
     * inflated view as it is.
     */
    override fun onBindViewHolder(holder: ItemNoMoreItemViewHolder, position: Int) {
    }
}

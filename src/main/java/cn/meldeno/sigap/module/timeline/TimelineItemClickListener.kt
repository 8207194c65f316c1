/*
 * Callbacks for item actions. Share, more and praise receive the item position, and comment
 * receives only the timeline.
 */
package cn.meldeno.sigap.module.timeline

import cn.meldeno.sigap.module.timeline.data.Timeline

interface TimelineItemClickListener {
    fun onItemShareClick(timeline: Timeline, position: Int)
    fun onItemMoreClick(timeline: Timeline, position: Int)
    fun onItemPraiseClick(timeline: Timeline, position: Int)
    fun onItemCommentClick(timeline: Timeline)
}

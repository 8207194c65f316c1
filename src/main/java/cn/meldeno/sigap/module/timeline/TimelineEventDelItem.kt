/*
 * An event payload naming a removed timeline and its list position.
 */
package cn.meldeno.sigap.module.timeline

import cn.meldeno.sigap.module.timeline.data.Timeline

class TimelineEventDelItem(
    val timeline: Timeline,
    val index: Int
)

package cn.meldeno.sigap.module.timeline.data

/**
 * Carries a timeline to the detail screen as an ARouter object extra.
 */
data class TimelineWrapper(var timeline: Timeline)

/*
 * An event payload telling lists that a timeline's praise state changed.
 */
package cn.meldeno.sigap.module.timeline

import cn.meldeno.sigap.module.timeline.data.Timeline

class TimelineEventUpdatePraise(val timeline: Timeline)

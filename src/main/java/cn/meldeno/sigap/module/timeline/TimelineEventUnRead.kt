/*
 * An event payload carrying the latest unread-notification status for listeners.
 */
package cn.meldeno.sigap.module.timeline

import cn.meldeno.sigap.module.timeline.data.TimelineNotifyStatus

class TimelineEventUnRead(val unReadStatusResult: TimelineNotifyStatus)

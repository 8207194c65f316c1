package cn.meldeno.sigap.module.meeting

import android.content.Context
import cn.meldeno.sigap.base.RoutingTable
import cn.meldeno.sigap.module.meeting.di.MeetingComponentHolder
import cn.meldeno.sigap.service.WorkbenchUnreadServiceProvider
import com.alibaba.android.arouter.facade.annotation.Route
import io.reactivex.Flowable

/*
 * The meeting parts' counts for the badges of their workbench entries, from the server's meeting
 * statistics; each asks the current meeting graph when it is read.
 */

/** Offline meetings still to attend (/meeting/service/unread). */
@Route(path = RoutingTable.Meeting.unread_service)
class MeetingUnReadProvider : WorkbenchUnreadServiceProvider {
    override fun init(context: Context) {}
    override fun menuKey(): String = "meeting"
    override fun observeUnread(): Flowable<Int> = MeetingComponentHolder.meetingComponent.meetingRepo().meetingUnread()
}

/** Video meetings on the agenda (/video_meeting/service/unread). */
@Route(path = RoutingTable.VideoMeeting.unread_service)
class MeetingVideoUnReadProvider : WorkbenchUnreadServiceProvider {
    override fun init(context: Context) {}
    override fun menuKey(): String = "video_meeting"
    override fun observeUnread(): Flowable<Int> = MeetingComponentHolder.meetingComponent.meetingRepo().videoMeetingUnread()
}

/** Meetings whose attendees the user's unit still has to report (/data_meeting/service/unread). */
@Route(path = RoutingTable.DataMeeting.unread_service)
class MeetingDataUnReadProvider : WorkbenchUnreadServiceProvider {
    override fun init(context: Context) {}
    override fun menuKey(): String = "data_meeting"
    override fun observeUnread(): Flowable<Int> = MeetingComponentHolder.meetingComponent.meetingRepo().dataMeetingUnread()
}

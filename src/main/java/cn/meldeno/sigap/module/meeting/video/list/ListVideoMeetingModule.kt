/*
 * Dagger bindings that hand out the meeting list activity and its two tab fragments wherever the
 * matching MeetingVideoListContract view interface is requested, so each presenter can receive its
 * concrete screen.
 */
package cn.meldeno.sigap.module.meeting.video.list

import cn.meldeno.sigap.module.meeting.video.list.agenda.MeetingAgendaFragment
import cn.meldeno.sigap.module.meeting.video.list.end.MeetingEndFragment
import dagger.Binds
import dagger.Module

@Module
abstract class ListVideoMeetingModule {
    @Binds
    abstract fun bindVideoMeetingListView(activity: MeetingVideoListActivity): MeetingVideoListContract.VideoMeetingListView

    @Binds
    abstract fun bindVideoMeetingAgendaView(fragment: MeetingAgendaFragment): MeetingVideoListContract.VideoMeetingAgendaView

    @Binds
    abstract fun bindVideoMeetingEndView(fragment: MeetingEndFragment): MeetingVideoListContract.VideoMeetingEndView
}

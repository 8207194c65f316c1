package cn.meldeno.sigap.module.meeting

import cn.meldeno.sigap.base.extensions.applySchedulers
import cn.meldeno.sigap.base.http.ApiPage
import cn.meldeno.sigap.base.http.mapData
import cn.meldeno.sigap.base.http.mapSuccess
import cn.meldeno.sigap.base.rx.SchedulersProvider
import cn.meldeno.sigap.module.meeting.data.AttendMeetingUserList
import cn.meldeno.sigap.module.meeting.data.MeetingChooseRes
import cn.meldeno.sigap.module.meeting.data.MeetingCreatePayload
import cn.meldeno.sigap.module.meeting.data.MeetingDetail
import cn.meldeno.sigap.module.meeting.data.UploadAttendUser
import cn.meldeno.sigap.module.meeting.di.MeetingScope
import cn.meldeno.sigap.module.meeting.video.data.MeetingVideoCreate
import cn.meldeno.sigap.module.meeting.video.data.MeetingVideoListItem
import cn.meldeno.sigap.module.contact.data.UserInformation
import io.reactivex.Flowable
import javax.inject.Inject

/**
 * The meetings of the signed-in user, from [MeetingApi]; answers arrive on the ui scheduler.
 */
@MeetingScope
class MeetingRepo @Inject constructor(
    private val meetingApi: MeetingApi,
    private val schedulersProvider: SchedulersProvider
) {
    /** One page of the meeting list of [type]. */
    fun meetings(type: Int, page: Int, size: Int = PAGE_SIZE): Flowable<ApiPage<MeetingDetail>> =
        meetingApi.getMeetingLst(type, page, size).mapData().applySchedulers(schedulersProvider)

    fun meetingDetail(id: String): Flowable<MeetingDetail> =
        meetingApi.getMeetingDetail(id).mapData().applySchedulers(schedulersProvider)

    fun cancelMeeting(id: String): Flowable<Boolean> =
        meetingApi.cancelMeeting(id).mapSuccess().applySchedulers(schedulersProvider)

    fun createMeeting(payload: MeetingCreatePayload): Flowable<Boolean> =
        meetingApi.reportMeeting(payload).mapSuccess().applySchedulers(schedulersProvider)

    fun reportAttendees(body: UploadAttendUser): Flowable<Boolean> =
        meetingApi.reportAttendDeptUser(body).mapSuccess().applySchedulers(schedulersProvider)

    /** Creates a video meeting; the answer is its id. */
    fun saveVideoMeeting(data: MeetingVideoCreate): Flowable<String> =
        meetingApi.saveMeeting(data).mapData().applySchedulers(schedulersProvider)

    fun updateVideoMeeting(data: MeetingVideoCreate): Flowable<Boolean> =
        meetingApi.updateVideoMeeting(data).mapSuccess().applySchedulers(schedulersProvider)

    /** One page of the video meetings of [type] ("1" agenda, "2" ended). */
    fun videoMeetings(type: String, page: Int, size: Int = PAGE_SIZE): Flowable<ApiPage<MeetingVideoListItem>> =
        meetingApi.getVideoList(page, size, type).mapData().applySchedulers(schedulersProvider)

    fun videoPeople(id: String): Flowable<List<UserInformation>> =
        meetingApi.getVideoPeople(id).mapData().applySchedulers(schedulersProvider)

    /** One page of a meeting's attendees that signed in ([type] 1) or not yet (0). */
    fun checkIns(meetingId: String, type: Int, page: Int, size: Int = PAGE_SIZE): Flowable<ApiPage<AttendMeetingUserList>> =
        meetingApi.getReceiveCheckedList(page, size, meetingId, type).mapData().applySchedulers(schedulersProvider)

    /** One page of the meetings an IM group can be made from. */
    fun imMeetings(page: Int, size: Int = PAGE_SIZE): Flowable<ApiPage<MeetingChooseRes>> =
        meetingApi.getRootMeetingList(page, size).mapData().applySchedulers(schedulersProvider)

    companion object {
        const val PAGE_SIZE = 20
    }
}

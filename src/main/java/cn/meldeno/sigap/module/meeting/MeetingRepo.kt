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
import cn.meldeno.sigap.module.contact.data.DepartmentInformation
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

    fun updateMeeting(payload: MeetingCreatePayload): Flowable<Boolean> =
        meetingApi.updateMeeting(payload).mapSuccess().applySchedulers(schedulersProvider)

    /** The ids among [orgIds] of the units that have a meeting connector. */
    fun orgsWithConnector(orgIds: List<String>): Flowable<List<String>> =
        meetingApi.getFilterOrgList(orgIds).mapData().applySchedulers(schedulersProvider)

    /** The meeting connectors of unit [orgId], to pick a meeting's connectors from. */
    fun orgConnectors(orgId: String): Flowable<List<UserInformation>> =
        meetingApi.getAllOrgUser(orgId, CONNECTOR_ROLE).mapData()
            .map { users -> users.map { UserInformation(userId = it.id, name = it.name, businesses = it.businessList) } }
            .applySchedulers(schedulersProvider)

    /** The units a meeting was sent to. */
    fun reportOrgs(meetingId: String): Flowable<List<DepartmentInformation>> =
        meetingApi.getOrganizationList(meetingId).mapData()
            .map { orgs -> orgs.map { DepartmentInformation(id = it.id, name = it.org_name) } }
            .applySchedulers(schedulersProvider)

    fun connectors(meetingId: String, orgId: String): Flowable<List<UserInformation>> =
        meetingApi.getConnectorUserList(meetingId, orgId).mapData().applySchedulers(schedulersProvider)

    fun attendUsers(meetingId: String): Flowable<List<UserInformation>> =
        meetingApi.getMeetingAttendUser(meetingId).mapData().applySchedulers(schedulersProvider)

    fun draftAttendUsers(meetingId: String): Flowable<List<UserInformation>> =
        meetingApi.getMeetingDraftReport(meetingId).mapData().applySchedulers(schedulersProvider)

    fun draftLeaders(meetingId: String): Flowable<List<UserInformation>> =
        meetingApi.getMeetingDraftList(meetingId).mapData().applySchedulers(schedulersProvider)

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

    /** How many meetings the workbench's meeting entry counts (statistical/meeting). */
    fun meetingUnread(): Flowable<Int> =
        meetingApi.getMeetingUnreadQuantity().mapData().map { it.total }.applySchedulers(schedulersProvider)

    fun videoMeetingUnread(): Flowable<Int> =
        meetingApi.getVideoMeetingCounts().mapData().map { it.total }.applySchedulers(schedulersProvider)

    fun dataMeetingUnread(): Flowable<Int> =
        meetingApi.getMeetingRefreshStatistical().mapData().map { it.total }.applySchedulers(schedulersProvider)

    companion object {
        const val PAGE_SIZE = 20

        /** The role alias of a unit's meeting connectors. */
        const val CONNECTOR_ROLE = "meeting_connector"
    }
}

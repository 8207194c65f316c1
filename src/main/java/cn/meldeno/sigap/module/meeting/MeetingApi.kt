/*
 * Declares the Retrofit HTTP endpoints for the meeting module, covering meetings, attendance
 * reporting, drafts, sign-in and online video meetings. Each method maps to one GET or POST on a
 * relative path, which Retrofit joins to the base URL of the instance that builds it. GET methods
 * send their arguments as @Query parameters, and POST methods serialize one payload with @Body.
 * Every method returns a Flowable, which needs an RxJava call adapter and sends the request only
 * when subscribed. Responses come wrapped in ApiResult when data is returned, or in ApiEmptyResult
 * when only the outcome matters.
 */
package cn.meldeno.sigap.module.meeting

import cn.meldeno.sigap.auth.data.Department
import cn.meldeno.sigap.auth.data.User
import cn.meldeno.sigap.base.http.ApiEmptyResult
import cn.meldeno.sigap.base.http.ApiPage
import cn.meldeno.sigap.base.http.ApiResult
import cn.meldeno.sigap.module.contact.data.UserInformation
import cn.meldeno.sigap.module.meeting.data.AttendDepartmentList
import cn.meldeno.sigap.module.meeting.data.AttendMeetingUserList
import cn.meldeno.sigap.module.meeting.data.MeetingChooseRes
import cn.meldeno.sigap.module.meeting.data.MeetingCreatePayload
import cn.meldeno.sigap.module.meeting.data.MeetingDetail
import cn.meldeno.sigap.module.meeting.data.MeetingOrgPayload
import cn.meldeno.sigap.module.meeting.data.MeetingReceive
import cn.meldeno.sigap.module.meeting.data.MeetingResponseSign
import cn.meldeno.sigap.module.meeting.data.MeetingSaveDraftPayload
import cn.meldeno.sigap.module.meeting.data.MeetingSign
import cn.meldeno.sigap.module.meeting.data.MeetingSmsOrgPayload
import cn.meldeno.sigap.module.meeting.data.MeetingUnRead
import cn.meldeno.sigap.module.meeting.data.OutPerson
import cn.meldeno.sigap.module.meeting.data.ReceiveContact
import cn.meldeno.sigap.module.meeting.data.UploadAttendUser
import cn.meldeno.sigap.module.meeting.video.data.MeetingVideo
import cn.meldeno.sigap.module.meeting.video.data.MeetingVideoCreate
import cn.meldeno.sigap.module.meeting.video.data.MeetingVideoListItem
import cn.meldeno.sigap.module.meeting.video.data.UpdateMeetingVideoUser

import io.reactivex.Flowable

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Paths fall under three roots: alamo-business, alamo-base and alamo-meeting-online. Names do not
 * always match the path: getAttendList and getConnectorUserList call the same get_connector_list
 * endpoint and only decode into different types, and notifyVideoHandChange posts to
 * meeting/update_org. getFilterOrgList sends its list as repeated parameters, so [a, b] becomes
 * orgIdList=a&orgIdList=b. getMeetingDeptTree carries fixed query values inside its path. Paged
 * lists take current and size and return an ApiPage inside ApiResult.
 */
interface MeetingApi {

    /**  获取上报机构列表  */
    @GET("alamo-business/meeting/my_report_org")
    fun getOrganizationList(@Query("meetingId") meetingId: String): Flowable<ApiResult<List<Department>>>

    /**  获取上报人信息列表  */
    @GET("alamo-business/meeting/get_connector_list")
    fun getAttendList(
        @Query("meetingId") meetingId: String, @Query("orgId") orgId: String
    ): Flowable<ApiResult<List<ReceiveContact>>>

    /**  获取上报人用户信息列表  */
    @GET("alamo-business/meeting/get_connector_list")
    fun getConnectorUserList(
        @Query("meetingId") meetingId: String, @Query("orgId") orgId: String
    ): Flowable<ApiResult<List<UserInformation>>>

    /**  过滤获取有上报人的机构  */
    @GET("alamo-business/meeting/filter_orglist_has_connector")
    fun getFilterOrgList(@Query("orgIdList") body: List<String>): Flowable<ApiResult<List<String>>>

    /**
     * Searches one meeting's attendees with a single text sent under the userNameOrOrgName key,
     * which Retrofit URL-encodes before sending.
     */
    @GET("alamo-business/meeting/search_attend_user")
    fun getMeetingAttendUserSearch(
        @Query("meetingId") meetingId: String, @Query("userNameOrOrgName") name: String
    ): Flowable<ApiResult<List<UserInformation>>>

    /**  获取视频会议详情  */
    @GET("alamo-meeting-online/v1/meeting_online/app/detail")
    fun getMeetingBackReceiptDetail(@Query("id") id: String): Flowable<ApiResult<MeetingVideo>>

    /**
     * 提交或更新上报信息
     */
    @POST("alamo-business/meeting/reportAttendDeptUser")
    fun reportAttendDeptUser(@Body body: UploadAttendUser): Flowable<ApiEmptyResult>

    /**
     * 获取会议与会人信息
     */
    @GET("alamo-business/meeting/checkInDetail")
    fun getReceiveCheckedList(
        @Query("current") current: Int,
        @Query("size") size: Int,
        @Query("meetingId") id: String,
        @Query("type") type: Int
    ): Flowable<ApiResult<ApiPage<AttendMeetingUserList>>>

    /**  获取会议列表信息（IM聊天）  */
    @GET("alamo-business/meeting/im_meeting_list")
    fun getRootMeetingList(
        @Query("current") current: Int, @Query("size") size: Int
    ): Flowable<ApiResult<ApiPage<MeetingChooseRes>>>

    /**
     * 提交会议信息
     */
    @POST("alamo-business/meeting/submit")
    fun reportMeeting(@Body body: MeetingCreatePayload): Flowable<ApiEmptyResult>

    /**
     * 取消会议
     */
    @GET("alamo-business/meeting/cancel")
    fun cancelMeeting(@Query("meetingId") id: String): Flowable<ApiEmptyResult>

    /**
     * 获取组织树形列表
     */
    @GET("alamo-base/v2/dept/my_tree?isHasDept=false&orgMappingType=3")
    fun getMeetingDeptTree(): Flowable<ApiResult<List<Department>>>

    /**
     * 按机构和角色别名获取用户信息
     */
    @GET("alamo-base/client/api-user/user_org_role_list_by_org_id_and_role_name_or_alias")
    fun getAllOrgUser(
        @Query("orgId") orgId: String,
        @Query("alias") alias: String
    ): Flowable<ApiResult<List<User>>>

    /**
     * 获取会议详细信息
     */
    @GET("alamo-business/meeting/detail")
    fun getMeetingDetail(@Query("id") id: String): Flowable<ApiResult<MeetingDetail>>

    /**
     * 获取指定会议与会人信息
     */
    @GET("alamo-business/meeting/attendUsers")
    fun getMeetingAttendUser(@Query("meetingId") id: String): Flowable<ApiResult<List<UserInformation>>>

    /** 会议签到  */
    @POST("alamo-business/meeting/checkIn")
    fun meetingSignIn(@Body body: MeetingSign): Flowable<ApiResult<MeetingResponseSign>>

    /** 获取与会单位人员信息  */
    @GET("alamo-business/meeting/org_detail")
    fun getReceiveInfo(@Query("meetingId") eid: String): Flowable<ApiResult<List<AttendDepartmentList>>>

    /**  获取会议信息集合  */
    @GET("alamo-business/meeting/list")
    fun getMeetingLst(
        @Query("type") type: Int, @Query("current") pageNum: Int, @Query("size") pageSize: Int
    ): Flowable<ApiResult<ApiPage<MeetingDetail>>>

    /**  获取会议统计数量信息  */
    @GET("alamo-business/statistical/meeting")
    fun getMeetingUnreadQuantity(): Flowable<ApiResult<MeetingUnRead>>

    /**  更新会议基本信息  */
    @POST("alamo-business/meeting/update")
    fun updateMeeting(@Body body: MeetingCreatePayload): Flowable<ApiEmptyResult>

    /**  获取会议统计数据  */
    @GET("alamo-business/statistical/dataMeeting")
    fun getMeetingRefreshStatistical(): Flowable<ApiResult<MeetingUnRead>>


    /***************************************上报模块****************************************************/
    /** 会议签到  */
    @POST("alamo-business/v1/meeting_sign/report_dept_sign")
    fun reportDeptSign(@Body body: MeetingSign): Flowable<ApiEmptyResult>

    /** 获取会议签到统计列表  */
    @GET("alamo-business/v2/meeting/report_dept_detail")
    fun notifyMeetingConnectStatsList(
        @Query("meetingId") meetingId: String, @Query("type") type: Int
    ): Flowable<ApiResult<List<AttendDepartmentList>>>

    /**  获取会议签到列表  */
    @GET("alamo-business/v1/meeting_sign/report_dept_sign_list")
    fun getMeetingReportByMeetingId(
        @Query("meetingId") meetingId: String
    ): Flowable<ApiResult<List<MeetingReceive>>>
    /******************************************视频函商会******************************************************/

    /**  获取会议视频列表  */
    @GET("alamo-meeting-online/v1/meeting_online/list")
    fun getVideoList(
        @Query("current") current: Int, @Query("size") size: Int, @Query("type") type: String
    ): Flowable<ApiResult<ApiPage<MeetingVideoListItem>>>

    /**  获取视频会议参会人员  */
    @GET("alamo-meeting-online/v1/meeting_online/attend_user_list")
    fun getVideoPeople(@Query("id") id: String): Flowable<ApiResult<List<UserInformation>>>

    /**  获取会议状态统计  */
    @GET("alamo-meeting-online/statistical/meeting-online")
    fun getVideoMeetingCounts(): Flowable<ApiResult<MeetingUnRead>>

    /**  结束会议  */
    @GET("alamo-meeting-online/v1/meeting_online/over")
    fun getVideoMeetingEnds(@Query("id") id: String): Flowable<ApiEmptyResult>

    /**  取消会议  */
    @GET("alamo-meeting-online/v1/meeting_online/cancel")
    fun getVideoMeetingCancel(@Query("id") id: String): Flowable<ApiEmptyResult>

    /**
     * 创建视频会议
     */
    @POST("alamo-meeting-online/v1/meeting_online/save")
    fun saveMeeting(@Body body: MeetingVideoCreate): Flowable<ApiResult<String>>

    /**  更新视频会议  */
    @POST("alamo-meeting-online/v1/meeting_online/update")
    fun updateVideoMeeting(@Body body: MeetingVideoCreate): Flowable<ApiEmptyResult>

    /**  更新视频会议参会人员  */

    @POST("alamo-meeting-online/v1/meeting_online/attend_user_update")
    fun notifyVideoPeopleChange(@Body body: UpdateMeetingVideoUser): Flowable<ApiEmptyResult>

    /**
     * 获取草稿箱信息
     */
    @GET("alamo-business/meeting_draft/attendUsers")
    fun getMeetingDraftReport(@Query("meetingId") id: String): Flowable<ApiResult<List<UserInformation>>>

    /**  更新会议草稿箱  */
    @POST("alamo-business/meeting_draft/save")
    fun updateMeetingDraft(@Body body: MeetingSaveDraftPayload): Flowable<ApiEmptyResult>

    /**
     * 获取草稿箱信息
     */
    @GET("alamo-business/meeting_draft/attendLeaders")
    fun getMeetingDraftList(@Query("meetingId") id: String): Flowable<ApiResult<List<UserInformation>>>

    /**  更新会议机构  */
    @POST("alamo-business/meeting/update_org")
    fun notifyVideoHandChange(@Body body: MeetingOrgPayload): Flowable<ApiEmptyResult>

    /**  按会议和机构发送短信  */
    @POST("alamo-business/meeting/send_msg_by_meetingId_and_orgId")
    fun notifyVideoPeopleSignIn(@Body body: MeetingSmsOrgPayload): Flowable<ApiResult<List<String>>>

    /**  获取上报外部人员信息  */
    @GET("alamo-business/meeting_other_attendee/list")
    fun getReceiveExternalPeopleList(@Query("meetingId") meetingId: String): Flowable<ApiResult<List<OutPerson>>>

}

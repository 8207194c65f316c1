/*
 * Retrofit declarations for the work circle's posts, likes, notices and tags. Every call except
 * delete wraps its data in ApiResult and comes back as a Flowable. Paged calls carry the page
 * number and size inside their payload rather than as query parameters.
 */
package cn.meldeno.sigap.module.timeline

import cn.meldeno.sigap.auth.data.User
import cn.meldeno.sigap.base.http.ApiEmptyResult
import cn.meldeno.sigap.base.http.ApiPage
import cn.meldeno.sigap.base.http.ApiResult
import cn.meldeno.sigap.module.contact.data.GlobalRequest
import cn.meldeno.sigap.module.timeline.data.Timeline
import cn.meldeno.sigap.module.timeline.data.TimelineLikePayload
import cn.meldeno.sigap.module.timeline.data.TimelineListPayload
import cn.meldeno.sigap.module.timeline.data.TimelineNotify
import cn.meldeno.sigap.module.timeline.data.TimelineNotifyListPayload
import cn.meldeno.sigap.module.timeline.data.TimelineNotifyStatus
import cn.meldeno.sigap.module.timeline.data.TimelinePayload
import cn.meldeno.sigap.module.timeline.data.TimelinePraiseItem
import cn.meldeno.sigap.module.timeline.data.TimelinePraiseListPayload
import cn.meldeno.sigap.module.timeline.data.TimelineTag
import io.reactivex.Flowable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The work circle (工作圈) server calls. Lists take a JSON body; the notice list answers with a
 * TimelineApiPage rather than an ApiPage.
 */
interface TimelineApi {

    /**
     * Only this call is on the v2 path; all the others use v1.
     */
    @POST("alamo-business/v2/work-circle/content/list")
    fun list(@Body payload: TimelineListPayload): Flowable<ApiResult<ApiPage<Timeline>>>

    @GET("alamo-business/v1/work-circle/content/detail")
    fun timeline(@Query("id") id: String): Flowable<ApiResult<Timeline>>

    @POST("alamo-business/v1/work-circle/content/save")
    fun publish(@Body payload: TimelinePayload): Flowable<ApiResult<Timeline>>

    /**
     * Delete is a GET with the id as a query parameter. It returns no data, only the empty result.
     */
    @GET("alamo-business/v1/work-circle/content/delete")
    fun delete(@Query("id") id: String): Flowable<ApiEmptyResult>

    /** A page of posts of an organisation or area (action workcircle_index_area_org_tag). */
    @POST("alamo-business/v1/work-circle/content/search")
    fun timelinePageList(@Body request: GlobalRequest): Flowable<ApiResult<ApiPage<Timeline>>>

    @POST("alamo-business/v1/work-circle/praise/list")
    fun praiseList(@Body payload: TimelinePraiseListPayload): Flowable<ApiResult<ApiPage<TimelinePraiseItem>>>

    /**
     * Answers with a User, not with the updated Timeline.
     */
    @POST("alamo-business/v1/work-circle/praise/do")
    fun like(@Body payload: TimelineLikePayload): Flowable<ApiResult<User>>

    /**
     * Both ids go as query parameters. The answer counts new posts and unread notices and lists
     * deleted post ids.
     */
    @GET("alamo-business/v1/work-circle/notice/state")
    fun notifyStatus(@Query("fromId") fromId: String, @Query("toId") toId: String): Flowable<ApiResult<TimelineNotifyStatus>>

    /**
     * Answers with TimelineApiPage, whose records, total, size and current field names and extra
     * logTime differ from ApiPage.
     */
    @POST("alamo-business/v1/work-circle/notice/list")
    fun listNotifies(@Body payload: TimelineNotifyListPayload): Flowable<ApiResult<TimelineApiPage<TimelineNotify>>>

    /**
     * Returns the whole tag list, without paging.
     */
    @GET("alamo-business/v1/work-circle/tag/list")
    fun tags(): Flowable<ApiResult<List<TimelineTag>>>
}

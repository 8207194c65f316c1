package cn.meldeno.sigap.module.workbench

import cn.meldeno.sigap.base.http.ApiEmptyResult
import cn.meldeno.sigap.base.http.ApiPage
import cn.meldeno.sigap.base.http.ApiResult
import cn.meldeno.sigap.core.data.WorkBenchNotification
import cn.meldeno.sigap.module.workbench.briefing.Briefing
import cn.meldeno.sigap.module.workbench.report.list.data.Report
import cn.meldeno.sigap.module.workbench.systemnotice.SystemNotice
import io.reactivex.Flowable
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The workbench's server calls: the notification card, system notices, briefings and work reports.
 */
interface DeskApi {

    /** The user's unread notifications for the card: the first [size] and the unread count (total). */
    @GET("alamo-base/workbench/notification")
    fun notifications(@Query("size") size: Int): Flowable<ApiResult<ApiPage<WorkBenchNotification>>>

    @GET("alamo-base/system-notice/page")
    fun systemNotices(@Query("page") page: Int, @Query("size") size: Int): Flowable<ApiResult<ApiPage<SystemNotice>>>

    @GET("alamo-base/system-notice/{id}")
    fun systemNotice(@Path("id") id: String): Flowable<ApiResult<SystemNotice>>

    @GET("alamo-business/briefing/page")
    fun briefings(@Query("page") page: Int, @Query("size") size: Int): Flowable<ApiResult<ApiPage<Briefing>>>

    @GET("alamo-business/briefing/{id}")
    fun briefing(@Path("id") id: String): Flowable<ApiResult<Briefing>>

    /** [box]: "send" (the reports the user wrote) or "receive" (the reports sent to the user). */
    @GET("alamo-business/report/{box}/page")
    fun reports(@Path("box") box: String, @Query("page") page: Int, @Query("size") size: Int): Flowable<ApiResult<ApiPage<Report>>>

    @GET("alamo-business/report/{id}")
    fun report(@Path("id") id: String): Flowable<ApiResult<Report>>

    @POST("alamo-business/report/{id}/read")
    fun readReport(@Path("id") id: String): Flowable<ApiEmptyResult>
}

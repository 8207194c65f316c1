/*
 * Retrofit declarations of the notification centre's calls: a page of notices, the unread count,
 * and marking one notice or all of them read. Each answers with a Flowable of the server's wrapped
 * result, and a null sinceId is left out of the query.
 */
package cn.meldeno.sigap.module.api

import cn.meldeno.sigap.base.http.ApiEmptyResult
import cn.meldeno.sigap.base.http.ApiPage
import cn.meldeno.sigap.base.http.ApiResult
import cn.meldeno.sigap.module.data.IgsNotification
import cn.meldeno.sigap.module.data.NotificationUnRead
import io.reactivex.Flowable
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The notification centre's server calls.
 */
interface NotificationApi {

    /** A page of the user's notifications; [noticeType] empty: every type; [sinceId]: only older ones. */
    @GET("alamo-base/notice/page")
    fun notices(
        @Query("noticeType") noticeType: String,
        @Query("sinceId") sinceId: Int?,
        @Query("page") page: Int,
        @Query("size") size: Int
    ): Flowable<ApiResult<ApiPage<IgsNotification>>>

    /**
     * The unread count of the given notice user.
     */
    @GET("alamo-base/notice/unread")
    fun unread(@Query("noticeUserId") noticeUserId: String): Flowable<ApiResult<NotificationUnRead>>

    /**
     * Marks the notification with this id as read; the reply carries no data.
     */
    @POST("alamo-base/notice/{id}/read")
    fun read(@Path("id") id: String): Flowable<ApiEmptyResult>

    /**
     * Marks all of the user's notifications read in one call.
     */
    @POST("alamo-base/notice/read-all")
    fun readAll(): Flowable<ApiEmptyResult>
}

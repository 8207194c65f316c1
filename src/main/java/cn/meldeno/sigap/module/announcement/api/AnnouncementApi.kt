package cn.meldeno.sigap.module.announcement.api

import cn.meldeno.sigap.base.http.ApiEmptyResult
import cn.meldeno.sigap.base.http.ApiPage
import cn.meldeno.sigap.base.http.ApiResult
import cn.meldeno.sigap.module.announcement.data.AnnouncementDetail
import cn.meldeno.sigap.module.announcement.data.AnnouncementReceiver
import io.reactivex.Flowable
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/** The announcements' server calls. */
interface AnnouncementApi {

    /** A page of the announcements the user received ([kind] "0") or sent ("1"), newest first. */
    @GET("alamo-base/announcement/page")
    fun page(@Query("kind") kind: String, @Query("page") page: Int, @Query("size") size: Int): Flowable<ApiResult<ApiPage<AnnouncementDetail>>>

    /** [kind] "0": one the user received, "1": one the user sent. */
    @GET("alamo-base/announcement/{id}")
    fun detail(@Path("id") id: String, @Query("kind") kind: String): Flowable<ApiResult<AnnouncementDetail>>

    @POST("alamo-base/announcement/{id}/read")
    fun read(@Path("id") id: String): Flowable<ApiEmptyResult>

    @GET("alamo-base/announcement/{id}/receivers")
    fun receivers(@Path("id") id: String): Flowable<ApiResult<List<AnnouncementReceiver>>>
}

/*
 * Retrofit declarations for the base configuration endpoints: workbench and desk menus,
 * announcements, module versions, system alerts, notices and collection. Each call returns a
 * Flowable of the server envelope, ApiResult when data comes back or ApiEmptyResult when only
 * success is reported. ConfigRepo unwraps these envelopes.
 */
package cn.meldeno.sigap.core.api

import cn.meldeno.sigap.base.http.ApiEmptyResult
import cn.meldeno.sigap.base.http.ApiResult
import cn.meldeno.sigap.core.data.AdConfig
import cn.meldeno.sigap.core.data.AppMenu
import cn.meldeno.sigap.core.data.CollectionPlayLoad
import cn.meldeno.sigap.core.data.DeskMenu
import cn.meldeno.sigap.core.data.ModuleVersions
import cn.meldeno.sigap.core.data.NoticePayload
import cn.meldeno.sigap.core.data.SystemPublish

import io.reactivex.Flowable

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface ConfigApi {

    /**
     * The response data is a map from string keys to lists of menus.
     */
    @GET("alamo-base/menu/workbench-menu")
    fun systemMenus(): Flowable<ApiResult<Map<String, List<AppMenu>>>>

    @GET("alamo-base/announcement/detail")
    fun getAnnouncementDetail(): Flowable<ApiResult<SystemPublish>>

    @GET("alamo-base/app-version/org")
    fun moduleVersion(): Flowable<ApiResult<ModuleVersions>>

    /**
     * The NoticePayload is serialized as the request body and only success is reported back.
     */
    @POST("alamo-base/announcement/sendNotice")
    fun sendNotice(
        @Body notice: NoticePayload
    ): Flowable<ApiEmptyResult>

    /**
     * model travels as a query parameter, e.g. model 2 requests "system-alert/info?model=2".
     */
    @GET("alamo-base/system-alert/info")
    fun getSystemAlert(
        @Query("model") model: Int,
    ): Flowable<ApiResult<AdConfig>>

    @POST("alamo-base/collect/collect")
    fun collect(
        @Body data: CollectionPlayLoad
    ): Flowable<ApiEmptyResult>

    @GET("alamo-base/workbench/menu")
    fun menus(): Flowable<ApiResult<List<DeskMenu>>>
}

/*
 * Retrofit endpoint returning the current feed ads for a scene, which defaults to 1.
 */
package cn.meldeno.sigap.ad

import cn.meldeno.sigap.base.http.ApiResult

import io.reactivex.Flowable

import retrofit2.http.GET
import retrofit2.http.Query

interface AdApi {
    @GET("alamo-base/advertisement/current")
    fun feedAds(@Query("scene") scene: Int = 1): Flowable<ApiResult<List<FeedAds>>>
}

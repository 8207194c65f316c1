package cn.meldeno.sigap.module

import cn.meldeno.sigap.auth.data.IMToken
import cn.meldeno.sigap.base.http.ApiResult
import io.reactivex.Flowable
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The IM part's server calls (base URL set in IMModule).
 */
interface IgsIMApi {

    /** A token for the IM connection of [userId] on the client [clientId]. */
    @GET("im/token")
    fun getIMToken(@Query("userId") userId: String, @Query("clientId") clientId: String): Flowable<ApiResult<IMToken>>
}

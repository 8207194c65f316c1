/*
 * Retrofit definition of the app sign-in call, exposed as an RxJava Single.
 */
package cn.meldeno.sigap.auth.data

import cn.meldeno.sigap.base.http.ApiResult
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface MaxkeyApiService {

    /**
     * Wrapping the result in Response keeps the HTTP status alongside the parsed ApiResult body.
     */
    @POST("sign/login/signinApp?_allow_anonymous=true")
    fun signIn(@Header("device-id") deviceId: String, @Body params: Map<String, String>):
        Single<Response<ApiResult<MaxkeyLoginModel>>>
}

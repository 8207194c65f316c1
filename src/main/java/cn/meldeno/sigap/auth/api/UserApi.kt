/*
 * Declares the Retrofit calls for the signed-in account: push device tokens, phone codes, profile
 * and avatar, passwords, the IM token and social account binding. Each call returns an RxJava
 * Flowable of ApiResult carrying a typed value, or of ApiEmptyResult where only the outcome
 * matters. The phone calls fall into sending a code, checking a code and binding a phone, each
 * keyed by the phone number and most also by tenantId. The login-free calls sit under the external
 * path segment.
 */
package cn.meldeno.sigap.auth.api

import cn.meldeno.sigap.auth.data.IMToken
import cn.meldeno.sigap.auth.data.MaxkeyTokenModel
import cn.meldeno.sigap.auth.data.PasswordModifyPayload
import cn.meldeno.sigap.auth.data.PasswordNewPayload
import cn.meldeno.sigap.auth.data.UserAvatarPayload
import cn.meldeno.sigap.auth.data.UserMe
import cn.meldeno.sigap.base.http.ApiEmptyResult
import cn.meldeno.sigap.base.http.ApiResult

import io.reactivex.Flowable

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface UserApi {
    /**
     * Both values go into the query string of a GET; pushType is sent as a plain integer.
     */
    @GET("alamo-base/v1/device_token/bind")
    fun bindDeviceToken(
        @Query("deviceToken") deviceToken: String,
        @Query("pushType") pushType: Int
    ): Flowable<ApiEmptyResult>

    /**
     * Takes no arguments, so the request itself names no device token.
     */
    @GET("alamo-base/v1/device_token/unBind")
    fun unbindDeviceToken(): Flowable<ApiEmptyResult>

    @GET("alamo-base/v1/send_phone_code")
    fun sendPhoneCode(
        @Query("phone") phone: String,
        @Query("tenantId") tenantID: String
    ): Flowable<ApiResult<Boolean>>

    /**
     * Unlike the send calls, this check sends no tenantId; the trailing comma after code is legal
     * Kotlin.
     */
    @GET("alamo-base/external/check_phone_code")
    fun checkPhoneCode(
        @Query("phone") phone: String,
        @Query("code") code: String,
            ): Flowable<ApiResult<Boolean>>


    /**
     * Sends the image code answer and its key together with the phone and tenant, so the two must
     * come from the same captcha.
     */
    @GET("alamo-base/external/send_phone_code")
    fun sendPhoneCodeWithImageCode(
        @Query("imageCode") imageCode: String,
        @Query("imageCodeKey") imageCodeKey: String,
        @Query("phone") phone: String,
        @Query("tenantId") tenantID: String
    ): Flowable<ApiResult<Boolean>>

    @GET("alamo-base/user/readme")
    fun getUserMe(): Flowable<ApiResult<UserMe>>

    @GET("alamo-base/user/default-avatar")
    fun getDefaultAvatars(): Flowable<ApiResult<List<String>>>

    @POST("alamo-base/user/update-avatar")
    fun updateAvatar(@Body payload: UserAvatarPayload): Flowable<ApiEmptyResult>

    /**
     * Declared as POST, yet every value travels as a query parameter and the request has no body.
     */
    @POST("alamo-base/v1/user/bind_phone")
    fun bindPhone(
        @Query("phone") phone: String,
        @Query("userId") userId: String,
        @Query("verificationCode") verificationCode: String
    ): Flowable<ApiResult<Boolean>>

    @POST("alamo-base/user/modify-password")
    fun modifyPassword(@Body payload: PasswordModifyPayload): Flowable<ApiEmptyResult>

    /**
     * The caller chooses the disableEncryption header value on each call, while the payload is
     * serialized as the JSON body.
     */
    @POST("alamo-base/external/v2/user/forget_password")
    fun forgetPassword(@Header("disableEncryption") disableEncryption: String, @Body payload: PasswordNewPayload): Flowable<ApiEmptyResult>

    @GET("alamo-base/external/user/check_phone_exist")
    fun checkPhoneExist(@Query("phone") phone: String,@Query("tenantId") tenantID: String): Flowable<ApiResult<Boolean>>

    @GET("alamo-base/token/refresh")
    fun refreshImToken(@Query("imId") imId: String): Flowable<ApiResult<IMToken>>

    @POST("alamo-base/nimserver/imLogon")
    fun imLogon(): Flowable<ApiEmptyResult>

    @GET("alamo-base/maxkey/token")
    fun getMaxkeyToken(): Flowable<ApiResult<MaxkeyTokenModel>>

    @GET("alamo-base/external/check_bind_phone")
    fun checkBindPhone(@Query("phone") phone: String, @Query("tenantId") tenantID: String, @Query("userId") userId: String): Flowable<ApiResult<Boolean>>

    /**
     * The source value fills the path segment, and Retrofit URL-encodes it by default; state and
     * code go in the query.
     */
    @GET("alamo-base/social/bind/{source}")
    fun bindSocial(@Path("source") source: String, @Query("state") state: String, @Query("code") code: String): Flowable<ApiEmptyResult>

    @GET("alamo-base/social/unbind/{source}")
    fun unbindSocial(@Path("source") source: String): Flowable<ApiEmptyResult>
}

/*
 * Declares the Retrofit calls that get, renew and re-key OAuth tokens and fetch login helpers such
 * as state values and a captcha. Every token call posts form fields to the same
 * alamo-base/oauth/token path and differs only in its grant_type default, extra fields and
 * headers. Each call returns an RxJava Observable, and the token and key calls all parse into
 * AuthPayload. getWeChatState and getDingTalkState hit the same state path but parse into
 * different types.
 */
package cn.meldeno.sigap.auth.api

import cn.meldeno.sigap.auth.data.AuthPayload
import cn.meldeno.sigap.auth.data.DingTalkState
import cn.meldeno.sigap.auth.data.PicCode
import cn.meldeno.sigap.auth.data.WeChatState

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

interface AuthApi {
    /**
     * Kotlin picks the overload that leaves fewer defaults unfilled, so tokenRSA(data = x)
     * resolves here and not to the next overload.
     */
    @FormUrlEncoded
    @POST("alamo-base/oauth/token")
    fun tokenRSA(
        @Field("grant_type") grantType: String = "password",
        @Field("scope") scope: String = "all",
        @Field("type") type: String = "account",
        @Field("data") data: String
    ): Observable<AuthPayload>

    /**
     * To reach this overload a caller must pass source or socialId; it then sends both as headers,
     * with socialId empty unless given.
     */
    @FormUrlEncoded
    @POST("alamo-base/oauth/token")
    fun tokenRSA(
        @Field("grant_type") grantType: String = "password",
        @Field("scope") scope: String = "all",
        @Field("type") type: String = "account",
        @Field("data") data: String,
        @Header("source") source: String = "WECHAT_MP",
        @Header("socialId") socialId: String = ""
    ): Observable<AuthPayload>

    /**
     * The source header defaults to maxkey, and state has no default, so every call must supply
     * it.
     */
    @FormUrlEncoded
    @POST("alamo-base/oauth/token")
    fun tokenRSAByMaxkey(
        @Field("grant_type") grantType: String = "social",
        @Field("scope") scope: String = "all",
        @Field("type") type: String = "account",
        @Field("data") data: String,
        @Header("source") source: String = "maxkey",
        @Header("state") state: String
    ): Observable<AuthPayload>


    @FormUrlEncoded
    @POST("alamo-base/oauth/token")
    fun tokenRSAByThirdParty(
        @Field("grant_type") grantType: String = "social",
        @Field("scope") scope: String = "all",
        @Field("type") type: String = "account",
        @Field("data") data: String,
        @Header("state") state: String
    ): Observable<AuthPayload>

    /** The same, with the login source sent as the client_id field. */
    @FormUrlEncoded
    @POST("alamo-base/oauth/token")
    fun tokenRSAByThirdParty(
        @Field("grant_type") grantType: String = "social",
        @Field("scope") scope: String = "all",
        @Field("type") type: String = "account",
        @Field("client_id") client_id: String,
        @Field("data") data: String,
        @Header("state") state: String
    ): Observable<AuthPayload>

    /**
     * Sends only the stored refresh token under the refresh_token grant; the data field is not
     * used.
     */
    @FormUrlEncoded
    @POST("alamo-base/oauth/token")
    fun refreshToken(
        @Field("grant_type") grantType: String = "refresh_token",
        @Field("scope") scope: String = "all",
        @Field("type") type: String = "account",
        @Field("refresh_token") refreshToken: String
    ): Observable<AuthPayload>

    /**
     * This form sends the data string as a form field, while refreshKeyByPayload sends the whole
     * AuthPayload as the request body.
     */
    @FormUrlEncoded
    @POST("alamo-base/cert/refresh-key")
    fun refreshKey(@Field("data") data: String): Observable<AuthPayload>

    @POST("alamo-base/cert/refresh-key")
    fun refreshKeyByPayload(@Body authPayload: AuthPayload): Observable<AuthPayload>

    @GET("alamo-base/oauth/state")
    fun getWeChatState(): Observable<WeChatState>

    @GET("alamo-base/oauth/captcha")
    fun getPicCode(): Observable<PicCode>

    @GET("alamo-base/oauth/state")
    fun getDingTalkState(): Observable<DingTalkState>
}

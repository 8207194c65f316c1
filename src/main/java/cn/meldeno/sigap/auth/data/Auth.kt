/*
 * Gson maps the token response onto Auth through snake_case keys. Every field has a default, so
 * Kotlin generates a no-argument constructor, and Gson leaves absent keys at an empty string or
 * zero.
 */
package cn.meldeno.sigap.auth.data

import com.google.gson.annotations.SerializedName

data class Auth(
    @SerializedName("tenant_id") val tenantId: String = "",
    @SerializedName("role_name") val roleName: String = "",
    @SerializedName("role_id") val roleId: String = "",
    @SerializedName("user_id") val userId: String = "",
    @SerializedName("access_token") val accessToken: String = "",
    @SerializedName("refresh_token") val refreshToken: String = "",
    @SerializedName("license") val license: String = "",
    @SerializedName("user_name") val username: String = "",
    @SerializedName("nick_name") val nickName: String = "",
    @SerializedName("real_name") val realName: String = "",
    @SerializedName("avatar") val avatar: String = "",
    @SerializedName("token_type") val tokenType: String = "",
    @SerializedName("expires_in") val expiresIn: Int = 0,
    @SerializedName("account") val account: String = ""
) {
    /**
     * Appends avatar to a fixed base path; an empty avatar yields the base path ending in a slash.
     */
    fun avatarUrl(): String = "https://oa.example/api/$avatar"
}

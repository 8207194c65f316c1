/*
 * Sign-in result carried inside ApiResult by MaxkeyApiService.signIn, holding code, state and
 * token.
 */
package cn.meldeno.sigap.auth.data

import com.google.gson.annotations.SerializedName

data class MaxkeyLoginModel(
    @SerializedName("code") val code: String = "",
    @SerializedName("state") val state: String = "",
    @SerializedName("token") val token: String = ""
)

package cn.meldeno.sigap.auth.data

import com.google.gson.annotations.SerializedName

/**
 * <p>
 * 服务器授权下发随机数重新赋值对象
 * </p>
 */
data class ServerAuth(
    @SerializedName("access_token")
    var accessToken: String = "",
    @SerializedName("refresh_token")
    var refreshToken: String = "",
    @SerializedName("serverRandom")
    var serverRandom: String = "",
    @SerializedName("d")
    var clientRandom:String = "",
    @SerializedName("changePassword")
    var changePassword:Boolean = false,
    @SerializedName("maxkeyToken")
    var maxkeyToken:String = ""
)

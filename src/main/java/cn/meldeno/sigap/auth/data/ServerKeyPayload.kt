package cn.meldeno.sigap.auth.data

import com.google.gson.annotations.SerializedName

/**
 * <p>
 * 下发服务器生成随机数
 * </p>
 */
data class ServerKeyPayload(
    @SerializedName("serverRandom")
    var serverRandom: String = ""
)

package cn.meldeno.sigap.auth.data

import com.google.gson.annotations.SerializedName

/**
 * The OAuth state the server hands out before a WeChat sign-in (alamo-base/oauth/state).
 */
data class WeChatState(@SerializedName("state") val state: String = "")

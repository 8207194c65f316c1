package cn.meldeno.sigap.module.data

import com.google.gson.annotations.SerializedName

/**
 * @desc IM 通知按钮
 */
data class IgsNotificationButton(
    /**
     * App 端链接
     */
    @SerializedName("appLink") val appLink: String = "",
    /**
     * 按钮名称
     */
    @SerializedName("name") val name: String = "",
    /**
     * PC 端链接
     */
    @SerializedName("pcLink") val pcLink: String = "",
)

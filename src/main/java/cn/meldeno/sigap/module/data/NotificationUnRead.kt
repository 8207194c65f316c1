package cn.meldeno.sigap.module.data

import com.google.gson.annotations.SerializedName

/**
 * @desc OA 消息通知未读消息数量
 */
data class NotificationUnRead(
    /**
     * 未读消息数
     */
    @SerializedName("unRead") val unRead: Int = 0
)

package cn.meldeno.sigap.module.timeline.data

import com.google.gson.annotations.SerializedName

/**
 * 工作圈-通知: type "2" someone liked my post, "3" my post was removed by the platform.
 */
data class TimelineNotify(
    @SerializedName("contentId")
    val contentId: String = "",
    @SerializedName("content")
    val content: String = "",
    @SerializedName("createTime")
    val createTime: String = "",
    @SerializedName("operateName")
    val senderName: String = "",
    @SerializedName("resource")
    val imageUrl: String? = null,
    @SerializedName("type")
    val type: String = "",
)

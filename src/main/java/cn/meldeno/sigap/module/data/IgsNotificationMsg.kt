package cn.meldeno.sigap.module.data

import cn.meldeno.sigap.common.attachment.Attachment
import com.google.gson.annotations.SerializedName

/**
 * @desc IM 通知数据
 */
data class IgsNotificationMsg(
    /**
     * 消息类型
     */
    @SerializedName("messageType") val messageType: String = "",
    /**
     * 按钮
     */
    @SerializedName("buttonList") val buttonList: List<IgsNotificationButton> = emptyList(),
    /**
     * 附件数据
     */
    @SerializedName("attachmentList") val attachmentList: List<Attachment> = emptyList(),
    /**
     * 消息格式类型
     */
    @SerializedName("contentType") val contentType: String = "",
    /**
     * 消息内容
     */
    @SerializedName("content") val content: String = "",
)

/*
 * Gson-mapped notification record whose computed properties turn raw string and number fields into
 * booleans and safe strings. The three button properties all read the first entry of
 * msg.buttonList and fall back to an empty string. So a null msg, a null list or an empty list all
 * give "".
 */
package cn.meldeno.sigap.module.data

import com.google.gson.annotations.SerializedName

/**
 * Because every parameter has a default, missing JSON fields keep these values. For example,
 * status defaults to -1, so isStatusNormal is false unless status is exactly 0.
 */
data class IgsNotification(
    @SerializedName("childContent") val childContent: String = "",
    @SerializedName("createTime") val createTime: String = "",
    @SerializedName("ext") val ext: Ext? = null,
    @SerializedName("image") val image: String = "",
    @SerializedName("isRead") var isRead: String = "",
    @SerializedName("noticeId") val noticeId: String = "",
    @SerializedName("noticeType") val noticeType: String = "",
    @SerializedName("noticeUserId") val noticeUserId: String = "",
    @SerializedName("title") val title: String = "",
    @SerializedName("titleIcon") val titleIcon: String = "",
    @SerializedName("status") val status: Int = -1,
    @SerializedName("msg") val msg: IgsNotificationMsg? = null
) {
    companion object {
        /**
         * Only the exact string "1" counts as read. "0", "" or "true" all make hasBeenRead false,
         * and because isRead is a var, setting it to this flag flips hasBeenRead.
         */
        const val READ_FLAG = "1"
    }

    // 是否已读（布尔值）
    val hasBeenRead: Boolean
        get() = isRead == READ_FLAG

    // 获取第一个按钮标题
    val firstButtonTitle: String
        get() = msg?.buttonList?.firstOrNull()?.name ?: ""
 
    // 获取第一个按钮的 pcLink
    val firstButtonSubtitle: String
        get() = msg?.buttonList?.firstOrNull()?.pcLink ?: ""

    // 获取第一个按钮的 appLink
    val firstButtonUrl: String
        get() = msg?.buttonList?.firstOrNull()?.appLink ?: ""

    // 状态是否正常
    val isStatusNormal: Boolean
        get() = status == 0

    // 消息内容的文本描述
    val msgText: String
        get() = msg?.content ?: ""
}

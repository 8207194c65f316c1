package cn.meldeno.sigap.module.workbench.report.list.data

import com.google.gson.annotations.SerializedName

/**
 * A work report: its writer, receivers (who read it and who not), and, for the user, whether the
 * receivers have read it (a sent report) or whether the user has (a received one).
 */
data class Report(
    @SerializedName("id") val id: String = "",
    @SerializedName("title") val title: String = "",
    @SerializedName("content") val content: String = "",
    @SerializedName("createUser") val createUser: String = "",
    @SerializedName("createTime") val createTime: String = "",
    @SerializedName("readUsers") val readUsers: List<String> = emptyList(),
    @SerializedName("noReadUsers") val noReadUsers: List<String> = emptyList(),
    @SerializedName("isRead") val isRead: IsReadStatus = IsReadStatus.NONE_READ,
    @SerializedName("receiveRead") val receiveRead: ReceiveReadStatus = ReceiveReadStatus.UNREAD,
)

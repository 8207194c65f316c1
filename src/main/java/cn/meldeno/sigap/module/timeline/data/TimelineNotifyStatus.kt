package cn.meldeno.sigap.module.timeline.data

import com.google.gson.annotations.SerializedName

/**
 * 工作圈未读状态: new posts since the cached first page, unread notices, deleted post ids.
 */
data class TimelineNotifyStatus(
    @SerializedName("contentCount")
    val timelineCount: Int = 0,
    @SerializedName("noticeCount")
    val noticeCount: Int = 0,
    @SerializedName("deleteContendIds")
    val deleteContendIds: List<String> = listOf()
)

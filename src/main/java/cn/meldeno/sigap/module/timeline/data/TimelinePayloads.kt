package cn.meldeno.sigap.module.timeline.data

import com.google.gson.annotations.SerializedName

/** Like (1) or unlike (0) a post, sent as contentId and type. */
data class TimelineLikePayload(
    @SerializedName("contentId") val id: String,
    @SerializedName("type") val like: Int,
)

/** One page of posts; empty filters are sent as "". maxId asks for the posts after that one. */
data class TimelineListPayload(
    @SerializedName("current") val currentPage: Int = 1,
    @SerializedName("size") val pageSize: Int = 20,
    @SerializedName("tagId") val tagId: String = "",
    @SerializedName("userId") val userId: String = "",
    @SerializedName("maxId") val maxId: String = "",
)

/** One page of my notices. */
data class TimelineNotifyListPayload(
    @SerializedName("current") val currentPage: Int = 1,
    @SerializedName("size") val pageSize: Int = 20,
)

/** One page of a post's likers. */
data class TimelinePraiseListPayload(
    @SerializedName("current") val currentPage: Int = 1,
    @SerializedName("size") val pageSize: Int = 20,
    @SerializedName("contentId") val contentId: String = "",
)

/** 发布内容: text (or link JSON), uploaded picture ids, topics and the type (1 pictures, 2 link). */
data class TimelinePayload(
    @SerializedName("content") val content: String,
    @SerializedName("resourceId") val resources: List<String>,
    @SerializedName("tagId") val tagIds: List<String>,
    @SerializedName("type") val type: Int
)

package cn.meldeno.sigap.module.contact.search.hloder

import com.google.gson.annotations.SerializedName

/** A topic (tag) of the work circle. */
data class TopicMode(
    @SerializedName("id") val id: String = "",
    @SerializedName("title") val title: String = "",
    @SerializedName("describe") val describe: String = "",
    @SerializedName("count") val count: Int = 0
)

/** A post of the work circle that a search found. */
data class WorkCircleMode(
    @SerializedName("id") val id: String = "",
    @SerializedName("content") val content: String = "",
    @SerializedName("userName") val userName: String = "",
    @SerializedName("avatar") val avatar: String = "",
    @SerializedName("createTime") val createTime: String = ""
)

/** An organisation whose work circle posts are searched. */
data class OrgMode(
    @SerializedName("id") val id: String = "",
    @SerializedName("name") val name: String = ""
)

/** An area whose work circle posts are searched. */
data class AreaMode(
    @SerializedName("id") val id: String = "",
    @SerializedName("name") val name: String = ""
)

/** A chat message that a search found. */
data class TalkMode(
    @SerializedName("id") val id: String = "",
    @SerializedName("content") val content: String = "",
    @SerializedName("userName") val userName: String = "",
    @SerializedName("createTime") val createTime: String = ""
)

/** An organisation or department that a search found. */
data class DepartmentResultInfo(
    @SerializedName("id") val id: String = "",
    @SerializedName("name") val name: String = "",
    @SerializedName("orgId") val orgId: String = "",
    @SerializedName("fullName") val fullName: String = ""
)

/** An IM group that a search found. */
data class GroupSearchResult(
    @SerializedName("id") val id: String = "",
    @SerializedName("name") val name: String = "",
    @SerializedName("portrait") val portrait: String = "",
    @SerializedName("memberCount") val memberCount: Int = 0
)

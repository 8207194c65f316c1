package cn.meldeno.sigap.module.group.data

import com.google.gson.annotations.SerializedName

/** A member of a group chat as the server lists it; readTime is when the member read a message (0: not read). */
data class GroupSimpleUser(
    @SerializedName("userId")
    val userId: String = "",
    @SerializedName("name")
    val name: String = "",
    @SerializedName("rongImId")
    val rongImId: String = "",
    @SerializedName("avatar")
    val avatar: String = "",
) {
    @Transient
    var readTime: Long = 0L
}

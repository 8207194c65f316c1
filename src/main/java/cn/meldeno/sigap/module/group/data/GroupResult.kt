package cn.meldeno.sigap.module.group.data

import com.google.gson.annotations.SerializedName

/** The group chat the server created. */
data class GroupResult(
    @SerializedName("groupId")
    val groupId: String = "",
    @SerializedName("name")
    val name: String = "",
)

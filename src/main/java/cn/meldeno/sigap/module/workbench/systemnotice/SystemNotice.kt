package cn.meldeno.sigap.module.workbench.systemnotice

import com.google.gson.annotations.SerializedName

/**
 * A system notice: its title, who published it and when, and its HTML content.
 */
data class SystemNotice(
    @SerializedName("id") val id: String = "",
    @SerializedName("title") val title: String = "",
    @SerializedName("createUser") val createUser: String = "",
    @SerializedName("createTime") val createTime: String = "",
    @SerializedName("content") val content: String = "",
)

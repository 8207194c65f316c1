package cn.meldeno.sigap.module.workbench.briefing

import com.google.gson.annotations.SerializedName

/**
 * A briefing: a published file (its original name and link) with a title and a summary.
 */
data class Briefing(
    @SerializedName("id") val id: String = "",
    @SerializedName("title") val title: String = "",
    @SerializedName("summary") val summary: String = "",
    @SerializedName("originalName") val originalName: String = "",
    @SerializedName("link") val link: String = "",
    @SerializedName("createTime") val createTime: String = "",
)

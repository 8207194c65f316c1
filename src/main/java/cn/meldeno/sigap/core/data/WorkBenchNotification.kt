package cn.meldeno.sigap.core.data

import com.google.gson.annotations.SerializedName

/**
 * One message of the workbench's notification card: its title, a line of description and an icon.
 */
data class WorkBenchNotification(
    @SerializedName("title")
    val title: String = "",
    @SerializedName("description")
    val description: String = "",
    @SerializedName("icon")
    val icon: String = "",
)

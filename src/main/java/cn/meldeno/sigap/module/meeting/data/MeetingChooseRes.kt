package cn.meldeno.sigap.module.meeting.data

import com.google.gson.annotations.SerializedName

/** A meeting offered for an IM group: its title, time and attendees' user ids. */
data class MeetingChooseRes(
    @SerializedName("id")
    var id: String = "",
    @SerializedName("title")
    var title: String = "",
    @SerializedName("startTime")
    var startTime: String = "",
    @SerializedName("userIds")
    var userIds: ArrayList<String>? = null,
    // Picked in the list; never sent.
    @Transient
    var selected: Boolean = false
)

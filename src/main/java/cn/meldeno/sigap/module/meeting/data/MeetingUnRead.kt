package cn.meldeno.sigap.module.meeting.data

import com.google.gson.annotations.SerializedName

/** The meeting counters of the workbench badge. */
data class MeetingUnRead(
    @SerializedName("total")
    var total: Int = 0
)

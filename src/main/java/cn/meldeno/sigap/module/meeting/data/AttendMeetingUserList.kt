package cn.meldeno.sigap.module.meeting.data

import com.google.gson.annotations.SerializedName

/** An attendee of the sign-in list: who, and of which unit. */
data class AttendMeetingUserList(
    @SerializedName("userId")
    var userId: String = "",
    @SerializedName("name")
    var name: String = "",
    @SerializedName("orgName")
    var orgName: String = ""
)

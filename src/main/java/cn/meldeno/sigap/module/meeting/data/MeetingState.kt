package cn.meldeno.sigap.module.meeting.data

import com.google.gson.annotations.SerializedName

/** A meeting's state as the server sends it in meetingState. */
enum class MeetingState(val label: String) {
    NONE(""),

    @SerializedName("1")
    TODO("未开始"),

    @SerializedName("2")
    DOING("进行中"),

    @SerializedName("3")
    DONE("已结束"),

    @SerializedName("4")
    CANCELLED("已取消")
}

/** My check-in state for a meeting (checkinStatus). */
enum class MeetingCheckInState(val label: String) {
    @SerializedName("0")
    NONE("未签到"),

    @SerializedName("1")
    CHECKED("已签到")
}

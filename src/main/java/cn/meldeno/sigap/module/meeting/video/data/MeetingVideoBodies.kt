package cn.meldeno.sigap.module.meeting.video.data

import android.os.Parcelable
import cn.meldeno.sigap.module.contact.data.UserInformation
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

// Bodies and answers of the video meeting endpoints (MeetingApi).

class MeetingVideo

/** A video meeting of the lists. */
data class MeetingVideoListItem(
    @SerializedName("id")
    var id: String = "",
    @SerializedName("title")
    var title: String = "",
    @SerializedName("startTime")
    var startTime: String = "",
    @SerializedName("status")
    var status: String = "",
    @SerializedName("qyId")
    var qyId: String = "",
    @SerializedName("createUserId")
    var createUserId: String = ""
)

/** What creating or updating a video meeting sends; meetingType "3" is ordinary, "4" large. */
@Parcelize
data class MeetingVideoCreate(
    @SerializedName("id")
    var id: String = "",
    @SerializedName("title")
    var title: String = "",
    @SerializedName("startTime")
    var startTime: String = "",
    @SerializedName("meetingType")
    var meetingType: String = "",
    @SerializedName("participants")
    var participants: List<UserInformation> = listOf()
) : Parcelable

/** Hands a [MeetingVideoCreate] to the submit screen. */
@Parcelize
data class MeetingVideoCreateWrapper(val data: MeetingVideoCreate) : Parcelable

class UpdateMeetingVideoUser(
    @SerializedName("userList")
    var userList: List<UserInformation>? = null
)

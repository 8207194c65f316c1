package cn.meldeno.sigap.module.meeting.data

import cn.meldeno.sigap.module.contact.data.UserInformation
import com.google.gson.annotations.SerializedName

/** An attending unit and the people it reported. */
data class AttendDepartmentList(
    @SerializedName("orgId")
    var orgId: String = "",
    @SerializedName("orgName")
    var orgName: String = "",
    @SerializedName("attendUsers")
    var attendUsers: List<UserInformation> = listOf()
)

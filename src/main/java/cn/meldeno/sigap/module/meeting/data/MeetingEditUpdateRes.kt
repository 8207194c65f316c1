package cn.meldeno.sigap.module.meeting.data

import cn.meldeno.sigap.module.contact.data.DepartmentInformation
import cn.meldeno.sigap.module.contact.data.UserInformation

/**
 * The recipients an edited (or resent) meeting's form starts from: units, connectors, attendees
 * and leaders; null leaves the detail's list as it is.
 */
data class MeetingEditUpdateRes(
    var attendDepts: List<DepartmentInformation>? = null,
    var connectors: List<UserInformation>? = null,
    var attendUsers: List<UserInformation>? = null,
    var attendLeaders: List<UserInformation>? = null
)

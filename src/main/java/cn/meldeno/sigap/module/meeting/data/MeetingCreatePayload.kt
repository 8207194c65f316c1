/*
 * Holds the Gson body that submit and update send for an offline meeting: id lists for units,
 * leaders, resources, attendees and connectors, named attendee contacts, and the draft and SMS
 * flags sent as strings ("0" unless set). toAttendContact turns a contact-module user into the
 * payload's attendee shape.
 */
package cn.meldeno.sigap.module.meeting.data

import cn.meldeno.sigap.module.contact.data.UserInformation
import com.google.gson.annotations.SerializedName

/** What submit and update send for an offline meeting. */
data class MeetingCreatePayload(
    @SerializedName("attendDeptIds")
    var attendDeptIds: MutableList<String> = mutableListOf(),
    @SerializedName("attendLeaderIds")
    var attendLeaderIds: MutableList<String> = mutableListOf(),
    @SerializedName("resourceIds")
    var resourceIds: MutableList<String> = mutableListOf(),
    @SerializedName("attendUserIds")
    var attendUserIds: MutableList<String> = mutableListOf(),
    @SerializedName("attendContacts")
    var attendContacts: MutableList<AttendContact> = mutableListOf(),
    @SerializedName("connectorIds")
    var connectorIds: MutableList<String> = mutableListOf(),
    @SerializedName("isDraft")
    var isDraft: String = "0",
    @SerializedName("isSms")
    var isSms: String = "0",
    @SerializedName("title")
    var title: String = "",
    @SerializedName("requirements")
    var requirements: String = "",
    @SerializedName("startTime")
    var startTime: String = "",
    @SerializedName("address")
    var address: String = "",
    @SerializedName("id")
    var id: String = "",
    @SerializedName("createOrgId")
    var createOrgId: String = ""
)

/** An attendee as the payload names them. */
data class AttendContact(
    @SerializedName("userId")
    var userId: String = "",
    @SerializedName("name")
    var name: String = ""
)

/**
 * Copies only userId and name. For example, a user with userId "u1" and name "A" becomes
 * AttendContact("u1", "A"), and every other field of the user is dropped.
 */
fun UserInformation.toAttendContact() = AttendContact(userId, name)

/*
 * Stand-in backend (see StubServer): offline meetings — the lists of the meetings a user attends
 * or published, a meeting's detail, publishing, updating and cancelling, and the meetings an IM
 * group can be made from, video meetings, and the counts on the workbench's meeting entries.
 */
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject

fun registerMeetingEndpoints(server: StubServer) = with(server) {
    val base = "api/alamo-business/meeting"

    get("$base/list") { call ->
        val me = call.user().str("id")
        val type = call.intParam("type", 1)
        val meetings = store.filter("meetings") { if (type == 2) it.str("createUserId") == me else me in attendeeIds(it) }
            .sortedByDescending { it.str("startTime") }
            .map { meetingDetail(it, me) }
        ok(page(meetings, call.intParam("current", 1), call.intParam("size", 20)))
    }

    get("$base/detail") { call ->
        val me = call.user().str("id")
        val meeting = store.byId("meetings", call.param("id").orEmpty())
            ?: return@get failure(404, "会议不存在")
        ok(meetingDetail(meeting, me))
    }

    get("$base/cancel") { call ->
        val me = call.user().str("id")
        val meeting = store.byId("meetings", call.param("meetingId").orEmpty())
            ?: return@get failure(404, "会议不存在")
        if (meeting.str("createUserId") != me) return@get failure(403, "只有发布人可以取消会议")
        if (meeting.str("meetingState") != STATE_TODO) return@get failure(400, "会议已开始或已结束")
        meeting.addProperty("meetingState", STATE_CANCELLED)
        ok()
    }

    post("$base/submit") { call ->
        val me = call.user()
        val body = call.json.obj()
        if (body.str("title").isBlank()) return@post failure(400, "会议标题不能为空")
        val meeting = meetingFromPayload(body).apply {
            addProperty("createUserId", me.str("id"))
            addProperty("createTime", body.str("startTime"))
            addProperty("createOrg", orgName(body.str("createOrgId")).ifEmpty { me.str("orgName") })
            addProperty("meetingState", STATE_TODO)
            add("checkIns", JsonArray())
        }
        store.insert("meetings", meeting)
        meeting.addProperty("qrCode", "meeting-sign:" + meeting.str("id"))
        ok()
    }

    post("$base/update") { call ->
        val me = call.user().str("id")
        val body = call.json.obj()
        val meeting = store.byId("meetings", body.str("id")) ?: return@post failure(404, "会议不存在")
        if (meeting.str("createUserId") != me) return@post failure(403, "只有发布人可以修改会议")
        store.update("meetings", body.str("id"), meetingFromPayload(body))
        ok()
    }

    // The meeting form: units that have a meeting connector, a unit's connectors, and what an
    // edited meeting was sent to.
    get("$base/filter_orglist_has_connector") { call ->
        call.user()
        // Call keeps one value of a repeated parameter: the last unit of the list is checked.
        val orgIds = listOfNotNull(call.param("orgIdList"))
        ok(JsonArray().apply { orgIds.filter { connectorIds(it).isNotEmpty() }.forEach { add(it) } })
    }

    get("api/alamo-base/client/api-user/user_org_role_list_by_org_id_and_role_name_or_alias") { call ->
        call.user()
        val orgId = call.param("orgId").orEmpty()
        val alias = call.param("alias").orEmpty()
        val userIds = store.filter("roleMembers") { it.str("orgId") == orgId && it.str("alias") == alias }.map { it.str("userId") }
        ok(JsonArray().apply { store.filter("users") { it.str("id") in userIds }.forEach { add(it.copyWithout("password")) } })
    }

    get("$base/my_report_org") { call ->
        call.user()
        val meeting = store.byId("meetings", call.param("meetingId").orEmpty()) ?: return@get failure(404, "会议不存在")
        ok(departments(meeting))
    }

    get("$base/get_connector_list") { call ->
        call.user()
        val meeting = store.byId("meetings", call.param("meetingId").orEmpty()) ?: return@get failure(404, "会议不存在")
        val orgId = call.param("orgId").orEmpty()
        ok(userInfos(ids(meeting, "connectorIds").filter { store.byId("users", it)?.str("orgId") == orgId }))
    }

    get("$base/attendUsers") { call ->
        call.user()
        val meeting = store.byId("meetings", call.param("meetingId").orEmpty()) ?: return@get failure(404, "会议不存在")
        ok(userInfos(ids(meeting, "attendUserIds")))
    }

    get("$base/checkInDetail") { call ->
        call.user()
        val meeting = store.byId("meetings", call.param("meetingId").orEmpty()) ?: return@get failure(404, "会议不存在")
        val checkIns = ids(meeting, "checkIns")
        val signed = call.param("type") == "1"
        val people = attendeeIds(meeting).filter { (it in checkIns) == signed }.mapNotNull { id ->
            store.byId("users", id)?.let { user ->
                JsonObject().apply {
                    addProperty("userId", id)
                    addProperty("name", user.str("name"))
                    addProperty("orgName", user.str("orgName"))
                }
            }
        }
        ok(page(people, call.intParam("current", 1), call.intParam("size", 20)))
    }

    get("$base/im_meeting_list") { call ->
        val me = call.user().str("id")
        val meetings = store.filter("meetings") { it.str("createUserId") == me }
            .sortedByDescending { it.str("startTime") }
            .map { meeting ->
                JsonObject().apply {
                    addProperty("id", meeting.str("id"))
                    addProperty("title", meeting.str("title"))
                    addProperty("startTime", meeting.str("startTime"))
                    add("userIds", JsonArray().apply { (listOf(me) + attendeeIds(meeting)).distinct().forEach { add(it) } })
                }
            }
        ok(page(meetings, call.intParam("current", 1), call.intParam("size", 20)))
    }

    // The workbench badges: meetings still to attend, and those whose attendees I report as connector.
    get("api/alamo-business/statistical/meeting") { call ->
        val me = call.user().str("id")
        ok(JsonObject().apply { addProperty("total", store.filter("meetings") { it.str("meetingState") == STATE_TODO && me in attendeeIds(it) }.size) })
    }

    get("api/alamo-business/statistical/dataMeeting") { call ->
        val me = call.user().str("id")
        ok(JsonObject().apply { addProperty("total", store.filter("meetings") { it.str("meetingState") == STATE_TODO && me in ids(it, "connectorIds") }.size) })
    }

    get("api/alamo-meeting-online/statistical/meeting-online") { call ->
        val me = call.user().str("id")
        ok(JsonObject().apply {
            addProperty("total", store.filter("videoMeetings") { m ->
                (m.str("createUserId") == me || me in ids(m, "userIds")) && m.str("status") !in listOf("3", "4")
            }.size)
        })
    }

    val online = "api/alamo-meeting-online/v1/meeting_online"

    get("$online/list") { call ->
        val me = call.user().str("id")
        // "1": the agenda (not started or under way); "2": ended or cancelled.
        val ended = call.param("type") == "2"
        val meetings = store.filter("videoMeetings") { m ->
            (m.str("createUserId") == me || me in ids(m, "userIds")) && (m.str("status") in listOf("3", "4")) == ended
        }.sortedByDescending { it.str("startTime") }.map { it.copyWithout("userIds") }
        ok(page(meetings, call.intParam("current", 1), call.intParam("size", 20)))
    }

    get("$online/attend_user_list") { call ->
        call.user()
        val meeting = store.byId("videoMeetings", call.param("id").orEmpty()) ?: return@get failure(404, "会议不存在")
        ok(userInfos(ids(meeting, "userIds")))
    }

    post("$online/save") { call ->
        val me = call.user().str("id")
        val body = call.json.obj()
        if (body.str("title").isBlank()) return@post failure(400, "会议标题不能为空")
        val meeting = store.insert("videoMeetings", videoMeetingFromPayload(body).apply {
            addProperty("createUserId", me)
            addProperty("status", "1")
        })
        meeting.addProperty("qyId", "qy" + meeting.str("id"))
        ok(meeting.str("id"))
    }

    post("$online/update") { call ->
        val me = call.user().str("id")
        val body = call.json.obj()
        val meeting = store.byId("videoMeetings", body.str("id")) ?: return@post failure(404, "会议不存在")
        if (meeting.str("createUserId") != me) return@post failure(403, "只有发起人可以修改会议")
        store.update("videoMeetings", body.str("id"), videoMeetingFromPayload(body))
        ok()
    }
}

/** The stored video meeting fields that a save or update body sets; participants by user id. */
private fun videoMeetingFromPayload(body: JsonObject) = JsonObject().apply {
    for (key in listOf("title", "startTime", "meetingType")) addProperty(key, body.str(key))
    add("userIds", JsonArray().apply { body.array("participants").map { it.obj().str("userId") }.distinct().forEach { add(it) } })
}

private const val STATE_TODO = "1"
private const val STATE_CANCELLED = "4"

/** The stored meeting fields that a submit or update body sets. */
private fun StubServer.meetingFromPayload(body: JsonObject) = JsonObject().apply {
    for (key in listOf("title", "address", "startTime", "requirements", "isSms", "createOrgId")) addProperty(key, body.str(key))
    add("attendLeaderIds", usersOfBusinesses(body.array("attendLeaderIds")))
    add("attendUserIds", usersOfBusinesses(body.array("attendUserIds")))
    add("connectorIds", usersOfBusinesses(body.array("connectorIds")))
    add("attendDepts", JsonArray().apply {
        body.array("attendDeptIds").forEach { org ->
            add(JsonObject().apply {
                addProperty("orgId", org.asString)
                addProperty("orgName", orgName(org.asString))
                add("userIds", JsonArray())
            })
        }
    })
}

/** The users holding the posts (business ids) that the app sends. */
private fun StubServer.usersOfBusinesses(ids: JsonArray) = JsonArray().apply {
    val wanted = ids.map { it.asString }.toSet()
    store.filter("users") { user -> user.array("businessList").any { it.obj().str("id") in wanted } }
        .forEach { add(it.str("id")) }
}

private fun StubServer.orgName(orgId: String): String =
    store.find("orgs") { it.str("id") == orgId }?.str("name")
        ?: store.find("users") { it.str("orgId") == orgId }?.str("orgName").orEmpty()

/** The users holding the meeting connector role in unit [orgId]. */
private fun StubServer.connectorIds(orgId: String) =
    store.filter("roleMembers") { it.str("orgId") == orgId && it.str("alias") == "meeting_connector" }.map { it.str("userId") }

/** A meeting's units as departments (id, name). */
private fun departments(meeting: JsonObject) = JsonArray().apply {
    meeting.array("attendDepts").forEach { dept ->
        add(JsonObject().apply {
            addProperty("id", dept.obj().str("orgId"))
            addProperty("name", dept.obj().str("orgName"))
        })
    }
}

private fun ids(meeting: JsonObject, key: String) = meeting.array(key).map { it.asString }

/** Everyone a meeting concerns: leaders, attendees, connectors and the units' people. */
private fun attendeeIds(meeting: JsonObject): List<String> =
    (ids(meeting, "attendLeaderIds") + ids(meeting, "attendUserIds") + ids(meeting, "connectorIds") +
        meeting.array("attendDepts").flatMap { ids(it.obj(), "userIds") }).distinct()

private fun StubServer.userInfo(id: String) = store.byId("users", id)?.let { user ->
    JsonObject().apply {
        addProperty("userId", user.str("id"))
        addProperty("name", user.str("name"))
        addProperty("nickName", user.str("nickName"))
        addProperty("avatar", user.str("avatar"))
        addProperty("imId", user.str("imId"))
        add("businessList", user.array("businessList"))
    }
}

private fun StubServer.userInfos(ids: List<String>) = JsonArray().apply { ids.mapNotNull { userInfo(it) }.forEach { add(it) } }

/** A stored meeting as the app's MeetingDetail reads it, seen by [me]. */
private fun StubServer.meetingDetail(meeting: JsonObject, me: String): JsonObject {
    val checkIns = ids(meeting, "checkIns")
    val attendees = attendeeIds(meeting)
    return JsonObject().apply {
        for (key in listOf("id", "title", "address", "startTime", "createTime", "createOrg", "requirements", "qrCode", "isSms", "meetingState")) {
            addProperty(key, meeting.str(key))
        }
        add("createUserVO", userInfo(meeting.str("createUserId")))
        add("attendLeaderList", userInfos(ids(meeting, "attendLeaderIds")))
        add("attendUsers", userInfos(ids(meeting, "attendUserIds")))
        add("connectors", userInfos(ids(meeting, "connectorIds")))
        add("attendDeptList", JsonArray().apply {
            meeting.array("attendDepts").forEach { dept ->
                add(JsonObject().apply {
                    addProperty("orgId", dept.obj().str("orgId"))
                    addProperty("orgName", dept.obj().str("orgName"))
                    add("attendUsers", userInfos(ids(dept.obj(), "userIds")))
                })
            }
        })
        add("departInformation", departments(meeting))
        addProperty("totalAttendDept", meeting.array("attendDepts").size())
        addProperty("totalAttendUser", attendees.size)
        addProperty("totalCheckInUser", checkIns.size)
        addProperty("checkinStatus", if (me in checkIns) "1" else "0")
        addProperty("isAttendUser", if (me in attendees) 1 else 0)
    }
}

/*
 * Stand-in backend (see StubServer): the workbench — its notification card (the user's unread
 * notifications), system notices, briefings and work reports (sent and received, read marks).
 */
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject

fun registerWorkbenchEndpoints(server: StubServer) = with(server) {
    get("api/alamo-base/workbench/notification") { call ->
        val me = call.user().str("id")
        val unread = store.filter("notifications") { it.str("noticeUserId") == me && it.str("isRead") != "1" }
            .sortedByDescending { it.str("createTime") }
            .map { n ->
                JsonObject().apply {
                    addProperty("title", n.str("title"))
                    addProperty("description", n.str("childContent"))
                    addProperty("icon", n.str("titleIcon"))
                }
            }
        ok(page(unread, 1, call.intParam("size", 6)))
    }

    get("api/alamo-base/system-notice/page") { call ->
        call.user()
        val notices = store.list("systemNotices").sortedByDescending { it.str("createTime") }
        ok(page(notices, call.intParam("page", 1), call.intParam("size", 20)))
    }

    get("api/alamo-base/system-notice/{id}") { call ->
        call.user()
        store.byId("systemNotices", call.param("id")!!)?.let { ok(it) } ?: failure(404, "公告不存在")
    }

    get("api/alamo-business/briefing/page") { call ->
        call.user()
        val briefings = store.list("briefings").sortedByDescending { it.str("createTime") }
        ok(page(briefings, call.intParam("page", 1), call.intParam("size", 20)))
    }

    get("api/alamo-business/briefing/{id}") { call ->
        call.user()
        store.byId("briefings", call.param("id")!!)?.let { ok(it) } ?: failure(404, "简报不存在")
    }

    get("api/alamo-business/report/{box}/page") { call ->
        val me = call.user().str("id")
        val reports = when (call.param("box")) {
            "send" -> store.filter("reports") { it.str("createUserId") == me }
            else -> store.filter("reports") { r -> r.array("receivers").any { it.asString == me } }
        }.sortedByDescending { it.str("createTime") }.map { reportFor(it, me) }
        ok(page(reports, call.intParam("page", 1), call.intParam("size", 20)))
    }

    get("api/alamo-business/report/{id}") { call ->
        val me = call.user().str("id")
        store.byId("reports", call.param("id")!!)?.let { ok(reportFor(it, me)) } ?: failure(404, "汇报不存在")
    }

    post("api/alamo-business/report/{id}/read") { call ->
        val me = call.user().str("id")
        val report = store.byId("reports", call.param("id")!!) ?: return@post failure(404, "汇报不存在")
        synchronized(store) {
            val readers = report.array("readers")
            if (report.array("receivers").any { it.asString == me } && readers.none { it.asString == me }) {
                readers.add(me)
                report.add("readers", readers)
            }
        }
        ok()
    }
}

/** A report as [me] sees it: receivers' names split by who read it, and the read codes. */
private fun StubServer.reportFor(report: JsonObject, me: String): JsonObject {
    fun name(id: String) = store.byId("users", id)?.str("name") ?: id
    val receivers = report.array("receivers").map { it.asString }
    val readers = report.array("readers").map { it.asString }.filter { it in receivers }
    return report.copyWithout("receivers", "readers", "createUserId").apply {
        addProperty("createUser", name(report.str("createUserId")))
        add("readUsers", JsonArray().apply { readers.forEach { add(name(it)) } })
        add("noReadUsers", JsonArray().apply { receivers.filter { it !in readers }.forEach { add(name(it)) } })
        addProperty("isRead", if (readers.isEmpty()) 0 else if (readers.size < receivers.size) 1 else 2)
        addProperty("receiveRead", if (me in receivers && me !in readers) 0 else 1)
    }
}

/*
 * Stand-in backend (see StubServer): announcements — one the user received ("kind" 0) or sent
 * ("kind" 1) with its read count, the user's read mark, and who of the receivers has read it.
 */
package backend

import com.google.gson.JsonObject

fun registerAnnouncementEndpoints(server: StubServer) = with(server) {
    /** The announcement [id] if [me] received it (kind "0") or sent it (otherwise). */
    fun mine(id: String?, me: String, kind: String): JsonObject? = store.byId("announcements", id ?: "")?.takeIf { a ->
        if (kind == "0") a.getAsJsonArray("receivers").any { it.asJsonObject.str("userId") == me } else a.str("senderId") == me
    }

    get("api/alamo-base/announcement/{id}/receivers") { call ->
        val a = mine(call.param("id"), call.user().str("id"), "1") ?: return@get failure(404, "通知不存在")
        ok(synchronized(store) {
            a.getAsJsonArray("receivers").map { r ->
                val receiver = r.asJsonObject
                mapOf("userName" to store.byId("users", receiver.str("userId"))?.str("name"), "isRead" to receiver.str("isRead"))
            }
        })
    }

    get("api/alamo-base/announcement/{id}") { call ->
        val me = call.user().str("id")
        val a = mine(call.param("id"), me, call.param("kind") ?: "0") ?: return@get failure(404, "通知不存在")
        synchronized(store) {
            val receivers = a.getAsJsonArray("receivers").map { it.asJsonObject }
            val detail = a.copyWithout("receivers")
            detail.addProperty("readCount", receivers.count { it.str("isRead") == "1" })
            detail.addProperty("receiverCount", receivers.size)
            detail.addProperty("isRead", receivers.firstOrNull { it.str("userId") == me }?.str("isRead") ?: "1")
            ok(detail)
        }
    }

    post("api/alamo-base/announcement/{id}/read") { call ->
        val me = call.user().str("id")
        val a = mine(call.param("id"), me, "0") ?: return@post failure(404, "通知不存在")
        synchronized(store) {
            a.getAsJsonArray("receivers").map { it.asJsonObject }.first { it.str("userId") == me }.addProperty("isRead", "1")
        }
        ok()
    }
}

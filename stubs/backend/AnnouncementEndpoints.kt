/*
 * Stand-in backend (see StubServer): announcements — the pages of those the user received ("kind" 0)
 * or sent ("kind" 1), one of them with its read count and the user's read mark, and who of the
 * receivers has read it.
 */
package backend

import com.google.gson.JsonObject

fun registerAnnouncementEndpoints(server: StubServer) = with(server) {
    /** Whether [me] received [a] (kind "0") or sent it (otherwise). */
    fun isMine(a: JsonObject, me: String, kind: String): Boolean =
        if (kind == "0") a.getAsJsonArray("receivers").any { it.asJsonObject.str("userId") == me } else a.str("senderId") == me

    /** The announcement [id] if it is [me]'s of that [kind]. */
    fun mine(id: String?, me: String, kind: String): JsonObject? = store.byId("announcements", id ?: "")?.takeIf { isMine(it, me, kind) }

    get("api/alamo-base/announcement/{id}/receivers") { call ->
        val a = mine(call.param("id"), call.user().str("id"), "1") ?: return@get failure(404, "通知不存在")
        ok(synchronized(store) {
            a.getAsJsonArray("receivers").map { r ->
                val receiver = r.asJsonObject
                mapOf("userName" to store.byId("users", receiver.str("userId"))?.str("name"), "isRead" to receiver.str("isRead"))
            }
        })
    }

    /** [a] as [me] sees it: the read count, and [me]'s read mark ("1" for the sender). */
    fun view(a: JsonObject, me: String): JsonObject = synchronized(store) {
        val receivers = a.getAsJsonArray("receivers").map { it.asJsonObject }
        a.copyWithout("receivers").apply {
            addProperty("readCount", receivers.count { it.str("isRead") == "1" })
            addProperty("receiverCount", receivers.size)
            addProperty("isRead", receivers.firstOrNull { it.str("userId") == me }?.str("isRead") ?: "1")
        }
    }

    get("api/alamo-base/announcement/page") { call ->
        val me = call.user().str("id")
        val kind = call.param("kind") ?: "0"
        val mine = store.filter("announcements") { isMine(it, me, kind) }
            .sortedByDescending { it.str("createTime") }.map { view(it, me) }
        ok(page(mine, call.intParam("page", 1), call.intParam("size", 20)))
    }

    get("api/alamo-base/announcement/{id}") { call ->
        val me = call.user().str("id")
        val a = mine(call.param("id"), me, call.param("kind") ?: "0") ?: return@get failure(404, "通知不存在")
        ok(view(a, me))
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

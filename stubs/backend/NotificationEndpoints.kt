/*
 * Stand-in backend (see StubServer): the notification centre — the user's notifications by type,
 * newest first and paged, their unread count, read marks — and the feed ads shown among them.
 */
package backend

fun registerNotificationEndpoints(server: StubServer) = with(server) {
    get("api/alamo-base/notice/page") { call ->
        val me = call.user().str("id")
        val type = call.param("noticeType").orEmpty()
        val sinceId = call.param("sinceId")?.toIntOrNull()
        val notices = store.filter("notifications") { n ->
            n.str("noticeUserId") == me && (type.isEmpty() || n.str("noticeType") == type) &&
                (sinceId == null || (n.str("id").filter(Char::isDigit).toIntOrNull() ?: 0) < sinceId)
        }.sortedByDescending { it.str("createTime") }
        ok(page(notices, call.intParam("page", 1), call.intParam("size", 20)))
    }

    get("api/alamo-base/notice/unread") { call ->
        val me = call.user().str("id")
        val unread = store.filter("notifications") { it.str("noticeUserId") == me && it.str("isRead") != "1" }.size
        ok(mapOf("unRead" to unread))
    }

    post("api/alamo-base/notice/{id}/read") { call ->
        val me = call.user().str("id")
        val notice = store.find("notifications") { it.str("noticeId") == call.param("id") && it.str("noticeUserId") == me }
            ?: return@post failure(404, "通知不存在")
        synchronized(store) { notice.addProperty("isRead", "1") }
        ok()
    }

    post("api/alamo-base/notice/read-all") { call ->
        val me = call.user().str("id")
        synchronized(store) {
            store.list("notifications").filter { it.str("noticeUserId") == me }.forEach { it.addProperty("isRead", "1") }
        }
        ok()
    }

    get("api/alamo-base/advertisement/current") { call ->
        call.user()
        val scene = call.intParam("scene", 1)
        ok(store.filter("feedAds") { it.get("scene")?.asInt == scene }.map { it.copyWithout("scene") })
    }
}

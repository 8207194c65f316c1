/*
 * Stand-in backend (see StubServer): the work circle (alamo-business/v1|v2/work-circle): posts
 * stored newest first and paged (by topic, by author, after a post), an organisation's, area's or
 * topic's posts by page, publishing (pictures by their uploaded ids, or a link), likes and the
 * likers of a post, deletes by the author, notices to the author and the unread state, and the
 * topics; also the file server's upload (alamo-base/attachment/upload) that the publish screen
 * sends pictures to.
 */
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

private const val CIRCLE = "api/alamo-business/v1/work-circle"

fun registerTimelineEndpoints(server: StubServer) = with(server) {
    post("api/alamo-business/v2/work-circle/content/list") { call ->
        val me = call.user()
        val body = call.json.takeIf { it.isJsonObject }?.asJsonObject ?: JsonObject()
        var posts = timelinePosts()
        body.str("tagId").takeIf { it.isNotEmpty() }?.let { tagId ->
            posts = posts.filter { post -> post.array("tags").any { it.asJsonObject.str("id") == tagId } }
        }
        body.str("userId").takeIf { it.isNotEmpty() }?.let { userId ->
            posts = posts.filter { it.tlObj("createUser").str("id") == userId }
        }
        body.str("maxId").takeIf { it.isNotEmpty() }?.let { maxId ->
            val at = posts.indexOfFirst { it.str("id") == maxId }
            if (at >= 0) posts = posts.drop(at + 1)
        }
        // The cursor moves the start, so each request asks for the first page after it.
        val size = body.int("size").takeIf { it > 0 } ?: 10
        ok(page(posts.map { timelineView(it, me) }, 1, size))
    }

    post("$CIRCLE/content/search") { call ->
        val me = call.user()
        val params = call.json.asJsonObject.tlObj("params")
        val id = params.str("id")
        val posts = timelinePosts().filter { post ->
            val author = post.tlObj("createUser")
            author.str("orgId") == id || author.str("areaId") == id || post.array("tags").any { it.asJsonObject.str("id") == id }
        }
        val size = params.int("size").takeIf { it > 0 } ?: 10
        ok(page(posts.map { timelineView(it, me) }, params.int("pageIndex").coerceAtLeast(1), size))
    }

    get("$CIRCLE/content/detail") { call ->
        val me = call.user()
        ok(timelineView(timelinePost(call.param("id").orEmpty()), me))
    }

    post("$CIRCLE/content/save") { call ->
        val me = call.user()
        val body = call.json.asJsonObject
        val tags = body.array("tagId").mapNotNull { id -> store.byId("timelineTags", id.asString) }
        val pictures = body.array("resourceId").mapNotNull { id -> store.byId("files", id.asString) }
        val type = body.int("type").takeIf { it > 0 } ?: 1
        if (body.str("content").isBlank()) throw ReplyException(failure(400, "内容不能为空"))
        if (tags.isEmpty()) throw ReplyException(failure(400, "请您至少添加1个话题"))
        val post = JsonObject().apply {
            addProperty("content", body.str("content"))
            addProperty("createTime", timelineNow())
            add("createUser", timelineUser(me))
            add("tags", JsonArray().apply { tags.forEach { add(it) } })
            add("resourceList", JsonArray().apply { pictures.forEach { add("https://office.example/files/${it.str("id")}") } })
            add("praiseUser", JsonArray())
            addProperty("topSet", 0)
            addProperty("delFlag", "0")
            addProperty("number", "GZQ" + (store.list("timelinePosts").size + 1))
            addProperty("type", type)
        }
        ok(timelineView(store.insert("timelinePosts", post), me))
    }

    get("$CIRCLE/content/delete") { call ->
        val me = call.user()
        val post = timelinePost(call.param("id").orEmpty())
        if (post.tlObj("createUser").str("id") != me.str("id")) throw ReplyException(failure(403, "只能删除自己的动态"))
        post.addProperty("delFlag", "1")
        ok()
    }

    post("$CIRCLE/praise/do") { call ->
        val me = call.user()
        val body = call.json.asJsonObject
        val post = timelinePost(body.str("contentId"))
        val likers = post.array("praiseUser")
        val at = likers.indexOfFirst { it.asJsonObject.str("id") == me.str("id") }
        if (body.int("type") == 1 && at < 0) {
            likers.add(timelineUser(me))
            post.add("praiseUser", likers)
            store.insert("timelinePraises", JsonObject().apply {
                addProperty("contentId", post.str("id"))
                addProperty("createTime", timelineNow())
                add("userVO", timelineUser(me))
            })
            timelineNotice(post, me)
        } else if (body.int("type") == 0 && at >= 0) {
            likers.remove(at)
            store.delete("timelinePraises") { it.str("contentId") == post.str("id") && it.tlObj("userVO").str("id") == me.str("id") }
        }
        ok(timelineUser(me))
    }

    post("$CIRCLE/praise/list") { call ->
        call.user()
        val body = call.json.asJsonObject
        val praises = store.filter("timelinePraises") { it.str("contentId") == body.str("contentId") }
            .sortedByDescending { it.str("createTime") }
        ok(page(praises, body.int("current").coerceAtLeast(1), body.int("size").takeIf { it > 0 } ?: 10))
    }

    get("$CIRCLE/notice/state") { call ->
        val me = call.user()
        val posts = store.filter("timelinePosts") { true }.sortedByDescending { it.str("createTime") }
        val newest = posts.indexOfFirst { it.str("id") == call.param("fromId") }
        val newer = posts.take(newest.coerceAtLeast(0)).count { it.str("delFlag") != "1" && it.tlObj("createUser").str("id") != me.str("id") }
        val unread = store.filter("timelineNotices") { it.str("toUserId") == me.str("id") && !it.bool("read") }.size
        ok(JsonObject().apply {
            addProperty("contentCount", newer)
            addProperty("noticeCount", unread)
            add("deleteContendIds", JsonArray().apply { posts.filter { it.str("delFlag") == "1" }.forEach { add(it.str("id")) } })
        })
    }

    post("$CIRCLE/notice/list") { call ->
        val me = call.user()
        val body = call.json.asJsonObject
        val notices = store.filter("timelineNotices") { it.str("toUserId") == me.str("id") }.sortedByDescending { it.str("createTime") }
        val current = body.int("current").coerceAtLeast(1)
        val size = body.int("size").takeIf { it > 0 } ?: 10
        val shown = page(notices.map { it.copyWithout("toUserId", "read") }, current, size)
        notices.forEach { it.addProperty("read", true) }
        ok(JsonObject().apply {
            add("records", shown.get("list"))
            addProperty("total", notices.size)
            addProperty("size", size)
            addProperty("current", current)
            addProperty("logTime", timelineNow())
        })
    }

    get("$CIRCLE/tag/list") { call ->
        call.user()
        ok(store.list("timelineTags"))
    }

    post("alamo-base/attachment/upload") { call ->
        call.user()
        val name = Regex("filename=\"([^\"]*)\"").find(call.body)?.groupValues?.get(1) ?: "file"
        val content = call.body.substringAfter("\r\n\r\n").substringBeforeLast("\r\n--")
        val file = store.insert("files", JsonObject().apply {
            addProperty("name", name)
            addProperty("content", content)
        })
        ok(JsonObject().apply {
            addProperty("id", file.str("id"))
            addProperty("name", name)
            addProperty("link", "https://office.example/files/${file.str("id")}")
        })
    }
}

private fun StubServer.timelinePosts(): List<JsonObject> =
    store.filter("timelinePosts") { it.str("delFlag") != "1" }
        .sortedWith(compareByDescending<JsonObject> { it.int("topSet") }.thenByDescending { it.str("createTime") })

private fun StubServer.timelinePost(id: String): JsonObject =
    store.byId("timelinePosts", id)?.takeIf { it.str("delFlag") != "1" }
        ?: throw ReplyException(failure(4001, "该工作动态已删除"))

/** A post as [me] sees it: the like count, whether they liked it, and whether they may delete it. */
private fun timelineView(post: JsonObject, me: JsonObject): JsonObject = post.deepCopy().apply {
    val likers = array("praiseUser")
    addProperty("praiseCount", likers.size())
    addProperty("praiseFlag", if (likers.any { it.asJsonObject.str("id") == me.str("id") }) "1" else "0")
    addProperty("canDelete", post.tlObj("createUser").str("id") == me.str("id"))
}

private fun timelineUser(user: JsonObject): JsonObject = JsonObject().apply {
    addProperty("id", user.str("id"))
    addProperty("account", user.str("account"))
    addProperty("name", user.str("name"))
    addProperty("avatar", user.str("avatar"))
    addProperty("orgName", user.str("orgName"))
    addProperty("deptName", user.str("department"))
    addProperty("orgId", user.str("orgId"))
    addProperty("areaId", user.str("areaId"))
    add("roleNames", user.array("roleNames").deepCopy())
}

/** A notice to the post's author that [by] liked it (type 2), unless they did it themselves. */
private fun StubServer.timelineNotice(post: JsonObject, by: JsonObject) {
    val author = post.tlObj("createUser").str("id")
    if (author == by.str("id")) return
    store.insert("timelineNotices", JsonObject().apply {
        addProperty("toUserId", author)
        addProperty("read", false)
        addProperty("contentId", post.str("id"))
        addProperty("content", post.str("content"))
        addProperty("createTime", timelineNow())
        addProperty("operateName", by.str("name"))
        addProperty("resource", post.array("resourceList").firstOrNull()?.asString ?: "")
        addProperty("type", "2")
    })
}

private fun timelineNow(): String = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(Date())

private fun JsonObject.tlObj(key: String): JsonObject = get(key)?.takeIf { it.isJsonObject }?.asJsonObject ?: JsonObject()

/*
 * Stand-in backend (see StubServer): the exercise circle (alamo-business/v1|v2/sports-circle):
 * posts stored newest first and paged (by tag, by author, after a post), likes, deletes, the likers
 * of a post, notices to the author (a like, a post removed) and the unread state, and the tags;
 * a published post's pictures are the addresses of its uploaded files.
 */
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

private const val SPORTS = "api/alamo-business/v1/sports-circle"

fun registerExerciseEndpoints(server: StubServer) = with(server) {
    post("api/alamo-business/v2/sports-circle/content/list") { call ->
        val me = call.user()
        val body = call.json.takeIf { it.isJsonObject }?.asJsonObject ?: JsonObject()
        var posts = store.filter("exercisePosts") { it.str("delFlag") != "1" }.sortedByDescending { it.str("createTime") }
        body.str("tagId").takeIf { it.isNotEmpty() }?.let { tagId ->
            posts = posts.filter { post -> post.array("tags").any { it.asJsonObject.str("id") == tagId } }
        }
        body.str("userId").takeIf { it.isNotEmpty() }?.let { userId ->
            posts = posts.filter { it.obj("createUser").str("id") == userId }
        }
        body.str("maxId").takeIf { it.isNotEmpty() }?.let { maxId ->
            val at = posts.indexOfFirst { it.str("id") == maxId }
            if (at >= 0) posts = posts.drop(at + 1)
        }
        val size = body.int("size").takeIf { it > 0 } ?: 10
        ok(page(posts.map { exerciseView(it, me) }, body.int("current").coerceAtLeast(1), size))
    }

    get("$SPORTS/content/detail") { call ->
        val me = call.user()
        val post = exercisePost(call.param("id").orEmpty())
        ok(exerciseView(post, me))
    }

    post("$SPORTS/content/save") { call ->
        val me = call.user()
        val body = call.json.asJsonObject
        val tags = body.array("tagId").mapNotNull { id -> store.byId("exerciseTags", id.asString) }
        val pictures = body.array("resourceId").mapNotNull { id -> store.byId("files", id.asString) }
        val post = JsonObject().apply {
            addProperty("content", body.str("content"))
            addProperty("createTime", exerciseNow())
            add("createUser", exerciseUser(me))
            add("tags", JsonArray().apply { tags.forEach { add(it) } })
            add("resourceList", JsonArray().apply { pictures.forEach { add("https://office.example/files/${it.str("id")}") } })
            add("praiseUser", JsonArray())
            addProperty("topSet", 0)
            addProperty("delFlag", "0")
            addProperty("type", body.int("type").takeIf { it > 0 } ?: 1)
        }
        ok(exerciseView(store.insert("exercisePosts", post), me))
    }

    get("$SPORTS/content/delete") { call ->
        val me = call.user()
        val post = exercisePost(call.param("id").orEmpty())
        if (post.obj("createUser").str("id") != me.str("id")) throw ReplyException(failure(403, "只能删除自己的动态"))
        post.addProperty("delFlag", "1")
        ok()
    }

    post("$SPORTS/praise/do") { call ->
        val me = call.user()
        val body = call.json.asJsonObject
        val post = exercisePost(body.str("contentId"))
        val likers = post.array("praiseUser")
        val at = likers.indexOfFirst { it.asJsonObject.str("id") == me.str("id") }
        if (body.int("type") == 1 && at < 0) {
            likers.add(exerciseUser(me))
            post.add("praiseUser", likers)
            store.insert("exercisePraises", JsonObject().apply {
                addProperty("contentId", post.str("id"))
                addProperty("createTime", exerciseNow())
                add("userVO", exerciseUser(me))
            })
            exerciseNotice(post, me, "2")
        } else if (body.int("type") == 0 && at >= 0) {
            likers.remove(at)
            store.delete("exercisePraises") { it.str("contentId") == post.str("id") && it.obj("userVO").str("id") == me.str("id") }
        }
        ok(exerciseUser(me))
    }

    post("$SPORTS/praise/list") { call ->
        call.user()
        val body = call.json.asJsonObject
        val praises = store.filter("exercisePraises") { it.str("contentId") == body.str("contentId") }
            .sortedByDescending { it.str("createTime") }
        ok(page(praises, body.int("current").coerceAtLeast(1), body.int("size").takeIf { it > 0 } ?: 10))
    }

    get("$SPORTS/notice/state") { call ->
        val me = call.user()
        val posts = store.filter("exercisePosts") { true }.sortedByDescending { it.str("createTime") }
        val newest = posts.indexOfFirst { it.str("id") == call.param("fromId") }
        val newer = posts.take(newest.coerceAtLeast(0)).count { it.str("delFlag") != "1" && it.obj("createUser").str("id") != me.str("id") }
        val unread = store.filter("exerciseNotices") { it.str("toUserId") == me.str("id") && !it.bool("read") }.size
        ok(JsonObject().apply {
            addProperty("contentCount", newer)
            addProperty("noticeCount", unread)
            add("deleteContendIds", JsonArray().apply { posts.filter { it.str("delFlag") == "1" }.forEach { add(it.str("id")) } })
        })
    }

    post("$SPORTS/notice/list") { call ->
        val me = call.user()
        val body = call.json.asJsonObject
        val notices = store.filter("exerciseNotices") { it.str("toUserId") == me.str("id") }.sortedByDescending { it.str("createTime") }
        val current = body.int("current").coerceAtLeast(1)
        val size = body.int("size").takeIf { it > 0 } ?: 10
        val shown = page(notices.map { it.copyWithout("toUserId", "read") }, current, size)
        val logTime = me.str("exerciseNoticeLogTime")
        notices.forEach { it.addProperty("read", true) }
        me.addProperty("exerciseNoticeLogTime", exerciseNow())
        ok(JsonObject().apply {
            add("records", shown.get("list"))
            addProperty("total", notices.size)
            addProperty("size", size)
            addProperty("current", current)
            addProperty("logTime", logTime)
        })
    }

    get("$SPORTS/tag/list") { call ->
        call.user()
        ok(store.list("exerciseTags"))
    }

    post("$SPORTS/tag/detail") { call ->
        call.user()
        ok(store.byId("exerciseTags", call.param("id").orEmpty()) ?: throw ReplyException(failure(404, "标签不存在")))
    }
}

private fun StubServer.exercisePost(id: String): JsonObject =
    store.byId("exercisePosts", id)?.takeIf { it.str("delFlag") != "1" }
        ?: throw ReplyException(failure(4001, "该动态已删除"))

/** A post as [me] sees it: the like count, whether they liked it, and whether they may delete it. */
private fun exerciseView(post: JsonObject, me: JsonObject): JsonObject = post.deepCopy().apply {
    val likers = array("praiseUser")
    addProperty("praiseCount", likers.size())
    addProperty("praiseFlag", if (likers.any { it.asJsonObject.str("id") == me.str("id") }) "1" else "0")
    addProperty("canDelete", post.obj("createUser").str("id") == me.str("id"))
}

private fun exerciseUser(user: JsonObject): JsonObject = JsonObject().apply {
    addProperty("id", user.str("id"))
    addProperty("name", user.str("name"))
    addProperty("avatar", user.str("avatar"))
    addProperty("orgName", user.str("orgName"))
    addProperty("deptName", user.str("department"))
    add("roleNames", user.array("roleNames").deepCopy())
}

/** A notice to the post's author (type 2 = liked), unless they did it themselves. */
private fun StubServer.exerciseNotice(post: JsonObject, by: JsonObject, type: String) {
    val author = post.obj("createUser").str("id")
    if (author == by.str("id")) return
    store.insert("exerciseNotices", JsonObject().apply {
        addProperty("toUserId", author)
        addProperty("read", false)
        addProperty("contentId", post.str("id"))
        addProperty("content", post.str("content"))
        addProperty("createTime", exerciseNow())
        addProperty("operateName", by.str("name"))
        addProperty("resource", post.array("resourceList").firstOrNull()?.asString ?: "")
        addProperty("type", type)
    })
}

private fun exerciseNow(): String = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(Date())

private fun JsonObject.obj(key: String): JsonObject = get(key)?.takeIf { it.isJsonObject }?.asJsonObject ?: JsonObject()

/*
 * Stand-in backend (see StubServer): the IM part. It issues the tokens for the IM connection and
 * fills the IM server stand-in (cn.wildfirechat.remote.IMServer, the IM SDK's server side) with
 * the users of the data and the groups of data/im.json.
 */
package backend

import cn.wildfirechat.model.GroupInfo
import cn.wildfirechat.model.UserInfo
import cn.wildfirechat.remote.IMServer
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.util.UUID

/** Registers [user] with the IM server under its IM id. */
fun putImUser(user: JsonObject) {
    IMServer.putUser(UserInfo().apply {
        uid = user.str("imId"); name = user.str("name"); displayName = user.str("name")
        portrait = user.str("avatar"); mobile = user.str("phone")
    })
}

/** Registers [group] (id, name, owner and members as IM ids) with the IM server. */
fun putImGroup(group: JsonObject) {
    val members = group.array("members").map { it.asString }
    IMServer.putGroup(GroupInfo().apply {
        target = group.str("id"); name = group.str("name"); portrait = group.str("portrait"); owner = group.str("owner")
    }, members)
}

fun registerImEndpoints(server: StubServer) = with(server) {
    store.list("users").filter { it.str("imId").isNotEmpty() }.forEach(::putImUser)
    store.list("imGroups").forEach(::putImGroup)

    // A new token for the signed-in user's IM id on one client; it replaces that client's earlier one.
    get("api/im/token") { call ->
        val user = call.user()
        val clientId = call.param("clientId").orEmpty()
        when {
            call.param("userId") != user.str("userId") -> failure(403, "无权获取该用户的令牌")
            clientId.isEmpty() -> failure(400, "缺少客户端标识")
            else -> {
                store.delete("imTokens") { it.str("userId") == user.str("userId") && it.str("clientId") == clientId }
                val token = store.insert("imTokens", JsonObject().apply {
                    addProperty("userId", user.str("userId")); addProperty("imId", user.str("imId"))
                    addProperty("clientId", clientId); addProperty("token", IMServer.issueToken(user.str("imId"), clientId))
                })
                ok(JsonObject().apply { addProperty("token", token.str("token")) })
            }
        }
    }

    // The notice of a group the signed-in user is a member of.
    get("api/im/group/notice") { call ->
        val group = memberGroup(call)
        ok(JsonObject().apply {
            addProperty("content", group.str("notice")); addProperty("author", group.str("noticeAuthor"))
            addProperty("publishTime", group.get("noticeTime")?.asLong ?: 0L)
        })
    }

    // The owner renames the group; the IM shows the new name.
    post("api/im/group/name") { call ->
        val name = call.param("name").orEmpty().trim()
        val group = ownedGroup(call)
        if (name.isEmpty()) failure(400, "群名不能为空")
        else {
            group.addProperty("name", name)
            putImGroup(group)
            ok()
        }
    }

    // The signed-in user's groups whose name holds the searched text, a page at a time.
    get("api/alamo-base/group/search") { call ->
        val imId = call.user().str("imId")
        val text = call.param("searchContent").orEmpty()
        val groups = store.filter("imGroups") { group ->
            group.array("members").any { it.asString == imId } && group.str("name").contains(text)
        }.map { group ->
            JsonObject().apply {
                addProperty("id", group.str("id")); addProperty("name", group.str("name"))
                addProperty("portrait", group.str("portrait")); addProperty("memberCount", group.array("members").size())
            }
        }
        ok(page(groups, call.intParam("current", 1), call.intParam("size", 20)))
    }

    // A group of the signed-in user (its owner) and the users named, with the name given.
    post("api/im/group/create") { call ->
        val me = call.user()
        val name = call.param("name").orEmpty().trim()
        val others = call.param("userIds").orEmpty().split(",").filter { it.isNotBlank() }
            .map { id -> store.byId("users", id)?.str("imId") ?: return@post failure(404, "用户不存在") }
        when {
            name.isEmpty() -> failure(400, "群名不能为空")
            others.none { it != me.str("imId") } -> failure(400, "请选择群成员")
            else -> {
                val group = store.insert("imGroups", JsonObject().apply {
                    addProperty("id", "group_" + UUID.randomUUID().toString().replace("-", ""))
                    addProperty("name", name); addProperty("portrait", ""); addProperty("owner", me.str("imId"))
                    add("members", JsonArray().apply { (listOf(me.str("imId")) + others).distinct().forEach { add(it) } })
                })
                putImGroup(group)
                ok(JsonObject().apply { addProperty("groupId", group.str("id")); addProperty("name", name) })
            }
        }
    }

    // The members of a group the signed-in user is a member of, in the order they joined.
    get("api/im/group/members") { call ->
        ok(usersByImIds(memberGroup(call).array("members").map { it.asString }))
    }

    // The users with the IM ids given (comma separated), in that order; unknown ids are left out.
    get("api/im/users") { call ->
        call.user()
        ok(usersByImIds(call.param("imIds").orEmpty().split(",").filter { it.isNotBlank() }))
    }

    // The owner publishes the group's notice.
    post("api/im/group/notice") { call ->
        val group = ownedGroup(call)
        group.addProperty("notice", call.param("notice").orEmpty())
        group.addProperty("noticeAuthor", call.user().str("name"))
        group.addProperty("noticeTime", System.currentTimeMillis())
        ok()
    }
}

/** The group the request names, when the signed-in user is one of its members. */
private fun StubServer.memberGroup(call: Call): JsonObject {
    val group = store.byId("imGroups", call.param("groupId").orEmpty())
        ?: throw ReplyException(failure(404, "群聊不存在"))
    if (group.array("members").none { it.asString == call.user().str("imId") }) throw ReplyException(failure(403, "不是群成员"))
    return group
}

/** The group the request names, when the signed-in user owns it. */
private fun StubServer.ownedGroup(call: Call): JsonObject {
    val group = memberGroup(call)
    if (group.str("owner") != call.user().str("imId")) throw ReplyException(failure(403, "只有群主可以修改"))
    return group
}

/** The users with the IM ids [imIds] as the group screens list them. */
private fun StubServer.usersByImIds(imIds: List<String>) = JsonArray().apply {
    imIds.mapNotNull { imId -> store.find("users") { it.str("imId") == imId } }.forEach { user ->
        add(JsonObject().apply {
            addProperty("userId", user.str("userId")); addProperty("name", user.str("name"))
            addProperty("rongImId", user.str("imId")); addProperty("avatar", user.str("avatar"))
        })
    }
}

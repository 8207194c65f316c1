/*
 * Stand-in backend (see StubServer): the address book — the department tree with its users, the
 * flat department list the app caches, each user's frequent contacts and collections, the card of a
 * user as the signed-in user sees it (remark, contact or pending request), remarks, contact requests.
 */
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject

/** A user as the address book hands it out: the record without its password. */
private fun JsonObject.publicUser(): JsonObject = copyWithout("password")

private fun DataStore.usersOf(deptId: String): List<JsonObject> =
    filter("users") { user -> user.str("deptId") == deptId || user.array("deptIds").any { it.asString == deptId } }

private fun DataStore.childrenOf(parentId: String): List<JsonObject> =
    filter("departments") { it.str("parentId") == parentId }.sortedBy { it.int("sort") }

/** A department with its sub-departments and users, as v2/dept/full_tree_include_users nests them. */
private fun DataStore.treeOf(dept: JsonObject): JsonObject = dept.deepCopy().apply {
    add("children", JsonArray().also { children -> childrenOf(dept.str("id")).forEach { children.add(treeOf(it)) } })
    add("users", JsonArray().also { users -> usersOf(dept.str("id")).forEach { users.add(it.publicUser()) } })
}

/** [target] as [me] sees it: with my remark on them and whether we are contacts or I asked. */
private fun DataStore.cardOf(target: JsonObject, me: String): JsonObject = target.publicUser().apply {
    val id = target.str("id")
    addProperty("remark", find("remarks") { it.str("userId") == me && it.str("targetId") == id }?.str("name").orEmpty())
    addProperty("isFriend", find("contacts") { it.str("userId") == me && it.str("contactId") == id } != null)
    addProperty("isPending", find("contactRequests") { it.str("fromUserId") == me && it.str("toUserId") == id && it.int("status") == 0 } != null)
}

/** A unit as the pickers list it (v2/dept/findDept): whether it has sub-units to go into. */
private fun DataStore.unitOf(dept: JsonObject): JsonObject = JsonObject().apply {
    addProperty("id", dept.str("id"))
    addProperty("name", dept.str("name"))
    addProperty("orgId", dept.str("organizationId"))
    addProperty("parentId", dept.str("parentId"))
    addProperty("type", dept.int("type"))
    addProperty("hasChildren", childrenOf(dept.str("id")).isNotEmpty())
}

/** Everyone whose name holds [keyword], in [orgIds] when any are given. */
private fun DataStore.usersNamed(keyword: String, orgIds: List<String>): List<JsonObject> =
    filter("users") { it.str("name").contains(keyword) && (orgIds.isEmpty() || it.str("orgId") in orgIds) }

/** Whether [deptId] is [ancestorId] or lies under it. */
private fun DataStore.isWithin(deptId: String, ancestorId: String): Boolean {
    var id = deptId
    while (id.isNotEmpty() && id != "0") {
        if (id == ancestorId) return true
        id = byId("departments", id)?.str("parentId").orEmpty()
    }
    return false
}

/**
 * The hits of one search-template action for [keyword]: people, units, topics, work circle posts
 * (from [since], a date, when given), organisations, areas or chat records.
 */
private fun DataStore.templateHits(action: String, keyword: String, since: String): List<JsonObject> = when (action) {
    "user_index" -> usersNamed(keyword, emptyList()).map { it.publicUser() }
    "dept_index" -> filter("departments") { it.str("name").contains(keyword) }.map { dept ->
        JsonObject().apply {
            addProperty("id", dept.str("id"))
            addProperty("name", dept.str("name"))
            addProperty("orgId", dept.str("organizationId"))
            addProperty("fullName", generateSequence(dept) { byId("departments", it.str("parentId")) }.toList().reversed().joinToString("/") { it.str("name") })
        }
    }
    "tag_index" -> topics().filter { it.str("title").contains(keyword) || it.str("describe").contains(keyword) }
    "workcircle_index" -> filter("workCircles") { it.str("content").contains(keyword) && it.str("createTime") >= since }
    "workcircle_org_index" -> filter("departments") { it.int("type") == 1 && it.str("name").contains(keyword) }.map { it.copyWithout("manager") }
    "workcircle_area_index" -> filter("areas") { it.str("name").contains(keyword) }
    "talk_index" -> filter("talks") { it.str("content").contains(keyword) }
    else -> emptyList()
}

/** The work circle's topics (its tags) as the search shows them, each with the count of its posts. */
private fun DataStore.topics(): List<JsonObject> = list("timelineTags").map { tag ->
    JsonObject().apply {
        addProperty("id", tag.str("id"))
        addProperty("title", tag.str("title"))
        addProperty("describe", tag.str("detail"))
        addProperty("count", filter("timelinePosts") { post ->
            post.str("delFlag") != "1" && post.array("tags").any { it.asJsonObject.str("id") == tag.str("id") }
        }.size)
    }
}

/** The IM groups that [imId] belongs to whose name holds [keyword]. */
private fun DataStore.groupsNamed(keyword: String, imId: String): List<JsonObject> =
    filter("imGroups") { group -> group.str("name").contains(keyword) && group.array("members").any { it.asString == imId } }
        .map { group -> group.copyWithout("members").apply { addProperty("memberCount", group.array("members").size()) } }

private fun Call.jsonBody(): JsonObject = json.takeIf { it.isJsonObject }?.asJsonObject ?: JsonObject()

fun registerContactEndpoints(server: StubServer) = with(server) {
    get("api/alamo-base/v2/dept/full_tree_include_users") { call ->
        call.user()
        ok(store.childrenOf("0").map { store.treeOf(it) })
    }

    get("api/alamo-base/v2/dept/org_tree") { call ->
        call.user()
        ok(store.list("departments").map { it.copyWithout("manager") })
    }

    get("api/alamo-base/user/user-references-list") { call ->
        val me = call.user().str("id")
        val users = store.filter("userReferences") { it.str("userId") == me }
            .mapNotNull { store.byId("users", it.str("refUserId"))?.publicUser() }
        ok(page(users, call.intParam("current", 1), call.intParam("size", 20)))
    }

    post("api/alamo-base/collect/list") { call ->
        val me = call.user().str("id")
        val body = call.json.takeIf { it.isJsonObject }?.asJsonObject ?: JsonObject()
        val types = body.array("contentType").map { it.asString }
        val mine = store.filter("collections") { it.str("creatorId") == me && (types.isEmpty() || it.str("typeId") in types) }
            .sortedByDescending { it.str("createTime") }
        ok(page(mine, body.int("current").coerceAtLeast(1), body.int("size").takeIf { it > 0 } ?: 20))
    }

    get("api/alamo-base/collect/collectionCancel") { call ->
        val me = call.user().str("id")
        val id = call.param("id").orEmpty()
        if (store.delete("collections") { it.str("id") == id && it.str("creatorId") == me } == 0) failure(404, "收藏不存在")
        else ok()
    }

    post("api/alamo-base/collect/collect") { call ->
        val me = call.user().str("id")
        val item = call.jsonBody().deepCopy().apply {
            remove("id")
            addProperty("creatorId", me)
            addProperty("createTime", java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' '))
        }
        store.insert("collections", item)
        ok()
    }

    get("api/alamo-base/client/api-user/user-info-by-id") { call ->
        val me = call.user().str("id")
        val user = store.byId("users", call.param("userId").orEmpty()) ?: return@get failure(404, "用户不存在")
        ok(store.cardOf(user, me))
    }

    get("api/alamo-base/user/user-detail-by-im") { call ->
        val me = call.user().str("id")
        val imId = call.param("imId").orEmpty()
        val user = store.find("users") { it.str("imId") == imId } ?: return@get failure(404, "用户不存在")
        ok(store.cardOf(user, me))
    }

    post("api/alamo-base/user-remark/submitOrUpdate") { call ->
        val me = call.user().str("id")
        val body = call.jsonBody()
        val target = body.str("userId")
        if (store.byId("users", target) == null) return@post failure(404, "用户不存在")
        store.delete("remarks") { it.str("userId") == me && it.str("targetId") == target }
        store.insert("remarks", JsonObject().apply {
            addProperty("userId", me)
            addProperty("targetId", target)
            addProperty("name", body.str("name"))
        })
        ok()
    }

    post("api/alamo-base/v1/user_contacts/save_contacts_verification") { call ->
        val me = call.user().str("id")
        val body = call.jsonBody()
        val target = body.str("id")
        if (store.byId("users", target) == null) return@post failure(404, "用户不存在")
        store.insert("contactRequests", JsonObject().apply {
            addProperty("fromUserId", me)
            addProperty("toUserId", target)
            addProperty("message", body.str("message"))
            addProperty("status", 0)
        })
        ok()
    }

    /** Agrees to the open request from userId (or the one named by id) to the signed-in user. */
    post("api/alamo-base/v1/user_contacts/verify_pass") { call ->
        val me = call.user().str("id")
        val body = call.jsonBody()
        val request = store.find("contactRequests") {
            it.str("toUserId") == me && it.int("status") == 0 &&
                (if (body.str("id").isNotEmpty()) it.str("id") == body.str("id") else it.str("fromUserId") == body.str("userId"))
        } ?: return@post failure(404, "没有待通过的验证")
        request.addProperty("status", 1)
        val from = request.str("fromUserId")
        listOf(me to from, from to me).forEach { (owner, contact) ->
            store.insert("contacts", JsonObject().apply {
                addProperty("userId", owner)
                addProperty("contactId", contact)
            })
        }
        ok()
    }

    /** Users by department (deptId) or by a part of their name (realName), a page at a time. */
    get("api/alamo-base/client/api-user/user") { call ->
        call.user()
        val deptId = call.param("deptId")
        val name = call.param("realName")
        val users = store.filter("users") { user ->
            (deptId == null || user.str("deptId") == deptId || user.array("deptIds").any { it.asString == deptId }) &&
                (name == null || user.str("name").contains(name))
        }.map { it.publicUser() }
        ok(page(users, call.intParam("current", 1), call.intParam("size", 20)))
    }

    /** The units under deptTreeId (the top ones when empty), or the unit orgId itself. */
    get("api/alamo-base/v2/dept/findDept") { call ->
        call.user()
        val parent = call.param("deptTreeId").orEmpty()
        val orgId = call.param("orgId").orEmpty()
        val units = if (parent.isEmpty() && orgId.isNotEmpty()) listOfNotNull(store.byId("departments", orgId))
        else store.childrenOf(parent.ifEmpty { "0" })
        ok(units.map { store.unitOf(it) })
    }

    /** The organisations the signed-in user holds a post in. */
    get("api/alamo-base/v2/dept/my_tree") { call ->
        val me = call.user()
        val orgIds = (listOf(me.str("orgId")) + me.array("businessList").map { it.asJsonObject.str("orgId") }).toSet()
        ok(store.filter("departments") { it.str("id") in orgIds }.map { it.copyWithout("manager") })
    }

    /** Users by a part of their name, grouped by organisation; the groups are paged. */
    post("api/alamo-base/user/page-org-list-group") { call ->
        call.user()
        val body = call.jsonBody()
        val users = store.usersNamed(body.str("keyword"), body.array("organizationIds").map { it.asString })
        val groups = users.groupBy { it.str("orgId") }.map { (orgId, members) ->
            JsonObject().apply {
                addProperty("orgId", orgId)
                addProperty("orgName", members.first().str("orgName"))
                add("users", JsonArray().also { list -> members.forEach { list.add(it.publicUser()) } })
            }
        }
        ok(page(groups, call.intParam("current", 1), call.intParam("size", 20)))
    }

    /** The manager of a unit, as a user card. */
    get("api/alamo-base/user/admin_org") { call ->
        call.user()
        val unit = store.byId("departments", call.param("orgId").orEmpty()) ?: return@get failure(404, "机构不存在")
        val manager = store.byId("users", unit.str("manager")) ?: return@get failure(404, "该机构暂无管理员")
        ok(manager.publicUser())
    }

    get("api/alamo-base/user/user-list-org") { call ->
        call.user()
        val orgId = call.param("orgId").orEmpty()
        ok(store.filter("users") { it.str("orgId") == orgId }.map { it.publicUser() })
    }

    get("api/alamo-base/user/user-list-dept") { call ->
        call.user()
        ok(store.usersOf(call.param("deptId").orEmpty()).map { it.publicUser() })
    }

    /** Users by a part of their name, in the given organisations and under the given units, paged. */
    post("api/alamo-base/user/page-org-list") { call ->
        call.user()
        val body = call.jsonBody()
        val deptIds = body.array("deptIds").map { it.asString }
        val users = store.usersNamed(body.str("keyword"), body.array("organizationIds").map { it.asString })
            .filter { user -> deptIds.isEmpty() || deptIds.any { it == user.str("orgId") || store.isWithin(user.str("deptId"), it) } }
        ok(page(users.map { it.publicUser() }, call.intParam("current", 1), call.intParam("size", 20)))
    }

    /** One page of the hits of the body's action (search-template). */
    post("api/gt-data-search/document/search-template") { call ->
        call.user()
        val body = call.jsonBody()
        val params = body.get("params")?.takeIf { it.isJsonObject }?.asJsonObject ?: JsonObject()
        val hits = store.templateHits(body.str("action"), params.str("likeKeywords"), params.str("workcircleDate"))
        ok(page(hits, params.int("pageIndex").coerceAtLeast(1), params.int("size").takeIf { it > 0 } ?: 10))
    }

    /** Each kind's count and first hits (search-all). */
    post("api/gt-data-search/document/search-all") { call ->
        val me = call.user()
        val params = call.jsonBody().get("params")?.takeIf { it.isJsonObject }?.asJsonObject ?: JsonObject()
        val keyword = params.str("likeKeywords")
        val size = params.int("size").takeIf { it > 0 } ?: 3
        val kinds = listOf(
            "user" to store.templateHits("user_index", keyword, ""),
            "group" to store.groupsNamed(keyword, me.str("imId")),
            "dept" to store.templateHits("dept_index", keyword, ""),
            "tag" to store.templateHits("tag_index", keyword, ""),
            "workcircle" to store.templateHits("workcircle_index", keyword, ""),
            "talk" to store.templateHits("talk_index", keyword, "")
        )
        ok(kinds.map { (type, hits) ->
            JsonObject().apply {
                addProperty("type", type)
                addProperty("total", hits.size)
                add("list", JsonArray().also { list -> hits.take(size).forEach { list.add(it) } })
            }
        })
    }

    /** The most discussed topics. */
    get("api/alamo-business/v1/workcircle/tag/hot-list") { call ->
        call.user()
        ok(store.topics().sortedByDescending { it.int("count") }.take(call.intParam("num", 10)))
    }

    /** The signed-in user's IM groups by a part of their name, paged. */
    get("api/alamo-base/group/search") { call ->
        val me = call.user()
        val groups = store.groupsNamed(call.param("searchContent").orEmpty(), me.str("imId"))
        ok(page(groups, call.intParam("current", 1), call.intParam("size", 20)))
    }
}

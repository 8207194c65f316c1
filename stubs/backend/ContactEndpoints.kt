/*
 * Stand-in backend (see StubServer): the address book — the department tree with its users, the
 * flat department list the app caches, each user's frequent contacts and collections.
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
}

/*
 * Stand-in backend (see StubServer): the IM part. It issues the tokens for the IM connection and
 * fills the IM server stand-in (cn.wildfirechat.remote.IMServer, the IM SDK's server side) with
 * the users of the data and the groups of data/im.json.
 */
package backend

import cn.wildfirechat.model.GroupInfo
import cn.wildfirechat.model.UserInfo
import cn.wildfirechat.remote.IMServer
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
                    addProperty("clientId", clientId); addProperty("token", UUID.randomUUID().toString())
                })
                ok(JsonObject().apply { addProperty("token", token.str("token")) })
            }
        }
    }
}

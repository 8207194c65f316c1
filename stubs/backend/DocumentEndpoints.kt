/*
 * Stand-in backend (see StubServer): official documents. Incoming documents (收文, collection
 * "receivings") move from "unregistered" (waiting to be signed in by the receiving department)
 * through "todo" (with the users who must handle them now) to "finish"; each record keeps who
 * handled it and who it was copied to, and the lists are computed per user from that state.
 */
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject

private fun JsonArray.has(id: String) = any { it.asString == id }

/** Label of an incoming document's stage for [userId]. */
private fun receivingStatus(record: JsonObject, userId: String): String = when {
    record.str("stage") == "finish" -> "已办结"
    record.str("stage") == "unregistered" -> "待签收"
    record.array("handlers").has(userId) -> "待办理"
    else -> "办理中"
}

/** The incoming lists by their path: to do, in progress, finished, copied. */
private val receivingLists: Map<String, (JsonObject, String) -> Boolean> = mapOf(
    "todo" to { r, u -> r.str("stage") == "todo" && r.array("handlers").has(u) },
    "done" to { r, u -> r.str("stage") == "todo" && r.array("handled").has(u) && !r.array("handlers").has(u) },
    "finish" to { r, u -> r.str("stage") == "finish" && (r.array("handled").has(u) || r.array("handlers").has(u)) },
    "cc" to { r, u -> r.array("cc").has(u) },
)

fun registerDocumentEndpoints(server: StubServer) = with(server) {
    for ((name, rule) in receivingLists) {
        get("api/alamo-business/receiving/v2/$name") { call ->
            val userId = call.user().str("id")
            val title = call.param("title").orEmpty()
            val rows = store.filter("receivings") { rule(it, userId) && it.str("title").contains(title) }
                .sortedByDescending { it.str("receiveTime") }
                .map { record ->
                    JsonObject().apply {
                        for (key in listOf("id", "title", "docNumber", "sourceOrgan", "receiveTime", "urgency")) {
                            addProperty(key, record.str(key))
                        }
                        addProperty("status", receivingStatus(record, userId))
                    }
                }
            ok(page(rows, call.intParam("current", 1), call.intParam("size", 20)))
        }
    }

    get("api/alamo-business/statistical/document") { call ->
        val user = call.user()
        val userId = user.str("id")
        val incoming = store.filter("receivings") {
            receivingLists.getValue("todo")(it, userId) ||
                (it.str("stage") == "unregistered" && it.str("deptId") == user.str("deptId"))
        }.size
        val outbound = store.filter("dispatches") { it.array("handlers").has(userId) }.size
        val nizhi = store.filter("outbounds") { it.str("stage") == "todo" && it.array("handlers").has(userId) }.size
        ok(JsonObject().apply {
            addProperty("incoming", incoming)
            addProperty("outbound", outbound)
            addProperty("nizhi", nizhi)
        })
    }
}

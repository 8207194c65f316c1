/*
 * Stand-in backend (see StubServer): official documents. Incoming documents (收文, collection
 * "receivings") move from "unregistered" (waiting to be signed in by the receiving department)
 * through "todo" (with the users who must handle them now) to "finish"; each record keeps who
 * handled it and who it was copied to, and the lists are computed per user from that state.
 * Drafts of outgoing documents (拟制, collection "outbounds") keep the same handlers, handled and cc
 * fields and move from "todo" to "finish". Dispatches (发文, collection "dispatches") belong to an
 * organisation and have a status: "0" draft, "1" to dispatch, "2" dispatched, "3" disused.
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

/** The draft lists by their path: to handle, handled, finished, copied. */
private val outboundLists: Map<String, (JsonObject, String) -> Boolean> = mapOf(
    "todo" to { r, u -> r.str("stage") == "todo" && r.array("handlers").has(u) },
    "done" to { r, u -> r.str("stage") == "todo" && r.array("handled").has(u) && !r.array("handlers").has(u) },
    "finish" to { r, u -> r.str("stage") == "finish" && (r.array("handled").has(u) || r.str("creatorId") == u) },
    "cc" to { r, u -> r.array("cc").has(u) },
)

private fun outboundStatus(record: JsonObject, userId: String): String = when {
    record.str("stage") == "finish" -> "已完结"
    record.array("handlers").has(userId) -> "待处理"
    else -> "流转中"
}

fun registerDocumentEndpoints(server: StubServer) = with(server) {
    for ((name, rule) in outboundLists) {
        get("api/alamo-business/process/outbound/v2/$name") { call ->
            val userId = call.user().str("id")
            val title = call.param("title").orEmpty()
            val rows = store.filter("outbounds") { rule(it, userId) && it.str("title").contains(title) }
                .sortedByDescending { it.str("createTime") }
                .map { record ->
                    JsonObject().apply {
                        addProperty("id", record.str("id"))
                        addProperty("title", record.str("title"))
                        addProperty("location", record.str("draftDeptName"))
                        addProperty("status", outboundStatus(record, userId))
                        addProperty("time", record.str("createTime"))
                        addProperty("urgency", record.str("urgency"))
                    }
                }
            ok(page(rows, call.intParam("current", 1), call.intParam("size", 20)))
        }
    }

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

    /** The user's organisation's dispatches of [status] whose title holds [title], newest first. */
    fun dispatchPage(call: Call, status: String, title: String, current: Int, size: Int): Reply {
        val orgId = call.user().str("orgId")
        val rows = store.filter("dispatches") {
            it.str("orgId") == orgId && it.str("status") == status && it.str("title").contains(title)
        }.sortedByDescending { it.str("time") }
            .map { it.copyWithout("orgId") }
        return ok(page(rows, current, size))
    }

    get("api/alamo-business/dispatch/v1/list") { call ->
        dispatchPage(call, call.param("status").orEmpty(), call.param("title").orEmpty(),
            call.intParam("current", 1), call.intParam("size", 20))
    }

    post("api/alamo-business/dispatch/v2/disuse/list") { call ->
        val body = call.json.obj()
        dispatchPage(call, "3", body.str("title"), body.int("current").coerceAtLeast(1), body.int("size").takeIf { it > 0 } ?: 20)
    }

    /**
     * An incoming document or a draft as its detail calls give it: its own fields, its state
     * ("finish", "-1" returned, else its stage), the user's task on it, its handling history and
     * approval chain.
     */
    fun detailOf(record: JsonObject, userId: String): JsonObject = record.copyWithout("handlers", "handled", "cc", "history", "chain").apply {
        val stage = record.str("stage")
        addProperty("status", when (stage) { "returned" -> "-1"; else -> stage })
        addProperty("taskId", "task-" + record.str("id"))
        addProperty("instanceId", "instance-" + record.str("id"))
        addProperty("nodeId", "node-" + record.str("id"))
        addProperty("flowState", if (stage == "todo") 1 else 0)
        addProperty("submitEnabled", record.array("handlers").has(userId))
        addProperty("documentTitle", record.str("title"))
        add("historyOfExecutions", JsonArray().apply {
            record.array("history").forEach { step ->
                val entry = step.asJsonObject
                add(JsonObject().apply {
                    addProperty("name", entry.str("name"))
                    addProperty("comment", entry.str("comment"))
                    addProperty("flag", entry.str("flag"))
                    addProperty("nodeName", entry.str("nodeId"))
                })
            }
        })
        add("approvalChainGroupEntityVos", record.array("chain"))
        // The user's last agreeing and returning comments on it.
        val own = record.array("history").map { it.asJsonObject }.filter { it.str("userId") == userId }
        add("historyComment", JsonObject().apply {
            addProperty("agree", own.lastOrNull { it.str("flag") != "no" }?.str("comment").orEmpty())
            addProperty("returned", own.lastOrNull { it.str("flag") == "no" }?.str("comment").orEmpty())
        })
    }

    /** A record the user may read: handled, handles, copied, or of the user's department. */
    fun readable(collection: String, call: Call, id: String): JsonObject {
        val user = call.user()
        val userId = user.str("id")
        return store.byId(collection, id)?.takeIf {
            it.array("handlers").has(userId) || it.array("handled").has(userId) || it.array("cc").has(userId) ||
                it.str("creatorId") == userId || it.str("deptId") == user.str("deptId")
        } ?: throw ReplyException(failure(404, "公文不存在"))
    }

    for (path in listOf("receiving/v2/detail/unregistered", "receiving/v1/detail", "receiving/v1/history-detail", "receiving/v1/detail/undertaker")) {
        get("api/alamo-business/$path") { call ->
            ok(detailOf(readable("receivings", call, call.param("id").orEmpty()), call.user().str("id")))
        }
    }

    for (path in listOf("process/outbound/v1/detail", "process/outbound/v1/history-detail")) {
        get("api/alamo-business/$path") { call ->
            ok(detailOf(readable("outbounds", call, call.param("id").orEmpty()), call.user().str("id")))
        }
    }

    // Signing an incoming document in for the department: once only.
    post("api/alamo-business/receiving/v1/claim") { call ->
        val user = call.user()
        val record = readable("receivings", call, call.json.obj().str("id"))
        synchronized(store) {
            if (record.str("claimStatus") == "claim") throw ReplyException(failure(400, "该公文已被签收"))
            record.addProperty("claimStatus", "claim")
            record.addProperty("claimerId", user.str("id"))
        }
        ok()
    }

    // Modifying an incoming document; status "-1" returns it to the sender with the reason.
    post("api/alamo-business/receiving/v1/modify") { call ->
        val body = call.json.obj()
        val record = readable("receivings", call, body.str("id"))
        if (body.str("status") == "-1") {
            store.update("receivings", record.str("id"), JsonObject().apply {
                addProperty("stage", "returned")
                addProperty("note", body.str("backMessage"))
                addProperty("assigner", call.user().str("name"))
            })
        }
        ok()
    }

    // The people of a running process's chain, as edited; the record is told by its instance id.
    post("api/alamo-business/general/v1/modify-task-executor") { call ->
        val id = call.param("processInstanceId").orEmpty().removePrefix("instance-")
        val collection = if (store.byId("receivings", id) != null) "receivings" else "outbounds"
        val record = readable(collection, call, id)
        if (record.str("stage") != "todo") throw ReplyException(failure(400, "流程已结束，不能修改"))
        store.update(collection, id, JsonObject().apply { add("chain", call.json) })
        ok()
    }

    /** The user's organisation's dispatch named by the request, or a failure. */
    fun ownDispatch(call: Call, id: String): JsonObject {
        val orgId = call.user().str("orgId")
        return store.byId("dispatches", id)?.takeIf { it.str("orgId") == orgId }
            ?: throw ReplyException(failure(404, "公文不存在"))
    }

    // A dispatch's detail: a draft is sent inside draftDoc; a dispatched one can be withdrawn
    // while no receiver has signed it in.
    get("api/alamo-business/dispatch/v1/detail") { call ->
        val record = ownDispatch(call, call.param("id").orEmpty())
        val detail = record.copyWithout("orgId").apply {
            addProperty("issuedNumberOfDocument", record.str("docNumber"))
            addProperty("printingAndSendingDepartmentName", record.str("draftDeptName"))
            val units = if (record.has("heFaItems")) record.array("heFaItems") else JsonArray()
            addProperty("canWithdraw", record.str("status") == "2" && units.none { it.asJsonObject.int("signState") == 1 || it.asJsonObject.int("status") == 1 })
        }
        ok(if (record.str("status") == "0") JsonObject().apply {
            addProperty("id", record.str("id"))
            addProperty("status", "0")
            add("draftDoc", detail)
        } else detail)
    }

    get("api/alamo-business/document-signature-flow/detail") { call ->
        ok(store.byId("signatures", call.param("id").orEmpty()) ?: throw ReplyException(failure(404, "签章不存在")))
    }

    // Disusing keeps the status the dispatch had, which recovering gives back.
    post("api/alamo-business/dispatch/disuse") { call ->
        val record = ownDispatch(call, call.json.obj().str("id"))
        if (record.str("status") != "1" && record.str("status") != "2") throw ReplyException(failure(400, "该公文不能作废"))
        store.update("dispatches", record.str("id"), JsonObject().apply {
            addProperty("status", "3")
            addProperty("previousStatus", record.str("status"))
        })
        ok()
    }

    post("api/alamo-business/dispatch/recover") { call ->
        val record = ownDispatch(call, call.json.obj().str("id"))
        if (record.str("status") != "3") throw ReplyException(failure(400, "该公文未作废"))
        store.update("dispatches", record.str("id"), JsonObject().apply {
            addProperty("status", record.str("previousStatus").ifEmpty { "1" })
        })
        ok()
    }

    // Modifying a dispatch: its remark and, when sent, its receiving units.
    post("api/alamo-business/dispatch/v1/modify") { call ->
        val body = call.json.obj()
        val record = ownDispatch(call, body.str("id"))
        store.update("dispatches", record.str("id"), JsonObject().apply {
            for (key in listOf("remark", "remarkUser", "remarkInfo")) add(key, body.get(key) ?: com.google.gson.JsonNull.INSTANCE)
            body.get("heFaItems")?.takeIf { it.isJsonArray }?.let { add("heFaItems", it) }
        })
        ok()
    }

    get("api/alamo-business/common-opinions/list") { call ->
        val userId = call.user().str("id")
        val type = call.param("type").orEmpty()
        ok(store.filter("opinions") { it.str("userId") == userId && it.str("type") == type })
    }

    post("api/alamo-business/common-opinions/save") { call ->
        val body = call.json.obj()
        if (body.str("opinion").isBlank()) throw ReplyException(failure(400, "常用意见不能为空"))
        store.insert("opinions", JsonObject().apply {
            addProperty("userId", call.user().str("id"))
            addProperty("opinion", body.str("opinion"))
            addProperty("type", body.str("type"))
        })
        ok()
    }

    /** The user's own opinion named in the body, or a failure. */
    fun ownOpinion(call: Call): JsonObject {
        val userId = call.user().str("id")
        return store.byId("opinions", call.json.obj().str("id"))?.takeIf { it.str("userId") == userId }
            ?: throw ReplyException(failure(404, "常用意见不存在"))
    }

    post("api/alamo-business/common-opinions/update") { call ->
        val opinion = ownOpinion(call)
        store.update("opinions", opinion.str("id"), JsonObject().apply { addProperty("opinion", call.json.obj().str("opinion")) })
        ok()
    }

    post("api/alamo-business/common-opinions/remove") { call ->
        val opinion = ownOpinion(call)
        store.delete("opinions") { it.str("id") == opinion.str("id") }
        ok()
    }

    // The user ends their task on an incoming document or a draft: agree or pass on ("ok",
    // "next") moves it on, finishing it when nobody else must handle it; return ("no") sends it
    // back. The comment joins the document's history.
    post("api/alamo-business/general/v1/complete-task") { call ->
        val user = call.user()
        val userId = user.str("id")
        val body = call.json.obj()
        val documentId = body.str("documentId")
        val record = store.byId("receivings", documentId) ?: store.byId("outbounds", documentId)
            ?: throw ReplyException(failure(404, "公文不存在"))
        synchronized(store) {
            val handlers = record.array("handlers")
            if (!handlers.has(userId)) throw ReplyException(failure(400, "该任务已处理"))
            val flag = body.str("flag")
            val remaining = JsonArray().apply {
                if (flag == "ok") handlers.filter { it.asString != userId }.forEach { add(it) }
            }
            record.add("handlers", remaining)
            val handled = record.array("handled")
            if (!handled.has(userId)) handled.add(userId)
            record.add("handled", handled)
            record.addProperty("stage", when {
                flag == "no" -> "returned"
                remaining.size() == 0 -> "finish"
                else -> record.str("stage")
            })
            val history = record.array("history")
            history.add(JsonObject().apply {
                addProperty("userId", userId)
                addProperty("name", user.str("name"))
                addProperty("flag", flag)
                addProperty("comment", body.str("comment"))
                addProperty("nodeId", body.str("nodeId"))
                addProperty("startDate", body.str("startDate"))
                addProperty("link", body.str("link"))
            })
            record.add("history", history)
        }
        ok()
    }

    // Withdraws a dispatched document (only while the receivers have not registered it): back to
    // "to dispatch", with the reason kept.
    post("api/alamo-business/general/v1/document-withdraw") { call ->
        val orgId = call.user().str("orgId")
        val body = call.json.obj()
        val record = store.byId("dispatches", body.str("id"))?.takeIf { it.str("orgId") == orgId }
            ?: throw ReplyException(failure(404, "公文不存在"))
        if (record.str("status") != "2") throw ReplyException(failure(400, "该公文未分发，无法撤回"))
        store.update("dispatches", record.str("id"), JsonObject().apply {
            addProperty("status", "1")
            addProperty("withdrawReason", body.str("reason"))
        })
        ok()
    }

    // Notice settings of the signed-in user per type ("document"): status 1 on, 0 off.
    get("api/alamo-base/user-notice/list-by-userid-and-type") { call ->
        val userId = call.user().str("id")
        ok(store.filter("userNotices") { it.str("userId") == userId && it.str("type") == call.param("type") })
    }

    post("api/alamo-base/user-notice/all-save-by-type") { call ->
        val userId = call.user().str("id")
        val body = call.json.obj()
        synchronized(store) {
            store.delete("userNotices") { it.str("userId") == userId && it.str("type") == body.str("type") }
            store.insert("userNotices", JsonObject().apply {
                addProperty("type", body.str("type"))
                addProperty("userId", userId)
                addProperty("status", body.int("status"))
            })
        }
        ok()
    }

    get("api/alamo-business/statistical/document") { call ->
        val user = call.user()
        val userId = user.str("id")
        val incoming = store.filter("receivings") {
            receivingLists.getValue("todo")(it, userId) ||
                (it.str("stage") == "unregistered" && it.str("deptId") == user.str("deptId"))
        }.size
        val outbound = store.filter("dispatches") { it.str("orgId") == user.str("orgId") && it.str("status") == "1" }.size
        val nizhi = store.filter("outbounds") { it.str("stage") == "todo" && it.array("handlers").has(userId) }.size
        ok(JsonObject().apply {
            addProperty("incoming", incoming)
            addProperty("outbound", outbound)
            addProperty("nizhi", nizhi)
        })
    }

    // Register templates: a department's of a type, or all of a type; each template's form fields
    // are its signature flow's (document-signature-flow/detail, collection "signatures").
    get("api/alamo-business/document-signature-flow/select-signature-template") { call ->
        call.user()
        val deptId = call.param("deptId").orEmpty()
        val type = call.param("type").orEmpty()
        ok(store.filter("templates") { t -> t.str("type") == type && t.array("departments").any { it.obj().str("departmentId") == deptId } })
    }

    get("api/alamo-business/document-signature-flow/templates-by-type") { call ->
        call.user()
        ok(store.filter("templates") { it.str("type") == call.param("type").orEmpty() })
    }

    // A process definition's approval chain (collection "processes"), as a new process starts it.
    get("api/alamo-business/general/v2/approval-chain") { call ->
        call.user()
        val process = store.byId("processes", call.param("processDefinitionId").orEmpty())
            ?.takeIf { it.str("category") == call.param("category").orEmpty() }
            ?: throw ReplyException(failure(404, "流程不存在"))
        ok(process.array("groups").deepCopy())
    }

    /**
     * Who handles a started process first: the people of the first node after the starter's that
     * has any. A chain with nobody after the starter cannot start.
     */
    fun firstHandlers(chain: JsonArray): JsonArray =
        chain.drop(1).flatMap { it.obj().array("nodes") }.map { it.obj().array("assigneeList") }
            .firstOrNull { it.size() > 0 }
            ?.let { people -> JsonArray().apply { people.forEach { add(it.obj().str("id")) } } }
            ?: throw ReplyException(failure(400, "请选择办理人员"))

    /** The form of a started process: every field the request sent besides the chain. */
    fun formOf(body: JsonObject): JsonObject = body.copyWithout("approvalChainGroups", "id", "flag", "claim")

    // A new draft (拟制): a draft to handle, started once per idempotent key.
    post("api/alamo-business/process/outbound/v1/start-process") { call ->
        val user = call.user()
        val key = call.header("idempotent").orEmpty()
        val body = call.json.obj()
        val form = formOf(body)
        if (form.str("title").isEmpty()) throw ReplyException(failure(400, "标题不能为空"))
        val chain = body.array("approvalChainGroups")
        val handlers = firstHandlers(chain)
        synchronized(store) {
            if (key.isNotEmpty() && store.filter("outbounds") { it.str("idempotent") == key }.isNotEmpty()) {
                throw ReplyException(failure(400, "请勿重复提交"))
            }
            store.insert("outbounds", JsonObject().apply {
                addProperty("title", form.str("title"))
                addProperty("draftDeptName", user.str("department"))
                addProperty("creatorId", user.str("id"))
                addProperty("stage", "todo")
                add("handlers", handlers)
                add("handled", JsonArray().apply { add(user.str("id")) })
                add("cc", JsonArray())
                addProperty("createTime", java.time.LocalDateTime.now().format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")))
                addProperty("idempotent", key)
                add("form", form)
                add("chain", chain)
            })
        }
        ok()
    }

    // Registering a signed-in incoming document (登记): its form and chain; it goes to its handlers.
    post("api/alamo-business/receiving/v1/start-process") { call ->
        val user = call.user()
        val body = call.json.obj()
        val record = readable("receivings", call, body.str("id"))
        val chain = body.array("approvalChainGroups")
        val handlers = firstHandlers(chain)
        synchronized(store) {
            if (record.str("stage") != "unregistered" || record.str("claimStatus") != "claim") {
                throw ReplyException(failure(400, "该公文不能登记"))
            }
            store.update("receivings", record.str("id"), JsonObject().apply {
                addProperty("stage", "todo")
                addProperty("registerDeptId", user.str("deptId"))
                add("handlers", handlers)
                add("handled", JsonArray().apply { add(user.str("id")) })
                add("form", formOf(body))
                add("chain", chain)
            })
        }
        ok()
    }

    // All the logs of one receiving unit (topDeptId) of the user's organisation's dispatch, as kept.
    get("api/alamo-business/dispatch/v1/dispatch-logs") { call ->
        val unit = ownDispatch(call, call.param("id").orEmpty()).array("heFaItems").map { it.asJsonObject }
            .firstOrNull { it.str("depId") == call.param("topDeptId") } ?: throw ReplyException(failure(404, "分发单位不存在"))
        ok(unit.array("logs"))
    }
}

/*
 * Stand-in for the app's backend servers (office.example, api.example, iam.example, …): one small
 * HTTP server on this machine that keeps its data in memory, loads an initial data file at its
 * start and computes each answer from what it holds and from the request. The app reaches it
 * because the system property sigap.server (read where the OkHttp client is built) points every
 * request at it. Each part of the app registers its endpoints in its own <Area>Endpoints.kt,
 * listed in [StubServer.AREAS].
 */
package backend

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.Executors

class StubServer(dataFile: File? = DEFAULT_DATA) {
    val gson: Gson = GsonBuilder().serializeNulls().create()
    val store = DataStore(dataFile)
    private val routes = mutableListOf<Route>()
    private var server: HttpServer? = null

    /** http://127.0.0.1:<port>, once started. */
    lateinit var url: String
        private set

    init {
        AREAS.forEach { register -> register(this) }
    }

    fun get(path: String, handler: (Call) -> Reply) = route("GET", path, handler)

    fun post(path: String, handler: (Call) -> Reply) = route("POST", path, handler)

    fun put(path: String, handler: (Call) -> Reply) = route("PUT", path, handler)

    fun delete(path: String, handler: (Call) -> Reply) = route("DELETE", path, handler)

    private fun route(method: String, path: String, handler: (Call) -> Reply) {
        routes.add(Route(method, path.trim('/').split('/'), handler))
    }

    fun start(port: Int = 0): StubServer {
        val http = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
        http.createContext("/") { exchange -> serve(exchange) }
        http.executor = Executors.newCachedThreadPool()
        http.start()
        server = http
        url = "http://127.0.0.1:${http.address.port}"
        return this
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    private fun serve(exchange: HttpExchange) {
        val reply = try {
            val path = exchange.requestURI.rawPath.trim('/').split('/').map { URLDecoder.decode(it, "UTF-8") }
            val match = routes.firstNotNullOfOrNull { route ->
                route.match(exchange.requestMethod, path)?.let { route to it }
            }
            if (match == null) {
                Reply(404, fail(404, "no such endpoint: ${exchange.requestMethod} ${exchange.requestURI.path}"))
            } else {
                val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
                match.first.handler(Call(this, exchange, match.second, body))
            }
        } catch (e: ReplyException) {
            e.reply
        } catch (e: Exception) {
            Reply(500, fail(500, e.toString()))
        }
        val bytes = when (val b = reply.body) {
            is ByteArray -> b
            is String -> b.toByteArray()
            else -> gson.toJson(b).toByteArray()
        }
        exchange.responseHeaders.add("Content-Type", reply.contentType)
        exchange.sendResponseHeaders(reply.status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    /** The app's reply envelope: {code: 0, msg, data}. */
    fun ok(data: Any? = null): Reply = Reply(200, JsonObject().apply {
        addProperty("code", 0)
        addProperty("msg", "success")
        add("data", if (data == null) JsonNull.INSTANCE else gson.toJsonTree(data))
    })

    /** A failed reply in the app's envelope (HTTP 200, code not 0). */
    fun fail(code: Int, msg: String): JsonObject = JsonObject().apply {
        addProperty("code", code)
        addProperty("msg", msg)
        add("data", JsonNull.INSTANCE)
    }

    fun failure(code: Int, msg: String): Reply = Reply(200, fail(code, msg))

    /** One page of [items] in the app's page shape {list, total, pageSize, pageNum}. */
    fun page(items: List<Any>, pageNum: Int, pageSize: Int): JsonObject {
        val from = ((pageNum - 1) * pageSize).coerceIn(0, items.size)
        val to = (from + pageSize).coerceAtMost(items.size)
        return JsonObject().apply {
            add("list", gson.toJsonTree(items.subList(from, to)))
            addProperty("total", items.size)
            addProperty("pageSize", pageSize)
            addProperty("pageNum", pageNum)
        }
    }

    private class Route(val method: String, val parts: List<String>, val handler: (Call) -> Reply) {
        fun match(requestMethod: String, path: List<String>): Map<String, String>? {
            if (requestMethod != method || path.size != parts.size) return null
            val vars = mutableMapOf<String, String>()
            for ((i, part) in parts.withIndex()) {
                if (part.startsWith("{") && part.endsWith("}")) vars[part.trim('{', '}')] = path[i]
                else if (part != path[i]) return null
            }
            return vars
        }
    }

    companion object {
        /** Every part's endpoints. */
        val AREAS: List<(StubServer) -> Unit> = listOf(
            ::registerAuthEndpoints,
            ::registerConfigEndpoints,
            ::registerCommonEndpoints,
            ::registerAccountEndpoints,
            ::registerThirdPartyEndpoints,
            ::registerContactEndpoints,
            ::registerImEndpoints,
            ::registerWorkbenchEndpoints,
            ::registerNotificationEndpoints,
            ::registerAnnouncementEndpoints,
            ::registerExerciseEndpoints,
            ::registerDocumentEndpoints,
            ::registerMeetingEndpoints,
            ::registerTimelineEndpoints,
        )

        /** The data shipped with the server: one file per part of the app. */
        val DEFAULT_DATA = File("stubs/backend/data")
    }
}

/** A reply: HTTP status and a body (a JSON tree, an object for Gson, a String or bytes). */
class Reply(val status: Int, val body: Any, val contentType: String = "application/json; charset=utf-8")

/** Ends a handler with [reply]. */
class ReplyException(val reply: Reply) : RuntimeException()

/**
 * One request: its path variables, query and form parameters, headers, body, and the user its
 * token names.
 */
class Call(val server: StubServer, private val exchange: HttpExchange, val pathVars: Map<String, String>, val body: String) {
    val query: Map<String, String> = parse(exchange.requestURI.rawQuery)

    /** Form fields of an application/x-www-form-urlencoded body. */
    val form: Map<String, String> by lazy {
        if (exchange.requestHeaders.getFirst("Content-Type")?.startsWith("application/x-www-form-urlencoded") == true) parse(body)
        else emptyMap()
    }

    /** The JSON body. */
    val json: JsonElement by lazy { if (body.isBlank()) JsonNull.INSTANCE else JsonParser.parseString(body) }

    fun header(name: String): String? = exchange.requestHeaders.getFirst(name)

    /** A query, form or path parameter. */
    fun param(name: String): String? = query[name] ?: form[name] ?: pathVars[name]

    fun intParam(name: String, default: Int): Int = param(name)?.toIntOrNull() ?: default

    /** The signed-in user's record, or a 401 reply. */
    fun user(): JsonObject {
        val token = header("Blade-Auth")?.removePrefix("Bearer ")?.trim()
        val userId = token?.let { server.store.sessions[it] }
            ?: throw ReplyException(Reply(401, server.fail(401, "请先登录")))
        return server.store.byId("users", userId) ?: throw ReplyException(Reply(401, server.fail(401, "请先登录")))
    }

    private fun parse(text: String?): Map<String, String> =
        text.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
            val i = it.indexOf('=')
            if (i < 0) URLDecoder.decode(it, "UTF-8") to ""
            else URLDecoder.decode(it.substring(0, i), "UTF-8") to URLDecoder.decode(it.substring(i + 1), "UTF-8")
        }
}

/*
 * Shared parts of the backend stand-in: the file server that attachments and the hybrid pages'
 * getFile download from, and collecting an item into the user's collections.
 */
package backend

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

fun registerCommonEndpoints(server: StubServer) = with(server) {
    /** A stored file's bytes (record "files": id, name, content). */
    get("files/{id}") { call ->
        val file = store.byId("files", call.param("id")!!)
            ?: return@get Reply(404, fail(404, "no such file"))
        Reply(200, file.str("content").toByteArray(Charsets.UTF_8), contentTypeOf(file.str("name")))
    }

    /** Adds the posted item to the user's collections. */
    post("api/alamo-base/collect/collect") { call ->
        val user = call.user()
        val item = call.json.takeIf { it.isJsonObject }?.asJsonObject?.deepCopy()
            ?: return@post failure(400, "收藏内容为空")
        item.remove("id")
        item.addProperty("userId", user.str("id"))
        item.addProperty("collectTime", SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(Date()))
        store.insert("collections", item)
        ok()
    }
}

private fun contentTypeOf(name: String): String = when (name.substringAfterLast('.', "").lowercase(Locale.ROOT)) {
    "pdf" -> "application/pdf"
    "png" -> "image/png"
    "jpg", "jpeg" -> "image/jpeg"
    "txt" -> "text/plain; charset=utf-8"
    else -> "application/octet-stream"
}

/*
 * Shared parts of the backend stand-in: the file server that attachments and the hybrid pages'
 * getFile download from (collecting is served with the address book's collections).
 */
package backend

import java.util.Base64
import java.util.Locale

fun registerCommonEndpoints(server: StubServer) = with(server) {
    /** A stored file's bytes (record "files": id, name, and content as text or, for images, base64). */
    get("files/{id}") { call ->
        val file = store.byId("files", call.param("id")!!)
            ?: return@get Reply(404, fail(404, "no such file"))
        val bytes = file.get("base64")?.let { Base64.getDecoder().decode(it.asString) } ?: file.str("content").toByteArray(Charsets.UTF_8)
        Reply(200, bytes, contentTypeOf(file.str("name")))
    }
}

private fun contentTypeOf(name: String): String = when (name.substringAfterLast('.', "").lowercase(Locale.ROOT)) {
    "pdf" -> "application/pdf"
    "png" -> "image/png"
    "jpg", "jpeg" -> "image/jpeg"
    "txt" -> "text/plain; charset=utf-8"
    else -> "application/octet-stream"
}

/*
 * Shared parts of the backend stand-in: the file server that attachments and the hybrid pages'
 * getFile download from (collecting is served with the address book's collections).
 */
package backend

import java.util.Locale

fun registerCommonEndpoints(server: StubServer) = with(server) {
    /** A stored file's bytes (record "files": id, name, content). */
    get("files/{id}") { call ->
        val file = store.byId("files", call.param("id")!!)
            ?: return@get Reply(404, fail(404, "no such file"))
        Reply(200, file.str("content").toByteArray(Charsets.UTF_8), contentTypeOf(file.str("name")))
    }
}

private fun contentTypeOf(name: String): String = when (name.substringAfterLast('.', "").lowercase(Locale.ROOT)) {
    "pdf" -> "application/pdf"
    "png" -> "image/png"
    "jpg", "jpeg" -> "image/jpeg"
    "txt" -> "text/plain; charset=utf-8"
    else -> "application/octet-stream"
}

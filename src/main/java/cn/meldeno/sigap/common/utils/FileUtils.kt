package cn.meldeno.sigap.common.utils

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import java.io.File

/** Files that a picker hands back. */
object FileUtils {

    /**
     * A local path for [uri]: a file URI's own path, or a copy (under the cache, with the shown
     * name) of a content URI's data. Null when it cannot be read.
     */
    fun getPath(context: Context, uri: Uri): String? = when (uri.scheme) {
        "file" -> uri.path
        "content" -> runCatching {
            val name = context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
                if (it.moveToFirst()) it.getString(0) else null
            } ?: uri.lastPathSegment ?: "file"
            val copy = File(context.cacheDir, File(name).name)
            context.contentResolver.openInputStream(uri)!!.use { input -> copy.outputStream().use { input.copyTo(it) } }
            copy.path
        }.getOrNull()
        else -> null
    }
}

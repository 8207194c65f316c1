package cn.meldeno.sigap.base.common

import java.util.Locale

/**
 * What a file is, told by its name's extension.
 */
object FileNameUtils {
    private val IMAGES = setOf("jpg", "jpeg", "png", "gif", "bmp", "webp", "heic")
    private val DOCUMENTS = setOf("pdf", "doc", "docx", "xls", "xlsx", "ppt", "pptx", "txt", "ofd", "wps", "et", "dps")

    /** The extension without the dot, or "" when the name has none. */
    fun getExtension(name: String?): String {
        if (name == null) return ""
        val slash = name.lastIndexOf('/')
        val dot = name.lastIndexOf('.')
        return if (dot > slash && dot >= 0) name.substring(dot + 1) else ""
    }

    fun isImage(name: String): Boolean = getExtension(name).lowercase(Locale.ROOT) in IMAGES

    fun isSupportedDocument(name: String?): Boolean = getExtension(name).lowercase(Locale.ROOT) in DOCUMENTS
}

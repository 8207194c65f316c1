package cn.meldeno.sigap.common.attachment

import android.net.Uri
import android.os.Parcelable
import cn.meldeno.sigap.base.common.FileNameUtils
import cn.meldeno.sigap.common.file.R
import cn.meldeno.sigap.common.pictureselector.Media
import kotlinx.parcelize.Parcelize

/**
 * A file attached to a document, post or message: [link] is where the server keeps it; once
 * downloaded, [localUri] is the local copy.
 */
@Parcelize
data class Attachment(
    var link: String = "",
    var name: String = "",
    var size: String = "",
    var id: String? = null,
    var localUri: Uri? = null,
    /** What the file is to the form it belongs to (e.g. a document's main text). */
    var type: String = ""
) : Parcelable {
    /** The file's extension, e.g. "pdf". */
    val fileType: String
        get() = FileNameUtils.getExtension(name)
}

fun Attachment.withType(type: String): Attachment = copy(type = type)

fun attachmentToMedia(attachment: Attachment): Media = Media(id = attachment.id, url = attachment.link)

fun mediaToAttachment(media: Media): Attachment =
    Attachment(id = media.id, name = media.url?.substringAfterLast('/') ?: "", link = media.url ?: "")

/** The file type's icon. */
fun Attachment.icon(): Int = when (fileType.lowercase()) {
    "pdf", "ofd" -> R.drawable.common_document_icon_pdf
    "doc", "docx", "wps" -> R.drawable.common_document_icon_word
    "xls", "xlsx", "et" -> R.drawable.common_document_icon_excel
    else -> R.drawable.common_document_icon_other
}

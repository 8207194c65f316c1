package cn.meldeno.sigap.common.attachment

import android.net.Uri
import android.os.Parcelable
import cn.meldeno.sigap.base.common.FileNameUtils
import cn.meldeno.sigap.common.pictureselector.Media
import kotlinx.parcelize.Parcelize

/**
 * A file attached to a document, post or message: [link] is where the server keeps it; once
 * downloaded, [localUri] is the local copy.
 */
@Parcelize
data class Attachment(
    val id: String? = null,
    val name: String = "",
    val link: String = "",
    val size: String = "",
    var localUri: Uri? = null
) : Parcelable {
    /** The file's extension, e.g. "pdf". */
    val fileType: String
        get() = FileNameUtils.getExtension(name)
}

fun attachmentToMedia(attachment: Attachment): Media = Media(id = attachment.id, url = attachment.link)

fun mediaToAttachment(media: Media): Attachment =
    Attachment(id = media.id, name = media.url?.substringAfterLast('/') ?: "", link = media.url ?: "")

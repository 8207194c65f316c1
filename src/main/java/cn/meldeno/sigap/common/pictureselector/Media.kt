package cn.meldeno.sigap.common.pictureselector

import android.net.Uri
import com.luck.picture.lib.entity.LocalMedia
import java.io.File

/**
 * A picture of a selection: a local file ([isLocal], [url] is its path) or a remote one ([url]);
 * [id] is the attachment id of a picture already uploaded.
 */
data class Media(
    val id: String? = null,
    val url: String? = null,
    val isLocal: Boolean = false
) {
    val uri: Uri
        get() = if (isLocal) Uri.fromFile(File(url ?: "")) else Uri.parse(url ?: "")
}

/**
 * The picker's result as a local Media; a file that [originalLocal] (by path) already holds keeps
 * its Media, so it stays equal to the earlier pick.
 */
fun toMedia(localMedia: LocalMedia, originalLocal: Map<String, Media> = emptyMap()): Media {
    val path = localMedia.compressPath.takeIf { localMedia.isCompressed && !it.isNullOrEmpty() }
        ?: localMedia.realPath ?: localMedia.path
    return originalLocal[path] ?: Media(url = path, isLocal = true)
}

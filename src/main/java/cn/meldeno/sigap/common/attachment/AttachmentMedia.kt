package cn.meldeno.sigap.common.attachment

import cn.meldeno.sigap.common.pictureselector.Media

/** Where a picture of a post stands: shown from the server, or on its way up. */
enum class LoadingStatus {
    UPLOAD_WAITING,
    UPLOADING,
    UPLOAD_FAILED,
    UPLOAD_SUCCESS
}

/**
 * A picture of a post with its upload status; a picture that came from the server is already
 * uploaded. [id] is the attachment id the server gave it.
 */
data class AttachmentMedia(
    var media: Media? = null,
    var status: LoadingStatus = LoadingStatus.UPLOAD_SUCCESS,
    var id: String? = media?.id
)

/*
 * Tracks each picture's upload in two maps keyed by Media equality: running while its request is
 * live, uploaded once the server answered. listen should come before upload, because the callbacks
 * start as no-ops. onStart runs on the caller's thread, the other two on the ui scheduler.
 */
package cn.meldeno.sigap.common.uploader

import cn.meldeno.sigap.base.http.unwrapData
import cn.meldeno.sigap.base.rx.SchedulersProvider
import cn.meldeno.sigap.common.attachment.Attachment
import cn.meldeno.sigap.common.pictureselector.Media
import io.reactivex.disposables.Disposable
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import javax.inject.Inject

/**
 * Uploads a screen's picked pictures one by one and tells the screen when each starts, succeeds
 * or fails; [uploaded] holds the attachment the server gave each finished picture.
 */
class ImageUploader @Inject constructor(private val uploadApi: UploadApi, private val schedulersProvider: SchedulersProvider) {
    /**
     * The Disposable of each live request, so remove and release can cancel it.
     */
    private val running = mutableMapOf<Media, Disposable>()
    val uploaded = mutableMapOf<Media, Attachment>()
    private var onStart: (Media) -> Unit = {}
    private var onSuccess: (Media) -> Unit = {}
    private var onFailure: (Media) -> Unit = {}

    fun listen(onStart: (Media) -> Unit, onSuccess: (Media) -> Unit, onFailure: (Media) -> Unit) {
        this.onStart = onStart
        this.onSuccess = onSuccess
        this.onFailure = onFailure
    }

    fun upload(medias: List<Media>) {
        // Skips pictures already running or done, so calling upload again with the whole list
        // starts only new or failed ones; a failed picture is in neither map and is sent again.
        medias.filter { it !in running && it !in uploaded }.forEach { media ->
            val file = File(media.url.orEmpty())
            val part = MultipartBody.Part.createFormData("file", file.name, file.asRequestBody("image/*".toMediaTypeOrNull()))
            onStart(media)
            running[media] = uploadApi.upload(part)
                .unwrapData()
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.ui())
                .subscribe({
                    // Removing first keeps each picture in at most one map, so isAllDone turns
                    // true once the last answer arrives.
                    running.remove(media)
                    uploaded[media] = it
                    onSuccess(media)
                }, {
                    running.remove(media)
                    onFailure(media)
                })
        }
    }

    /**
     * Cancels a live upload and forgets a finished one, so a later upload call treats the picture
     * as new.
     */
    fun remove(media: Media) {
        running.remove(media)?.dispose()
        uploaded.remove(media)
    }

    /**
     * Also true when nothing was started or every upload failed; check uploaded to tell which
     * pictures succeeded.
     */
    fun isAllDone(): Boolean = running.isEmpty()

    /** Stops the uploads still running when [owner] goes away. */
    fun release(owner: Any) {
        // Disposed uploads call neither onSuccess nor onFailure, and finished attachments stay in
        // uploaded.
        running.values.forEach { it.dispose() }
        running.clear()
    }
}

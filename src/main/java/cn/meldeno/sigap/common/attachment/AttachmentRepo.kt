/*
 * Sends a local file to the server through UploadApi and yields the Attachment the server reports
 * for it, unwrapped from the response by unwrapData.
 */
package cn.meldeno.sigap.common.attachment

import cn.meldeno.sigap.base.http.unwrapData
import cn.meldeno.sigap.common.uploader.UploadApi
import io.reactivex.Flowable
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File
import javax.inject.Inject

/** Attachments on the server: uploading a file gives its [Attachment]. */
class AttachmentRepo @Inject constructor(private val uploadApi: UploadApi) {

    /**
     * The part is named "file" and keeps the file's own name; no scheduler is set here, so the
     * caller chooses the threads.
     */
    fun uploadFile(file: File): Flowable<Attachment> =
        uploadApi.upload(
            MultipartBody.Part.createFormData("file", file.name, file.asRequestBody("application/octet-stream".toMediaTypeOrNull()))
        ).unwrapData()
}

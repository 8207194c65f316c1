/*
 * Sends one picked file to the server as a multipart part named "file", labelled with the
 * LocalFile's name rather than the name on disk.
 */
package cn.meldeno.sigap.common.uploader

import cn.meldeno.sigap.base.http.unwrapData
import cn.meldeno.sigap.base.rx.SchedulersProvider
import cn.meldeno.sigap.common.attachment.Attachment
import cn.meldeno.sigap.common.data.LocalFile
import io.reactivex.Flowable
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File
import javax.inject.Inject

/** Uploads a picked file to the file server; the answer, on the ui scheduler, is its attachment. */
class FileUploader @Inject constructor(private val uploadApi: UploadApi, private val schedulersProvider: SchedulersProvider) {

    /**
     * The path is not checked here, so an empty or wrong path only shows up when the request body
     * is read.
     */
    fun upload(localFile: LocalFile): Flowable<Attachment> {
        val file = File(localFile.path)
        val part = MultipartBody.Part.createFormData("file", localFile.name, file.asRequestBody("application/octet-stream".toMediaTypeOrNull()))
        // The request runs on the io scheduler and the Attachment, or an error, arrives on the ui
        // scheduler; nothing is sent until someone subscribes.
        return uploadApi.upload(part)
            .unwrapData()
            .subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.ui())
    }
}

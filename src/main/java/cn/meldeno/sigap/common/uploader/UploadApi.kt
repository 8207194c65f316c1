package cn.meldeno.sigap.common.uploader

import cn.meldeno.sigap.base.http.ApiResult
import cn.meldeno.sigap.common.attachment.Attachment
import io.reactivex.Flowable
import okhttp3.MultipartBody
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

/** The file server: one file up, its attachment (id, name, link) back. */
interface UploadApi {
    @Multipart
    @POST("alamo-base/attachment/upload")
    fun upload(@Part file: MultipartBody.Part): Flowable<ApiResult<Attachment>>
}

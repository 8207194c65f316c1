package cn.meldeno.sigap.base.http

import com.google.gson.annotations.SerializedName

/**
 * The server's reply without data: code 0 is success, anything else a failure told by msg.
 */
open class ApiEmptyResult(
    @SerializedName("code")
    val code: Int = 0,
    @SerializedName("msg")
    val msg: String? = null
) {
    val isSuccess: Boolean
        get() = code == SUCCESS

    companion object {
        const val SUCCESS = 0
    }
}

/**
 * The server's reply carrying [data].
 */
class ApiResult<T>(
    code: Int = 0,
    msg: String? = null,
    @SerializedName("data")
    val data: T? = null
) : ApiEmptyResult(code, msg)

/**
 * A reply whose code is not success (or whose data is missing).
 */
class ApiException(val code: Int, message: String?) : RuntimeException(message)

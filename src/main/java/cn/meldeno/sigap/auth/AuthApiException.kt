package cn.meldeno.sigap.auth

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import retrofit2.Response

/**
 * The OAuth error body: error is the machine-readable code (e.g. "account_unbind"), message the
 * text to show.
 */
data class AuthErrorResult(
    @SerializedName("error")
    val error: String = "",
    @SerializedName("message")
    val message: String = "",
) {
    val errorCode: String
        get() = error
}

/**
 * A failed auth request, with the error body the server sent.
 */
class AuthApiException(response: Response<*>) : RuntimeException() {
    val errorResult: AuthErrorResult = runCatching {
        Gson().fromJson(response.errorBody()?.string(), AuthErrorResult::class.java)
    }.getOrNull() ?: AuthErrorResult(message = response.message())

    override val message: String
        get() = errorResult.message
}

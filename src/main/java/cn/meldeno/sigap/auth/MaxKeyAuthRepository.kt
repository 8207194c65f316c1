/*
 * Signs a user in to the remote identity service. login checks its inputs and AES-encrypts the
 * password with a key and IV both taken from SHA-256 of the installation id. It then posts the
 * password with the username through a lazily built Retrofit service and turns the reply into a
 * single MaxkeyLoginModel or an error. The request runs on the IO scheduler, and its result
 * arrives on the Android main thread. aesDecrypt applies the same derivation in reverse, and
 * sha256Digest supplies the hash both rely on.
 */
package cn.meldeno.sigap.auth

import android.annotation.SuppressLint
import android.util.Base64
import cn.meldeno.sigap.auth.data.MaxkeyApiService
import cn.meldeno.sigap.auth.data.MaxkeyLoginModel
import cn.meldeno.sigap.base.common.Installation
import cn.meldeno.sigap.base.http.ApiResult
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import okhttp3.OkHttpClient
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class MaxKeyAuthRepository {

    /**
     * The service is built on first access and reused for every later login on this instance.
     * Retrofit only accepts a base URL that ends with "/".
     */
    private val apiService: MaxkeyApiService by lazy {
        val client = OkHttpClient.Builder().build()
        val retrofit = Retrofit.Builder()
            .baseUrl("https://iam.example/")
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(MaxkeyApiService::class.java)
        retrofit
    }

    @SuppressLint("CheckResult")
    fun login(username: String, password: String): Single<MaxkeyLoginModel> {
        return Single.create<MaxkeyLoginModel> { emitter ->
            if (username.isEmpty() || password.isEmpty()) {
                emitter.onError(Throwable("Invalid parameters"))
                return@create
            }

            try {
                val installationId = Installation.id()

                // Kotlin's toByteArray defaults to UTF-8, and the ciphertext is sent as standard
                // Base64 on one line.
                val passwordBytes = Base64.encodeToString(
                    password.toByteArray().aesEncrypt(installationId),
                    Base64.NO_WRAP
                )

                val params = mapOf(
                    "username" to username,
                    "password" to passwordBytes,
                    "authType" to "normal"
                )

                // Passing the inner subscription to the emitter means that disposing the returned
                // Single also cancels the request still in flight.
                emitter.setDisposable(apiService.signIn(installationId, params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { response ->
                            handleLoginResponse(emitter, response)
                        },
                        { error ->
                            forwardError(emitter, error)
                        }
                    ))

            } catch (e: Exception) {
                // Failures before the request, such as from Installation.id or the cipher, become
                // the Single's error instead of escaping create.
                emitter.onError(e)
            }
        }
    }

    /**
     * Makes exactly one emitter call per reply. A non-2xx status gives "HTTP Error: <status>",
     * e.g. "HTTP Error: 500". A missing body, or one that is not an ApiResult, gives "Response
     * body is null". A non-zero code gives body.msg, and code 0 whose data is not a
     * MaxkeyLoginModel also gives "Response body is null". Only code 0 with such data succeeds.
     */
    private fun handleLoginResponse(emitter: SingleEmitter<MaxkeyLoginModel>, response: Response<*>) {
        if (response.isSuccessful) {
            val body = response.body() as? ApiResult<*>
            if (body != null) {
                val model = if (body.code == 0) {
                    val modelData = body.data as? MaxkeyLoginModel
                    modelData
                } else {
                    // Returning null skips onSuccess below, and the code check there stops a
                    // second error from being emitted.
                    emitter.onError(Throwable(body.msg))

                    null
                }

                if (model != null) {
                    emitter.onSuccess(model)
                } else if (body.code == 0) {
                    // 成功但没有数据时同样按空响应处理
                    emitter.onError(Throwable("Response body is null"))
                }
            } else {
                emitter.onError(Throwable("Response body is null"))
            }
        } else {
            emitter.onError(Throwable("HTTP Error: ${response.code()}"))
        }
    }

    private fun forwardError(emitter: SingleEmitter<MaxkeyLoginModel>, error: Throwable) {
        emitter.onError(error)
    }

    @Throws(Exception::class)
    fun ByteArray.aesEncrypt(key: String): ByteArray {
        val keyHash = key.sha256Digest()

        // The IV is the first 16 bytes of the same hash that forms the key, so both depend only on
        // the key string. aesDecrypt repeats this derivation exactly, which is what lets it
        // reverse aesEncrypt.
        val ivSpec = keyHash.sliceArray(0 until 16)

        // The full 32-byte hash makes this an AES-256 key.
        val secretKey = SecretKeySpec(keyHash, "AES")

        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")

        cipher.init(Cipher.ENCRYPT_MODE, secretKey, IvParameterSpec(ivSpec))

        val encrypted = cipher.doFinal(this)
        return encrypted
    }

    @Throws(Exception::class)
    fun ByteArray.aesDecrypt(key: String): ByteArray {
        val keyHash = key.sha256Digest()

        val ivSpec = keyHash.sliceArray(0 until 16)

        val secretKey = SecretKeySpec(keyHash, "AES")

        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")

        cipher.init(Cipher.DECRYPT_MODE, secretKey, IvParameterSpec(ivSpec))

        // A wrong key string or altered input generally fails here with BadPaddingException.
        val decrypted = cipher.doFinal(this)
        return decrypted
    }

    @Throws(NoSuchAlgorithmException::class)
    fun String.sha256Digest(): ByteArray {
        // The result is always 32 bytes, and the string is encoded as UTF-8, Kotlin's default.
        val digest = MessageDigest.getInstance("SHA-256").digest(this.toByteArray())
        return digest
    }
}

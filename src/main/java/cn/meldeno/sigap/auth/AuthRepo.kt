/*
 * Builds the authentication calls as RxJava Observables over the injected AuthApi. Each login flow
 * generates a fresh client random, encrypts the credential with the bundled certificate inside
 * Observable.create, and posts the ciphertext. It then decrypts the returned payload with that
 * same random, parses it with Gson into ServerAuth and stores the random on the result. Every
 * public call ends in convertError, so subscribers see either an AuthApiException carrying the
 * HTTP response or a Throwable with a fixed user-facing message. The lazily loaded certificate is
 * the only shared state and is reused by every encrypting flow.
 */
package cn.meldeno.sigap.auth

import android.content.Context
import cn.meldeno.sigap.auth.api.AuthApi
import cn.meldeno.sigap.auth.data.AuthPayload
import cn.meldeno.sigap.auth.data.ServerAuth
import cn.meldeno.sigap.base.di.annotation.CoreScope
import cn.meldeno.sigap.base.extensions.applySchedulers
import cn.meldeno.sigap.base.rx.SchedulersProvider
import cn.meldeno.sigap.base.util.digest
import com.google.gson.Gson
import io.reactivex.Observable
import io.reactivex.ObservableSource
import retrofit2.HttpException
import java.net.UnknownHostException
import javax.inject.Inject
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate

/**
 * 鉴权接口的Repo
 * 根据需求将retrofit接口的Observable实现转换为鉴权相关的业务请求Observable
 */
@CoreScope
class AuthRepo @Inject constructor(
        private val context: Context,
        private val authApi: AuthApi,
        private val gson: Gson,
        private val schedulersProvider: SchedulersProvider
) {
    /*证书*/
    private val certificate: X509Certificate by lazy {
        // Read from assets on first use, which happens inside Observable.create, so a missing or
        // unreadable file surfaces as an onError that convertError turns into the generic failure
        // message. The javax.security.cert form has no provider on the JVM host.
        context.assets.open("szkj.cer").use {
            CertificateFactory.getInstance("X.509").generateCertificate(it) as X509Certificate
        }
    }

    /**获取登陆验证码*/
    fun fetchPicCode() = authApi.getPicCode()
            .onErrorResumeNext { t: Throwable -> convertError(t) }
            .applySchedulers(schedulersProvider)

    /**获取钉钉扫码登录的随机数*/
    fun fetchDingTalkState() = authApi.getDingTalkState()
            .map { configState -> configState.state }
            .applySchedulers(schedulersProvider)
            .onErrorResumeNext { t: Throwable -> convertError(t) }

    /**创建本地服务器授权码 通过token登陆的方式获取本地授权 ACCESS TOKEN*/
    fun authenticateWithToken(accessToken: String): Observable<ServerAuth> {
        // The random is created once per call, not per subscription, so the encryption step and
        // the decryption of the reply always use the same value; resubscribing to the returned
        // Observable reuses it as well.
        val clientRandom = AuthUtils.generateUuid()
        // Encryption runs on subscription rather than when this method is called, so certificate
        // loading and RSA failures become onError and pass through convertError instead of
        // throwing to the caller.
        return Observable.create<String> {
            val rsaEncryptToken = AuthUtils.rsaEncryptToken(certificate, clientRandom, accessToken)
            it.onNext(rsaEncryptToken)
            it.onComplete()
        }
                .flatMap { rsaEncryptToken ->
                    authApi.refreshKeyByPayload(
                            AuthPayload(rsaEncryptToken)
                    )
                            .map { authPayload ->
                                val decryptDataValue = AuthUtils.decryptWithRandom(authPayload.data, clientRandom)
                                // The decrypted text must be JSON that matches ServerAuth; a
                                // mismatched random or a malformed payload fails here and, not
                                // being an HttpException, ends as the generic load-failure
                                // message.
                                val serverAuth = gson.fromJson(decryptDataValue, ServerAuth::class.java)
                                // Keeps the random on the result so whoever holds this ServerAuth
                                // also has the value its payload was decrypted with.
                                serverAuth.clientRandom = clientRandom
                                serverAuth
                            }
                }
                .applySchedulers(schedulersProvider)
                .onErrorResumeNext { t: Throwable -> convertError(t) }
    }

    /**
     * Passes the refresh token straight to the API and only maps failures through convertError.
     */
    fun refreshToken(refreshToken: String) = authApi.refreshToken(
            refreshToken = refreshToken
    ).onErrorResumeNext { t: Throwable -> convertError(t) }

    /** 登陆 自建本地授权 密码授权的方式 */
    fun loginWithPassword(
            account: String,
            password: String,
            bindId: String = ""
    ): Observable<ServerAuth> {
        // Same per-call random scheme as authenticateWithToken: the value goes into the encrypted
        // login payload and is later used to decrypt the server reply.
        val clientRandom = AuthUtils.generateUuid()
        return Observable.create<String> {
            //通过证书的公钥对账号密码进行RSA加密
            val rsaEncryptUsernameAndPassword = AuthUtils.rsaEncryptLogin(
                    certificate,
                    account,
                    digest(password),
                    clientRandom
            )
            // The password reaches the encryption only after digest, so the plain password never
            // goes into the ciphertext; an empty bindId, the default, selects the tokenRSA call
            // without socialId below.
            it.onNext(rsaEncryptUsernameAndPassword)
            it.onComplete()
        }.flatMap { rsaEncryptUsernameAndPassword ->
            (if (bindId.isEmpty())
                //用rsa加密账号密码
                authApi.tokenRSA(
                        data = rsaEncryptUsernameAndPassword
                )
            else
                //使用rsa加密账号密码 和工作号身份标识
                authApi.tokenRSA(
                        data = rsaEncryptUsernameAndPassword,
                        socialId = bindId
                ))
                    .map { authPayload ->
                        val decryptDataValue = AuthUtils.decryptWithRandom(
                                authPayload.data,
                                clientRandom
                        )
                        val serverAuth = gson.fromJson(decryptDataValue, ServerAuth::class.java)
                        serverAuth.clientRandom = clientRandom
                        serverAuth
                    }
        }
                .applySchedulers(schedulersProvider)
                .onErrorResumeNext { t: Throwable -> convertError(t) }
    }

    /**
     * Unwraps only the state field of the response; as in fetchDingTalkState, errors are converted
     * after the schedulers are applied.
     */
    fun fetchWeChatBindState() = authApi.getWeChatState()
            .map { weChatStateObtain ->
                weChatStateObtain.state
            }
            .applySchedulers(schedulersProvider)
            .onErrorResumeNext { t: Throwable -> convertError(t) }

    /**
     * The state is sent as the state header.
     */
    fun loginWithWeChat(code: String, state: String): Observable<ServerAuth> {
        val clientRandom = AuthUtils.generateUuid()
        return Observable.create<String> {
            // Only the code is encrypted together with the client random; the state is not part of
            // the ciphertext and is handed to tokenRSAByMaxkey separately.
            val rsaEncryptCode = AuthUtils.rsaEncryptCode(
                    certificate,
                    code,
                    clientRandom
            )
            it.onNext(rsaEncryptCode)
            it.onComplete()
        }.flatMap { rsaEncryptCode ->
            authApi.tokenRSAByMaxkey(
                    data = rsaEncryptCode,
                    state = state
            )
                    .map { authPayload ->
                        val decryptDataValue = AuthUtils.decryptWithRandom(
                                authPayload.data,
                                clientRandom
                        )
                        val serverAuth = gson.fromJson(decryptDataValue, ServerAuth::class.java)
                        serverAuth.clientRandom = clientRandom
                        serverAuth
                    }
        }
                .applySchedulers(schedulersProvider)
                .onErrorResumeNext { t: Throwable -> convertError(t) }
    }

    /**
     * The source is sent as the client_id of the third-party token request, so one method serves
     * any provider the server accepts under that id.
     */
    fun loginWithSource(
                        code: String,
                        state: String,
                        source: String
    ): Observable<ServerAuth> {
        val clientRandom = AuthUtils.generateUuid()
        return Observable.create<String> {
            // The code is encrypted with rsaEncryptWeCode, while the state travels beside the
            // ciphertext unencrypted.
            val rsaEncryptWeCode = AuthUtils.rsaEncryptWeCode(
                    certificate,
                    code,
                    clientRandom
            )
            it.onNext(rsaEncryptWeCode)
            it.onComplete()
        }.flatMap { rsaEncryptHrCode ->
            authApi.tokenRSAByThirdParty(
                    client_id = source,
                    data = rsaEncryptHrCode,
                    state = state
            )
                    .map { authPayload ->
                        val decryptDataValue = AuthUtils.decryptWithRandom(
                                authPayload.data,
                                clientRandom
                        )
                        val serverAuth = gson.fromJson(decryptDataValue, ServerAuth::class.java)
                        serverAuth.clientRandom = clientRandom
                        serverAuth
                    }
        }
                .applySchedulers(schedulersProvider)
                .onErrorResumeNext { t: Throwable -> convertError(t) }
    }

    /**
     * Generic in T so one mapper serves Observables of any element type; it always returns an
     * error source and never recovers with a value.
     */
    private fun <T> convertError(t: Throwable): ObservableSource<out T> {
        return when {
            // An HTTP error keeps its response inside AuthApiException so callers can inspect it;
            // an HttpException whose response is null falls through to the generic message.
            t is HttpException && t.response() != null -> Observable.error<T>(AuthApiException(t.response()!!))

            // A failed host lookup gets the network message; every other error, including
            // decryption and parsing failures, gets the generic retry message.
            t is UnknownHostException -> Observable.error(Throwable("网络异常, 请检查网络后重试"))

            else -> Observable.error(Throwable("加载失败, 请稍后重试"))
        }
    }

}

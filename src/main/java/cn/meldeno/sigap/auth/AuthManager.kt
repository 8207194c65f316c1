/*
 * Keeps the signed-in session: a ServerAuth token object and the current UserMe, both stored as
 * Gson JSON in the auth preferences and read back when the manager is built. Each login path
 * (password, third-party source, MaxKey) subscribes to a repository call tied to the caller's
 * ScopeProvider, saves the returned ServerAuth, then loadUserMe fetches the user, persists it and
 * calls onSuccess on the caller and on every registered AuthListener. User writes inside the class
 * go through persistUserMe, which sets userMe and so feeds the change stream, while refreshUserMe
 * and syncUserMe also push to the refresh stream. encryptData and decryptData need serverAuth, so
 * they throw until a login or a stored token has set it.
 */
package cn.meldeno.sigap.auth

import android.content.SharedPreferences
import cn.meldeno.sigap.auth.data.AuthPayload
import cn.meldeno.sigap.auth.data.IMToken
import cn.meldeno.sigap.auth.data.MaxkeyLoginModel
import cn.meldeno.sigap.auth.data.MaxkeyTokenModel
import cn.meldeno.sigap.auth.data.PicCode
import cn.meldeno.sigap.auth.data.ServerAuth
import cn.meldeno.sigap.auth.data.UserMe
import cn.meldeno.sigap.base.common.getObject
import cn.meldeno.sigap.base.common.putObject
import cn.meldeno.sigap.base.common.putString
import cn.meldeno.sigap.base.common.removeKey
import cn.meldeno.sigap.base.di.annotation.CoreScope
import cn.meldeno.sigap.base.http.ApiException
import com.google.gson.Gson
import com.tencent.bugly.crashreport.CrashReport
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.ScopeProvider
import dagger.Lazy
import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import kotlin.properties.Delegates
import javax.inject.Inject
import javax.inject.Named
import timber.log.Timber

/**
 * 认证管理器，负责保存和维护登录状态。
 */
@CoreScope
class AuthManager @Inject constructor(
    private val globalListener: GlobalAuthListener,
    private val authRepo: AuthRepo,
    @Named("auth-preferences") private val authPreferences: SharedPreferences,
    private val gson: Gson,

) {

    /**
     * Preference keys for the stored session. logout removes authKey, userMeKey and
     * imSecretKeyName, but lastUserKey survives so the previous account can still be read.
     */
    companion object{
        private const val userMeKey = "user_me"
        private const val lastUserKey = "user_last"
        private const val imSecretKeyName = "user_im_secret_key"
        private const val authKey = "auth"
    }



    /**
     * Member-injected after the constructor runs, so the init block must not touch it, and any
     * method that calls userRepo.get() before injection throws
     * UninitializedPropertyAccessException. Lazy defers creating the repository until the first
     * get().
     */
    @Inject
    lateinit var userRepo: Lazy<UserRepo>

    /**
     * A BehaviorSubject replays its latest UserMe to each new subscriber, so observeUserMeChange
     * callers immediately get the user restored in init.
     */
    private val userMeChangeSubject: BehaviorSubject<UserMe> by lazy { BehaviorSubject.create() }

    /**
     * A plain list with no locking and no duplicate check; a listener added twice is notified
     * twice, and remove drops only one copy.
     */
    private val authListeners = mutableListOf<AuthListener>()

    /**
     * The observable delegate fires on every assignment, even when the same mutated instance is
     * assigned again, as updateAvatar and applyImToken do. Setting null emits nothing, and logout
     * never resets this field.
     */
    var userMe : UserMe? by Delegates.observable(null){
        _, _, newValue ->
        // 用户信息变化时通知订阅者
        newValue?.let {
            userMeChangeSubject.onNext(it)
        }

    }

    /**
     * Restored from preferences during construction; it stays null when nothing was saved, which
     * makes isLoggedIn false and makes encryptData and decryptData throw.
     */
    var serverAuth : ServerAuth? = authPreferences.getObject(authKey, ServerAuth::class)

    /**
     * 用户信息重新拉取后，用于通知全局订阅者
     */
    private val subject: PublishSubject<UserMe> by lazy { PublishSubject.create() }


    /**
     * Runs after the property initializers above, so the delegate is ready; assigning here creates
     * the lazy change subject and emits the stored user if there is one.
     */
    init {
        userMe = authPreferences.getObject(userMeKey, UserMe::class)
    }


    /**
     * 把登录失败的提示统一通知出去。
     */
    private fun notifyListenersOfError(authListener: AuthListener, manager: AuthManager, e: Throwable) {
        // Prefers the server's message from AuthApiException; otherwise it uses localizedMessage,
        // falling back to an empty string when that is null.
        val errorMessage = if (e is AuthApiException) e.errorResult.message else e.localizedMessage ?: ""
        authListener.onFailure(errorMessage)
        // The caller is told first, then each registered listener; a caller that is also
        // registered receives the failure twice.
        for (listener in manager.authListeners) {
            listener.onFailure(errorMessage)
        }
    }

    /**
     * 把最新用户信息保存后，再通知整个应用刷新。
     */
    private fun applyUserMeUpdate(manager: AuthManager, me: UserMe) {
        // Persisting before emitting means subscribers that read userMe during onNext already see
        // the new value.
        manager.persistUserMe(me)
        manager.subject.onNext(me)
    }

    /**
     * 同步用户信息只是后台更新，就算出错也不影响当前已经保存好的本地状态。
     */
    private fun ignoreSyncError(e: Throwable) {
        // 用户信息同步失败不应该影响主流程，如果有需要可以在这里记录日志
    }

    /**
     * 获取最新的用户信息
     */
    fun refreshUserMe(){
        // Neither callback is tied to a scope; on success the user is persisted and pushed to the
        // refresh stream, and any error is dropped.
        userRepo.get().getCurrentUser().subscribe(
            { me -> applyRefreshedUserMe(this, me) },
            { e -> ignoreRefreshError(e) }
        )
    }
    /**
     * 刷新最新的用户信息，并且发射到全局的订阅者那边
     */
    private fun applyRefreshedUserMe(manager: AuthManager, me: UserMe) {
        manager.persistUserMe(me)
        manager.subject.onNext(me)
    }

    /**
     * 后台再次拉取用户信息失败时，不影响当前已经在使用的数据。
     */
    private fun ignoreRefreshError(e: Throwable) {
        // 刷新失败不做特殊处理，继续使用当前已保存的数据
    }

    /**
     * 读取上一次保存过的用户信息。
     */
    fun getLastUserMe(): UserMe? {
        // Because clearAuthState leaves lastUserKey in place, this still returns the previous
        // account after logout, and it returns null only if no user was ever persisted.
        return authPreferences.getObject(lastUserKey, UserMe::class)
    }

    /**
     * 手动保存用户信息。
     */
    fun saveUserMe(userMe: UserMe) {
        persistUserMe(userMe)
    }


    /**
     * 获取图形码
     */
    fun fetchPicCode(): Observable<PicCode> {
        return authRepo.fetchPicCode()
    }

    /**
     * The lock covers only this call. With needUnbind the state is cleared later inside the
     * subscribe callbacks, outside the lock, and both the success and the failure branch end in
     * the same clear and onLogout.
     */
    @Synchronized
    fun logout(reason: String = "", needUnbind: Boolean = false) {
        if (needUnbind) {
            userRepo.get().clearSession().subscribe(
                { b -> onUnbindSuccess(this, reason, b) },
                { e -> onUnbindFailure(this, reason, e) }
            )
        } else {
            Timber.d("user logout, need unbind token is false")
            // State is cleared before onLogout so the global listener already sees isLoggedIn()
            // return false.
            clearAuthState()
            globalListener.onLogout(reason)
        }
    }

    /**
     * 登出动作一样进行，只是额外记录一下解绑是否成功。
     */
    private fun onUnbindSuccess(manager: AuthManager, reason: String, b: Boolean) {
        Timber.d("user token unbind result: $b")
        manager.clearAuthState()
        manager.globalListener.onLogout(reason)
    }

    /**
     * 即使解绑失败，也仍然按登出处理，避免本地会话残留。
     */
    private fun onUnbindFailure(manager: AuthManager, reason: String, e: Throwable) {
        manager.clearAuthState()
        manager.globalListener.onLogout(reason)
        Timber.d("user token unbind failed: ${e.message}")
        e.printStackTrace()
    }

    fun observeUserMe(): Flowable<UserMe> {
        // PublishSubject does not replay, so subscribers get only refreshes emitted after they
        // subscribe; with DROP, items that arrive when the downstream has no outstanding request
        // are discarded.
        return subject.toFlowable(BackpressureStrategy.DROP)
    }

    /**
     * 专门用于监听用户信息本身发生变化的Flowable流。
     * @return Flowable<UserMe> 一个持续发射 UserMe 对象变化的流
     */
    fun observeUserMeChange(): Flowable<UserMe> = userMeChangeSubject.toFlowable(BackpressureStrategy.DROP)

    fun observeAuthText() :Observable<String>{
        return authRepo.fetchDingTalkState()
    }

    fun observeAuthCode(): Observable<String> {
        return authRepo.fetchWeChatBindState()
    }

    /**
     * 获取通讯认证
     */
    fun fetchImToken(
        imId: String,
        scope: Completable,
        onSuccess: (im: String) -> Unit,
        onFailed: (code: Int) -> Unit,
    ) {
        // AutoDispose ends the subscription when the given Completable completes, after which
        // neither callback runs.
        userRepo.get().fetchImToken(imId)
            .`as`(AutoDispose.autoDisposable(scope))
            .subscribe(
                { token -> applyImToken(this, onSuccess, token) },
                { e -> reportImTokenError(onFailed, e) }
            )
    }

    /**
     * 把 IM 令牌写回当前用户信息并保存。
     */
    private fun applyImToken(manager: AuthManager, onSuccess: (String) -> Unit, token: IMToken) {
        // If no user is loaded, the token is discarded and onSuccess is never called, so the
        // caller gets neither callback.
        manager.userMe?.let {
            it.imToken = token.token
            manager.persistUserMe(it)
            onSuccess(token.token)
        }
    }

    /**
     * 错误码为 2007 时回传该错误码，其余情况回传 -1。
     */
    private fun reportImTokenError(onFailed: (Int) -> Unit, e: Throwable) {
        e.printStackTrace()
        // For example, an ApiException with code 2007 yields onFailed(2007), while code 500 or any
        // non-API error yields onFailed(-1).
        if (e is ApiException && e.code == 2007) {
            onFailed(e.code)
        } else {
            onFailed(-1)
        }
    }

    /**
     * 刷新服务端密钥
     */
    @Synchronized
    fun refreshServerKey(): Observable<ServerAuth> {
        // Without a stored session an empty token is sent. The lock covers only building the
        // Observable, not the request, and the doOnNext step mutates and re-saves the stored
        // object only when serverAuth is still non-null when the response arrives.
        val accessToken = serverAuth?.accessToken ?: ""
        return authRepo.authenticateWithToken(accessToken)
            .doOnNext { auth ->
                val p = serverAuth
                p?.let {
                    p.clientRandom = auth.clientRandom
                    p.serverRandom = auth.serverRandom
                    saveServerAuth(p)
                }
            }
    }

    /**
     * 刷新 token
     */
    fun refreshToken(auth: ServerAuth?): Observable<ServerAuth> {
        // Only the refresh token comes from the argument; encryptData uses the current serverAuth
        // field and throws EncryptionException synchronously, before any Observable is returned,
        // when that field is null.
        val refreshToken = auth?.refreshToken ?: ""
        return authRepo.refreshToken(encryptData(refreshToken))
            .map { payload -> decryptServerAuth(this, payload) }
            .doOnNext { auth -> saveBasicAuthOnRefresh(this, auth) }
    }

    /**
     * 解密接口返回的登录令牌，并沿用当前会话的随机串。
     */
    private fun decryptServerAuth(manager: AuthManager, payload: AuthPayload): ServerAuth {
        // Decrypts with the current session and then overwrites both random values with the
        // current session's values (empty strings if there is none), so the refreshed token keeps
        // the existing randoms.
        val json = manager.decryptData(payload.data)
        return manager.gson.fromJson(json, ServerAuth::class.java).apply {
            clientRandom = manager.serverAuth?.clientRandom ?: ""
            serverRandom = manager.serverAuth?.serverRandom ?: ""
        }
    }

    /**
     * 令牌续期成功后，把最新结果保存到本地。
     */
    private fun saveBasicAuthOnRefresh(manager: AuthManager, auth: ServerAuth) {
        // Runs after the map step, so the decrypted object replaces serverAuth both in memory and
        // in preferences.
        manager.saveServerAuth(auth)
    }


    fun addAuthListener(authListener: AuthListener) {
        authListeners.add(authListener)
    }

    fun removeAuthListener(authListener: AuthListener) {
        authListeners.remove(authListener)
    }

    /**
     * 清空沟通密钥。
     */
    fun clearImSecretKey() {
        authPreferences.removeKey(imSecretKeyName)
    }

    /**
     * 使用当前会话密钥解密数据。
     */
    fun decryptData(data: String): String {
        // The elvis throw turns a missing session into EncryptionException instead of passing null
        // to AuthUtils.
        return AuthUtils.decrypt2(data, serverAuth ?: throw EncryptionException())
    }

    /**
     * 使用当前会话密钥加密数据。
     */
    fun encryptData(data: String): String {
        return AuthUtils.encrypt(data, serverAuth ?: throw EncryptionException())
    }

    /**
     * 保存沟通密钥。
     */
    fun saveImSecretKey(secretKey: String) {
        authPreferences.putString(imSecretKeyName, secretKey)
    }

    /**
     * 获取沟通密钥
     *
     */
    fun getImSecretKey() = authPreferences.getString(imSecretKeyName, "") ?: ""

    fun decodeImData(data: String): String {
        return AuthUtils.sha256Hex(data)
    }

    /**
     * 常规账号密码登录接口
     */
    fun loginWithPassword(
        account: String, password: String,
        scopeProvider: ScopeProvider,
        authListener: AuthListener, bindId : String = ""
    ): Disposable {
        // Success path: the token is saved in onAuthSucceeded, then loadUserMe persists the user
        // and reports success. A failed login reaches only this caller's listener, while a failed
        // user fetch also reaches the registered listeners.
        return authRepo.loginWithPassword(account, password, bindId)
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe(
                { auth -> onAuthSucceeded(this, scopeProvider, authListener, auth) },
                { e -> notifyAuthFailure(authListener, e) }
            )
    }

    /**
     * 返回当前是否已经登录。
     */
    fun isLoggedIn(): Boolean {
        // Both parts are required; after logout userMe stays in memory, but serverAuth is null, so
        // this returns false.
        return serverAuth != null && userMe != null
    }

    /**
     * 第三方授权登录
     */
    fun loginWithThirdParty(code: String, state : String, source : String,
                             scopeProvider: ScopeProvider,
                            authListener: BindAuthListener,
    ): Disposable {
        return authRepo.loginWithSource(code,state,source)
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe(
                { auth -> onThirdPartyAuthSucceeded(this, scopeProvider, authListener, auth) },
                { e -> onThirdPartyAuthFailed(authListener, e) }
            )
    }

    /**
     * 账号密码登录成功后，立即把服务端令牌落地，并继续拉取完整用户信息。
     */
    private fun onAuthSucceeded(
        manager: AuthManager,
        scopeProvider: ScopeProvider,
        authListener: AuthListener,
        serverAuth: ServerAuth
    ) {
        // The token is stored before the user request is made, and the state counts as logged in
        // only after loadUserMe persists the user.
        manager.saveServerAuth(serverAuth)
        manager.loadUserMe(scopeProvider, authListener)
    }

    /**
     * 账号密码登录失败时，把后端给出的原因直接抛给页面显示。
     */
    private fun notifyAuthFailure(authListener: AuthListener, e: Throwable) {
        val errorMessage = if (e is AuthApiException) e.errorResult.message else e.localizedMessage ?: ""
        authListener.onFailure(errorMessage)
    }

    /**
     * 第三方授权成功后，先保存令牌，再获取 MaxKey 令牌。
     */
    private fun onThirdPartyAuthSucceeded(
        manager: AuthManager,
        scopeProvider: ScopeProvider,
        authListener: BindAuthListener,
        serverAuth: ServerAuth
    ) {
        manager.saveServerAuth(serverAuth)
        manager.fetchMaxkeyToken(serverAuth, scopeProvider, authListener)
    }

    /**
     * 第三方授权失败时，额外回传授权错误结果；账号未绑定时不带提示文字。
     */
    private fun onThirdPartyAuthFailed(authListener: BindAuthListener, e: Throwable) {
        // Example: an API error "account_unbind" gives onFailure("") then onBindError; another API
        // error gives its message then onBindError; a non-API error gives only onFailure with
        // localizedMessage.
        val isApiError = e is AuthApiException
        val errorMessage = if (isApiError) {
            (e as AuthApiException).let {
                if (it.errorResult.error == "account_unbind") "" else it.errorResult.message
            }
        } else {
            e.localizedMessage ?: ""
        }
        authListener.onFailure(errorMessage)
        if (isApiError) {
            authListener.onBindError((e as AuthApiException).errorResult)
        }
    }

    /**
     * 获取 MaxKey 令牌并写回服务端令牌对象。
     */
    private fun fetchMaxkeyToken(
        serverAuth: ServerAuth,
        scopeProvider: ScopeProvider,
        authListener: AuthListener
    ) {
        // Second step of the third-party path; a failure here notifies the caller and all
        // registered listeners, and the token saved in the previous step stays stored.
        userRepo.get().fetchMaxkeyToken()
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe(
                { model -> applyMaxkeyToken(serverAuth, this, scopeProvider, authListener, model) },
                { e -> notifyTokenError(authListener, this, e) }
            )
    }

    /**
     * 把 MaxKey 扩展令牌合并进登录会话，然后继续拉取完整用户信息。
     */
    private fun applyMaxkeyToken(
        serverAuth: ServerAuth,
        manager: AuthManager,
        scopeProvider: ScopeProvider,
        authListener: AuthListener,
        model: MaxkeyTokenModel
    ) {
        // Mutates the instance already saved by onThirdPartyAuthSucceeded and saves it again, so
        // memory and preferences both carry maxkeyToken before the user is loaded.
        serverAuth.maxkeyToken = model.token
        manager.saveServerAuth(serverAuth)
        manager.loadUserMe(scopeProvider, authListener)
    }

    /**
     * 获取 MaxKey 令牌失败时，通知调用方和所有监听者。
     */
    private fun notifyTokenError(authListener: AuthListener, manager: AuthManager, e: Throwable) {
        val errorMessage = if (e is AuthApiException) e.errorResult.message else e.localizedMessage ?: ""
        authListener.onFailure(errorMessage)
        for (listener in manager.authListeners) {
            listener.onFailure(errorMessage)
        }
    }


    /**
     * Built directly rather than injected; being declared after the init block, it is initialized
     * after the stored user is restored.
     */
    private val maxKeyAuthRepository = MaxKeyAuthRepository()

    /**
     * 对接 MaxKey 接口，并在成功后继续获取平台自己的登录令牌。
     */
    fun loginWithMaxKey(
        account: String, password: String,
        scopeProvider: ScopeProvider,
        authListener: AuthListener, bindId : String = ""
    ): Disposable {
        // Three chained steps: the MaxKey login, then exchanging its code and state for a
        // ServerAuth, then loadUserMe; each step subscribes with the same scope.
        return maxKeyAuthRepository.login(account, password)
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe(
                { model -> onLoginModelReceived(this, scopeProvider, authListener, model) },
                { e -> notifyLoginFailure(authListener, e) }
            )
    }

    /**
     * 把 MaxKey 返回的授权码继续兑换为平台内部令牌。
     */
    private fun onLoginModelReceived(
        manager: AuthManager,
        scopeProvider: ScopeProvider,
        authListener: AuthListener,
        model: MaxkeyLoginModel
    ) {
        // The MaxKey code and state are exchanged for a platform ServerAuth; the model is passed
        // along so its token can be attached afterwards.
        manager.authRepo.loginWithWeChat(model.code, model.state)
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe(
                { auth -> finishMaxkeyLogin(model, manager, scopeProvider, authListener, auth) },
                { e -> notifyTokenExchangeFailure(authListener, e) }
            )
    }

    /**
     * MaxKey 登录链路整体成功后，最终落库平台令牌并刷新用户资料。
     */
    private fun finishMaxkeyLogin(
        model: MaxkeyLoginModel,
        manager: AuthManager,
        scopeProvider: ScopeProvider,
        authListener: AuthListener,
        serverAuth: ServerAuth
    ) {
        // The MaxKey token from the first step is copied onto the platform token before it is
        // saved.
        serverAuth.maxkeyToken = model.token
        manager.saveServerAuth(serverAuth)
        manager.loadUserMe(scopeProvider, authListener)
    }

    /**
     * 兑换平台令牌失败时通知调用方。
     */
    private fun notifyTokenExchangeFailure(authListener: AuthListener, e: Throwable) {
        val errorMessage = if (e is AuthApiException) e.errorResult.message else e.localizedMessage ?: ""
        authListener.onFailure(errorMessage)
    }

    /**
     * MaxKey 登录动作本身失败时，把错误原因统一回传给页面层。
     */
    private fun notifyLoginFailure(authListener: AuthListener, e: Throwable) {
        val errorMessage = if (e is AuthApiException) e.errorResult.message else e.localizedMessage ?: ""
        authListener.onFailure(errorMessage)
    }

    /**
     * 同步用户信息
     */
    fun syncUserMe(scopeProvider : ScopeProvider, onError: (Throwable) -> Unit = { e -> ignoreSyncError(e) }) {
        // By default errors are passed to ignoreSyncError, which does nothing; success persists
        // the user and pushes it to the refresh stream.
        userRepo.get().getCurrentUser()
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe(
                { me -> applyUserMeUpdate(this, me) },
                { e -> onError(e) }
            )
    }

    /**
     * 从仓库加载用户信息
     */
    private fun loadUserMe(scopeProvider : ScopeProvider, listener: AuthListener) {
        userRepo.get().getCurrentUser()
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe(
                { me -> notifyUserMeLoaded(this, listener, me) },
                { e -> notifyListenersOfError(listener, this, e) }
            )
    }

    /**
     * 拿到完整用户资料后，把认证状态正式切成“已登录”。
     */
    private fun notifyUserMeLoaded(manager: AuthManager, authListener: AuthListener, me: UserMe) {
        // Persisting before onSuccess means listeners see isLoggedIn() true, given that every
        // caller saves serverAuth first.
        manager.persistUserMe(me)
        authListener.onSuccess()
        for (listener in manager.authListeners) {
            listener.onSuccess()
        }
    }

    /**
     * Sets memory and preferences together so the stored session matches what the next
     * construction restores.
     */
    private fun saveServerAuth(serverAuth: ServerAuth) {
        this.serverAuth = serverAuth
        authPreferences.putObject(authKey, serverAuth, gson)
    }

    /**
     * Writes both the current and the last-user key, and tags crash reports as "userId|userName".
     */
    private fun persistUserMe(me: UserMe) {
        userMe = me
        authPreferences.putObject(userMeKey, me, gson)
        authPreferences.putObject(lastUserKey, me, gson)
        CrashReport.setUserId("${me.userId}|${me.userName}")
    }

    /**
     * userMe and lastUserKey are left intact; clearing serverAuth alone is enough to make
     * isLoggedIn false. The IM secret key is also removed.
     */
    private fun clearAuthState() {
        serverAuth = null
        authPreferences.removeKey(authKey)
        authPreferences.removeKey(userMeKey)
        authPreferences.removeKey(imSecretKeyName)
        CrashReport.setUserId("not_login")
    }




    /**
     * Does nothing when no user is loaded; otherwise the same instance is mutated and persisted,
     * so the change stream emits that instance again.
     */
    fun updateAvatar(avatar: String){
        userMe?.let {
            it.avatar = avatar
            persistUserMe(it)
        }
    }


    /**
     * Receives the reason passed to logout once local state has been cleared.
     */
    interface GlobalAuthListener {
        fun onLogout(reason: String = "")
    }


    interface AuthListener {
        fun onSuccess()
        fun onFailure(message: String)
    }

    /**
     * For API errors on third-party login, onFailure is always called before onBindError.
     */
    interface BindAuthListener : AuthListener{
        fun onBindError(error : AuthErrorResult)
    }



}

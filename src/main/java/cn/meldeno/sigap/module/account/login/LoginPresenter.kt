/*
 * Runs login for the view by calling AuthManager and turning its listener callbacks into View
 * calls. Each login method calls onLoadingStart first, and its success and failure paths end with
 * finishLoading, so the loading indicator is started and stopped in pairs. Third-party login is
 * split in two. observeThirdPartyCode subscribes to the WeChat or DingTalk code stream and hands
 * each code to the view. loginByThirdParty sends a code, its state and the type's source string to
 * AuthManager.
 */
package cn.meldeno.sigap.module.account.login

import android.text.TextUtils

import cn.meldeno.sigap.auth.AuthErrorResult
import cn.meldeno.sigap.auth.AuthManager
import cn.meldeno.sigap.base.extensions.bindToView

import com.uber.autodispose.AutoDispose
import com.uber.autodispose.ObservableSubscribeProxy
import com.uber.autodispose.ScopeProvider

import javax.inject.Inject

class LoginPresenter @Inject constructor(
        view: LoginContract.View,
        private val authManager: AuthManager
) : LoginContract.Presenter<LoginContract.View>(view) {
    private val useNewAuth = true
    /**
     * After base disposal this also ends the view's loading state, so an indicator started by a
     * login call is cleared even when no listener callback follows.
     */
    override fun dispose() {
        super.dispose()
        view?.finishLoading()
    }

    override fun loginByAccount(scopeProvider: ScopeProvider, account: String, password: String) {
        view?.onLoadingStart()
        if (useNewAuth) {
            authManager.loginWithPassword(account, password, scopeProvider, object : AuthManager.AuthListener {
                override fun onSuccess() {
                    view?.onLoginSuccess()
                    view?.finishLoading()
                }

                override fun onFailure(message: String) {
                    // Failure calls onLoginError before onError, which lets the view handle a
                    // failed account login apart from showing the message.
                    view?.onLoginError()
                    view?.onError(message)
                    view?.finishLoading()
                }
            })
        } else {
            authManager.loginWithPassword(account, password, scopeProvider, object : AuthManager.AuthListener {
                override fun onSuccess() {
                    view?.onLoginSuccess()
                    view?.finishLoading()
                }

                override fun onFailure(message: String) {
                    view?.onLoginError()
                    view?.onError(message)
                    view?.finishLoading()
                }
            })
        }
    }

    override fun loginBySocialId(scopeProvider: ScopeProvider, account: String, password: String, socialId: String) {
        view?.onLoadingStart()
        // This is the same password login as loginByAccount, except that socialId goes to
        // AuthManager as an extra argument. On failure only onError is called, not onLoginError.
        authManager.loginWithPassword(account, password, scopeProvider, object : AuthManager.AuthListener {
            override fun onSuccess() {
                view?.onLoginSuccess()
                view?.finishLoading()
            }

            override fun onFailure(message: String) {
                view?.onError(message)
                view?.finishLoading()
            }
        }, socialId)
    }

    override fun loginByThirdParty(scopeProvider: ScopeProvider, code: String, state:String,  loginType: ThirdPartyLoginType) {
        view?.onLoadingStart()
        // The enum's source string is passed as the source; for Wechat that is WECHAT_MP.
        authManager.loginWithThirdParty(code, state, loginType.source, scopeProvider, object : AuthManager.BindAuthListener {

            // Only a Wechat error whose errorCode equals account_unbind is forwarded, as
            // onAccountUnbound with the error's message. TextUtils.equals also accepts a null
            // errorCode without throwing.
            override fun onBindError(exResult: AuthErrorResult) {
                if (loginType == ThirdPartyLoginType.Wechat &&
                        TextUtils.equals(exResult.errorCode, "account_unbind")) {
                    view?.onAccountUnbound(exResult.message)
                }
            }

            override fun onSuccess() {
                view?.onLoginSuccess()
                view?.finishLoading()
            }

            override fun onFailure(message: String) {

                view?.onError(message)
                view?.finishLoading()
            }

        })
    }

    private fun deliverThirdPartyCode(loginType: ThirdPartyLoginType, code: String) {
        view?.onThirdPartyCodeReceived(code, loginType)
    }

    override fun observeThirdPartyCode(scopeProvider: ScopeProvider, loginType: ThirdPartyLoginType) {
        // Wechat codes come from observeAuthCode and DingTalk codes from observeAuthText. Any
        // other type throws IllegalArgumentException before anything is subscribed.
        val observable = when (loginType) {
            ThirdPartyLoginType.Wechat ->
                authManager.observeAuthCode()
            ThirdPartyLoginType.DingTalk ->
                authManager.observeAuthText()
            else ->
                throw IllegalArgumentException("Unsupported login type: $loginType")
        }
        // AutoDispose ends the subscription when scopeProvider's scope ends. Each emitted code
        // reaches the view paired with the requested type, and errors go to the inherited
        // errorHandler.
        observable
                .bindToView(view)
                .`as`<ObservableSubscribeProxy<String>>(AutoDispose.autoDisposable(scopeProvider))
                .subscribe({ deliverThirdPartyCode(loginType, it) }, errorHandler)
    }


}

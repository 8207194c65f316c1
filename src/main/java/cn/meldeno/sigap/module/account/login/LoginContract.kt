/*
 * Defines the login contract between presenter and view. Every presenter call takes a
 * ScopeProvider to scope its async work, and results come back through the View callbacks.
 * Third-party login takes two steps: observeThirdPartyCode delivers codes through
 * onThirdPartyCodeReceived, and loginByThirdParty then submits one.
 */
package cn.meldeno.sigap.module.account.login

import cn.meldeno.sigap.base.component.BasePresenter
import cn.meldeno.sigap.base.component.BaseView

import com.uber.autodispose.ScopeProvider

interface LoginContract {

    abstract class Presenter<T : View>(view: T) : BasePresenter<T>(view) {

        abstract fun loginByAccount(scopeProvider: ScopeProvider, account: String, password: String)

        abstract fun loginBySocialId(scopeProvider: ScopeProvider, account: String, password: String, socialId: String)

        abstract fun observeThirdPartyCode(scopeProvider: ScopeProvider, loginType: ThirdPartyLoginType)

        abstract fun loginByThirdParty(scopeProvider: ScopeProvider, code: String, state:String, loginType: ThirdPartyLoginType)

    }

    interface View : BaseView {

        fun onLoginSuccess()

        fun onAccountUnbound(message: String)

        fun onLoginError()

        fun onThirdPartyCodeReceived(code: String, loginType: ThirdPartyLoginType)
    }
}

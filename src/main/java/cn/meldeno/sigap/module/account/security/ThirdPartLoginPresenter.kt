/*
 * Runs the server side of binding: fetching the state for a sign-in request, then binding or
 * unbinding the third party, and reporting each result back to the view. Every stream is tied to
 * this presenter with AutoDispose, and errors go to the shared errorHandler.
 */
package cn.meldeno.sigap.module.account.security

import cn.meldeno.sigap.auth.AuthManager
import cn.meldeno.sigap.auth.UserRepo
import cn.meldeno.sigap.module.account.login.ThirdPartyLoginType
import cn.meldeno.sigap.module.account.login.bind.ThirdPartLoginArgs
import com.uber.autodispose.AutoDispose
import javax.inject.Inject

class ThirdPartLoginPresenter @Inject constructor(
    view: ThirdPartLoginContract.View,
    private val authManager: AuthManager,
    private val userRepo: UserRepo
) : ThirdPartLoginContract.Presenter<ThirdPartLoginContract.View>(view) {

    override fun requestState(loginType: ThirdPartyLoginType) {
        // WeChat gets its state from observeAuthCode, and every other type gets it from
        // observeAuthText.
        val state = if (loginType == ThirdPartyLoginType.Wechat) authManager.observeAuthCode() else authManager.observeAuthText()
        state.`as`(AutoDispose.autoDisposable(this))
            .subscribe({ view?.onStateReceived(it, loginType) }, errorHandler)
    }

    override fun bind(args: ThirdPartLoginArgs) {
        // The type's source names the third party to the server; code and state come from the
        // app's sign-in answer.
        userRepo.bindThirdParty(args.loginType.source, args.code, args.state)
            .`as`(AutoDispose.autoDisposable(this))
            .subscribe({ view?.onBindChanged("绑定成功") }, errorHandler)
    }

    override fun unbind(loginType: ThirdPartyLoginType) {
        userRepo.unbindThirdParty(loginType.source)
            .`as`(AutoDispose.autoDisposable(this))
            .subscribe({ view?.onBindChanged("已解除绑定") }, errorHandler)
    }
}

/*
 * Checks the new password locally before any request: it must be non-empty and equal to its
 * confirmation. Only then does it show loading and call UserRepo.resetPassword. Loading is hidden
 * however the call ends, and then success goes to the view and any error to errorHandler.
 */
package cn.meldeno.sigap.module.account.login.pwd

import cn.meldeno.sigap.auth.UserRepo
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.ScopeProvider
import javax.inject.Inject

class ForgetPwdPresenter @Inject constructor(
    view: ForgetPwdContract.View,
    private val userRepo: UserRepo
) : ForgetPwdContract.Presenter<ForgetPwdContract.View>(view) {

    override fun resetPassword(
        password: String,
        confirmPassword: String,
        phone: String,
        smsCode: String,
        scopeProvider: ScopeProvider
    ) {
        when {
            password.isEmpty() -> view?.onError("请输入新密码")
            password != confirmPassword -> view?.onError("两次输入的密码不一致")
            else -> {
                view?.onLoadingStart()
                // confirmPassword is passed first and password second. The two are equal at this
                // point, so the order does not change the values sent.
                userRepo.resetPassword(confirmPassword, password, phone, smsCode)
                    .doFinally { view?.finishLoading() }
                    .`as`(AutoDispose.autoDisposable(scopeProvider))
                    .subscribe({ view?.onPasswordReset() }, errorHandler)
            }
        }
    }
}

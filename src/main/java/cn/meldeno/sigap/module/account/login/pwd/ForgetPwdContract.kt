package cn.meldeno.sigap.module.account.login.pwd

import cn.meldeno.sigap.base.component.BasePresenter
import cn.meldeno.sigap.base.component.BaseView
import com.uber.autodispose.ScopeProvider

/**
 * Contract of the forgotten-password screen: a new password for the phone whose SMS code passed.
 */
interface ForgetPwdContract {

    abstract class Presenter<T : View>(view: T) : BasePresenter<T>(view) {
        abstract fun resetPassword(
            password: String,
            confirmPassword: String,
            phone: String,
            smsCode: String,
            scopeProvider: ScopeProvider
        )
    }

    interface View : BaseView {
        fun onPasswordReset()
    }
}

package cn.meldeno.sigap.module.account.login.pwd

import cn.meldeno.sigap.auth.data.PicCode
import cn.meldeno.sigap.base.component.BasePresenter
import cn.meldeno.sigap.base.component.BaseView
import com.uber.autodispose.ScopeProvider

/**
 * Contract of the phone check that starts a forgotten-password reset: picture code, SMS code, then
 * the reset screen.
 */
interface PhoneCheckContract {

    abstract class Presenter<T : View>(view: T) : BasePresenter<T>(view) {
        abstract fun fetchPicCode(scopeProvider: ScopeProvider)

        /** Checks that the phone belongs to an account before any SMS is sent. */
        abstract fun requestSmsCode(phone: String, scopeProvider: ScopeProvider)

        abstract fun requestSmsWithPicCode(code: String, key: String, phone: String, scopeProvider: ScopeProvider)

        abstract fun checkSmsCode(code: String, phone: String, scopeProvider: ScopeProvider)
    }

    interface View : BaseView {
        fun showPicCode(picCode: PicCode)

        /** [withPicCode] false: the phone is unknown, no SMS goes out. */
        fun requestSmsWithPicCode(withPicCode: Boolean, phone: String)

        fun goToForgetPwd(code: String, phone: String)

        /** true: the SMS is sent; false: it was refused and a new picture code is needed. */
        fun startCountdown(countdown: Boolean)

        fun showLoading()
    }
}

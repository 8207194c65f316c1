package cn.meldeno.sigap.module.account.bindphone

import cn.meldeno.sigap.base.component.BasePresenter
import cn.meldeno.sigap.base.component.BaseView

/**
 * Pairs the bind-phone screen with its presenter. The view calls the presenter's four requests
 * (check, send code, bind, verify), and the presenter answers through the matching view callbacks.
 * Each callback carries a success flag plus an optional message or the phone being checked.
 */
interface BindPhoneContract {

    abstract class Presenter<T : View>(view: T) : BasePresenter<T>(view) {
        abstract fun checkPhoneAvailable(phone: String)
        abstract fun sendVerifyCode(phone: String, userId: String)
        abstract fun bindNewPhone(newPhone: String, userId: String, verifyCode: String)
        abstract fun verifyOldPhone(phone: String, verifyCode: String)
    }

    interface View : BaseView {
        fun onVerifyCodeSent(success: Boolean, message: String?)
        fun onBindResult(success: Boolean, message: String?)
        fun onVerifyCodeResult(success: Boolean, message: String?)
        fun onPhoneCheckResult(success: Boolean, phone: String)
    }
}

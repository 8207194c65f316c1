package cn.meldeno.sigap.module.account.bindphone

import cn.meldeno.sigap.auth.UserRepo
import com.uber.autodispose.AutoDispose
import javax.inject.Inject

class BindPhonePresenter @Inject constructor(
    view: BindPhoneContract.View,
    private val userRepo: UserRepo
) : BindPhoneContract.Presenter<BindPhoneContract.View>(view) {

    /** Sends the SMS code once the phone has passed [sendVerifyCode]'s check. */
    override fun checkPhoneAvailable(phone: String) {
        userRepo.sendSmsVerifyCode(phone)
            .`as`(AutoDispose.autoDisposable(this))
            .subscribe({ view?.onVerifyCodeSent(it, null) }, { view?.onVerifyCodeSent(false, it.message) })
    }

    /** Checks that the phone is free or already the user's own before any code is sent. */
    override fun sendVerifyCode(phone: String, userId: String) {
        userRepo.checkPhoneRelationById(phone, userId, TENANT_ID)
            .`as`(AutoDispose.autoDisposable(this))
            .subscribe({ view?.onPhoneCheckResult(it, phone) }, { view?.onVerifyCodeSent(false, it.message) })
    }

    override fun bindNewPhone(newPhone: String, userId: String, verifyCode: String) {
        userRepo.bindPhone(newPhone, verifyCode, userId)
            .`as`(AutoDispose.autoDisposable(this))
            .subscribe({ view?.onBindResult(it, null) }, { view?.onBindResult(false, it.message) })
    }

    override fun verifyOldPhone(phone: String, verifyCode: String) {
        userRepo.checkPhoneCode(phone, verifyCode)
            .`as`(AutoDispose.autoDisposable(this))
            .subscribe({ view?.onVerifyCodeResult(it, null) }, { view?.onVerifyCodeResult(false, it.message) })
    }

    companion object {
        /** The tenant that UserRepo's other phone calls name. */
        private const val TENANT_ID = "433489"
    }
}

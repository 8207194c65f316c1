/*
 * Runs the forgotten-password phone check as four separate server steps, which the view calls in
 * turn. The steps are: fetch a picture code, confirm the phone is registered, send the SMS using
 * the picture code, and check the SMS code. Each step after the first shows loading and hides it
 * in doFinally, whatever the outcome. Every subscription is bound to the scope the view passes in,
 * and results return as view callbacks; the last callback opens the reset screen with the code and
 * phone.
 */
package cn.meldeno.sigap.module.account.login.pwd

import cn.meldeno.sigap.auth.AuthManager
import cn.meldeno.sigap.auth.UserRepo
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.ScopeProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class PhoneCheckPresenter @Inject constructor(
    view: PhoneCheckContract.View,
    private val authManager: AuthManager,
    private val userRepo: UserRepo
) : PhoneCheckContract.Presenter<PhoneCheckContract.View>(view) {

    override fun fetchPicCode(scopeProvider: ScopeProvider) {
        // Only this step sets its threads here, doing the work on IO and delivering results on the
        // main thread; the other steps subscribe without a scheduler.
        authManager.fetchPicCode()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe({ view?.showPicCode(it) }, errorHandler)
    }

    override fun requestSmsCode(phone: String, scopeProvider: ScopeProvider) {
        view?.showLoading()
        userRepo.checkPhone(phone, TENANT_ID)
            .doFinally { view?.finishLoading() }
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe({ exists ->
                if (!exists) view?.onError("该手机号未注册")
                // Both outcomes reach the view; for an unknown phone, the error message comes
                // first.
                view?.requestSmsWithPicCode(exists, phone)
            }, errorHandler)
    }

    override fun requestSmsWithPicCode(code: String, key: String, phone: String, scopeProvider: ScopeProvider) {
        view?.showLoading()
        userRepo.sendSmsVerifyCodeWithImageCode(code, key, phone)
            .doFinally { view?.finishLoading() }
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe({ sent ->
                view?.startCountdown(sent)
            }, {
                // On failure, the view gets both the error and startCountdown(false), the same
                // signal as a refused send.
                errorHandler(it)
                view?.startCountdown(false)
            })
    }

    override fun checkSmsCode(code: String, phone: String, scopeProvider: ScopeProvider) {
        view?.showLoading()
        // The arguments go phone first, then code, the reverse of this method's parameter order.
        userRepo.checkPhoneCode(phone, code)
            .doFinally { view?.finishLoading() }
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe({ passed ->
                if (passed) view?.goToForgetPwd(code, phone) else view?.onError("短信验证码错误")
            }, errorHandler)
    }

    /**
     * This value is private to this presenter; BindPhonePresenter holds its own copy of the same
     * value.
     */
    companion object {
        /** The tenant that UserRepo's other phone calls name. */
        private const val TENANT_ID = "433489"
    }
}

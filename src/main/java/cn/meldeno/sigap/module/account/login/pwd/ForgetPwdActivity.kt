/*
 * Reads the new password twice. On tapping confirm, it passes both entries, plus the phone and SMS
 * code from the intent extras, to ForgetPwdPresenter, which validates them and calls the server.
 * The presenter drives the screen back through onLoadingStart, onError, finishLoading and
 * onPasswordReset. On success, the activity ends an existing session or opens sign-in, then
 * closes.
 */
package cn.meldeno.sigap.module.account.login.pwd

import android.os.Bundle
import android.view.View
import android.widget.EditText
import cn.meldeno.sigap.auth.AuthManager
import cn.meldeno.sigap.base.annotation.NoNeedLoginActivity
import cn.meldeno.sigap.base.component.BaseMVPActivity
import cn.meldeno.sigap.module.account.R
import cn.meldeno.sigap.router.Router
import dagger.android.AndroidInjection
import javax.inject.Inject

/**
 * Sets a new password for the phone ("phone") whose SMS code ("smsCode") TelephoneCheckActivity
 * checked; afterwards the user signs in again.
 */
@NoNeedLoginActivity
class ForgetPwdActivity : BaseMVPActivity<ForgetPwdContract.View, ForgetPwdPresenter>(), ForgetPwdContract.View {

    @Inject
    lateinit var authManager: AuthManager

    private lateinit var passwordEditText: EditText
    private lateinit var confirmEditText: EditText
    private lateinit var confirmButton: View

    override fun getLayoutResId(): Int = R.layout.m_account_activity_forget_pwd

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes first, so authManager is set before any callback here can read it.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        passwordEditText = findViewById(R.id.edtPassword)
        confirmEditText = findViewById(R.id.edtPasswordConfirm)
        confirmButton = findViewById(R.id.tvConfirm)
        setOnClickListeners(confirmButton)
    }

    override fun onViewClick(view: View) {
        if (view == confirmButton) {
            // Missing extras become empty strings. The presenter checks only the passwords, so an
            // empty phone or code reaches UserRepo unchanged.
            presenter.resetPassword(
                passwordEditText.text.toString(),
                confirmEditText.text.toString(),
                intent.getStringExtra("phone").orEmpty(),
                intent.getStringExtra("smsCode").orEmpty(),
                scopeProvider
            )
        }
    }

    override fun onLoadingStart() {
        showLoading("请稍后...")
    }

    override fun onPasswordReset() {
        toast("密码已重置，请重新登录")
        // The login screen is opened here only when there is no session; a signed-in user goes
        // through logout instead, with the same message.
        if (authManager.isLoggedIn()) {
            authManager.logout("密码已重置，请重新登录")
        } else {
            Router.openLogin()
        }
        finish()
    }
}

/*
 * Adds two password rows from the same item binding into a container and labels them new and
 * confirm. On tapping submit, it checks them locally before calling UserRepo.changeMyPassword with
 * the signed-in user's id. Success logs the user out with a message, and failure only shows a
 * toast. When the activity is opened with hide_back true, the back key does nothing.
 */
package cn.meldeno.sigap.module.account.password

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import cn.meldeno.sigap.auth.AuthManager
import cn.meldeno.sigap.auth.UserRepo
import cn.meldeno.sigap.base.component.BaseActivity
import cn.meldeno.sigap.module.account.R
import cn.meldeno.sigap.module.account.databinding.MAccountPasswordModificationItemBinderBinding
import cn.meldeno.sigap.ui.extensions.clicks
import com.alibaba.android.arouter.facade.annotation.Route
import com.uber.autodispose.AutoDispose
import dagger.android.AndroidInjection
import javax.inject.Inject

/**
 * Changes the signed-in user's password (new password twice); afterwards the user signs in again.
 * Opened with "hide_back" true when the server asks for a change right after sign-in.
 */
@Route(path = "/account/password_modification")
class PasswordModificationActivity : BaseActivity() {

    @Inject
    lateinit var authManager: AuthManager

    @Inject
    lateinit var userRepo: UserRepo

    private lateinit var newPassword: MAccountPasswordModificationItemBinderBinding
    private lateinit var repeatPassword: MAccountPasswordModificationItemBinderBinding

    override fun getLayoutId(): Int = R.layout.m_account_activity_password_modification

    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        val rows = findViewById<LinearLayout>(R.id.llPasswordItems)
        // inflate with attach true adds each row to rows, so the rows appear in call order, with
        // the new password above the confirmation.
        newPassword = MAccountPasswordModificationItemBinderBinding.inflate(layoutInflater, rows, true)
        newPassword.itemNameText.text = "新密码"
        repeatPassword = MAccountPasswordModificationItemBinderBinding.inflate(layoutInflater, rows, true)
        repeatPassword.itemNameText.text = "确认新密码"
        // The click subscription is bound to scopeProvider and ends with the activity.
        findViewById<TextView>(R.id.tvSubmit).clicks(scopeProvider).subscribe { submit() }
    }

    override fun onBackPressed() {
        // The flag is read from the launching intent. When it is absent it defaults to false, and
        // back works normally.
        if (!intent.getBooleanExtra("hide_back", false)) super.onBackPressed()
    }

    private fun submit() {
        val password = newPassword.passwordEditText.text.toString()
        val repeat = repeatPassword.passwordEditText.text.toString()
        // With no signed-in user, the id is empty, and the request is still sent with it.
        val userId = authManager.userMe?.userId.orEmpty()
        // Example: "abc" and "abd" stop at the mismatch toast, and nothing is sent. An empty first
        // field stops even earlier, whatever the second field holds.
        when {
            password.isEmpty() -> toast("请输入新密码")
            password != repeat -> toast("两次输入的密码不一致")
            else -> userRepo.changeMyPassword(password, repeat, userId)
                .`as`(AutoDispose.autoDisposable(scopeProvider))
                .subscribe({
                    toast("密码已修改，请重新登录")
                    // Logout follows only a success. The toast is shown first, and then logout is
                    // passed the same text.
                    authManager.logout("密码已修改，请重新登录")
                }, { toast(it.message ?: "修改密码失败") })
        }
    }
}

/*
 * Shows the signed-in user's masked phone number. Tapping the change link opens the bind-phone
 * screen with its verify action and finishes this activity, so pressing back from there does not
 * return here.
 */
package cn.meldeno.sigap.module.account.bindphone

import android.os.Bundle
import android.widget.TextView
import cn.meldeno.sigap.auth.AuthManager
import cn.meldeno.sigap.base.component.BaseActivity
import cn.meldeno.sigap.module.account.R
import cn.meldeno.sigap.router.Router
import cn.meldeno.sigap.ui.extensions.clicks
import com.alibaba.android.arouter.facade.annotation.Route
import dagger.android.AndroidInjection
import javax.inject.Inject

/** The phone bound to the account; changing it starts by verifying that phone. */
@Route(path = "/account/bind_phone_result")
class BindPhoneResultActivity : BaseActivity() {

    @Inject
    lateinit var authManager: AuthManager

    override fun getLayoutId(): Int = R.layout.m_account_activity_bind_phone_result

    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        // With no signed-in user, or no masked phone, the label ends after the colon with no
        // number.
        findViewById<TextView>(R.id.tvBoundPhone).text = "已绑定手机号：${authManager.userMe?.maskedPhone.orEmpty()}"
        findViewById<TextView>(R.id.tvChangePhone).clicks(scopeProvider).subscribe {
            Router.openBindPhone(BindPhoneActivity.ACTION_VERIFY)
            finish()
        }
    }
}

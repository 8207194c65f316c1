package cn.meldeno.sigap.module.account.login.bind

import android.app.Activity
import android.os.Bundle
import cn.meldeno.sigap.base.annotation.NoNeedLoginActivity
import cn.meldeno.sigap.module.account.login.ThirdPartyLoginType

/**
 * Where DingTalk returns after its sign-in ("authCode" and "state" extras): hands them to the
 * screen that asked, through [ThirdPartLoginArgsDispatcher], and closes.
 */
@NoNeedLoginActivity
class DingTalkAuthActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ThirdPartLoginArgsDispatcher.post(
            ThirdPartLoginArgs(
                intent.getStringExtra("authCode").orEmpty(),
                intent.getStringExtra("state").orEmpty(),
                ThirdPartyLoginType.DingTalk
            )
        )
        finish()
    }
}

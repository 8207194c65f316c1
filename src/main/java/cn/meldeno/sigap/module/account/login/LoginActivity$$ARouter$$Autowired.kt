/*
 * Fills LoginActivity's path and reason fields from the launching intent's extras under the keys
 * path_after_login and login_reason. A field keeps its current value when the intent has no extras
 * or the key is absent, because getString falls back to the passed default.
 */
package cn.meldeno.sigap.module.account.login

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `LoginActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute: LoginActivity = target as LoginActivity
        substitute.path =
            if (null == substitute.intent.extras) substitute.path else substitute.intent.extras!!.getString(
                "path_after_login",
                substitute.path
            )
        substitute.reason =
            if (null == substitute.intent.extras) substitute.reason else substitute.intent.extras!!.getString(
                "login_reason",
                substitute.reason
            )
    }
}

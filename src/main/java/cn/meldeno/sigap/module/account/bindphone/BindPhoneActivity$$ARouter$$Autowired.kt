/*
 * Reads the "bind_action_state" int extra from the launching intent into
 * BindPhoneActivity.bindState. When the extra is absent, the field keeps its current value.
 */
package cn.meldeno.sigap.module.account.bindphone

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `BindPhoneActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The unchecked cast throws ClassCastException if this is given any target other than a
        // BindPhoneActivity.
        val activity = target as BindPhoneActivity
        activity.bindState = activity.intent.getIntExtra(
            "bind_action_state",
            activity.bindState
        )
    }
}

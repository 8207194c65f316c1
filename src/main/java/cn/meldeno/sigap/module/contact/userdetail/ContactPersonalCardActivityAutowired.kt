/*
 * Fills the activity's two router fields from its launch intent: userPayLoad is parsed from the
 * router_payload_user string extra through ARouter's SerializationService, and userId is read from
 * the id extra.
 */
package cn.meldeno.sigap.module.contact.userdetail

import android.util.Log
import cn.meldeno.sigap.router.payload.UserInfoPayload
import com.alibaba.android.arouter.facade.model.TypeWrapper
import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `ContactPersonalCardActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(
            SerializationService::class.java
        )
        val substitute = target as ContactPersonalCardActivity?
        val service = serializationService
        // With no SerializationService registered, userPayLoad is left untouched and only an error
        // is logged.
        if (service != null) {
            substitute!!.userPayLoad = service.parseObject<UserInfoPayload>(
                substitute.intent.getStringExtra("router_payload_user"),
                object : TypeWrapper<UserInfoPayload?>() {}.type
            )
        } else {
            Log.e(
                "ARouter::",
                "You want automatic inject the field 'userPayLoad' in class 'ContactPersonalCardActivity' , then you should implement 'SerializationService' to support object auto inject!"
            )
        }
        // Without extras userId keeps its value, and with extras but no id key the getString
        // default keeps it as well.
        val bundle = substitute!!.intent.extras
        substitute.userId = if (null == bundle) substitute.userId else bundle.getString(
            "id",
            substitute.userId
        )
    }
}

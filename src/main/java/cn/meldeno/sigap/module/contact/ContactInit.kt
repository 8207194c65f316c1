package cn.meldeno.sigap.module.contact

import cn.meldeno.sigap.di.DaggerComposer
import cn.meldeno.sigap.module.contact.di.UserComponentHolder
import com.sankuai.erp.component.appinit.api.SimpleAppInit
import com.sankuai.erp.component.appinit.common.AppInit

/** Registers the user's graph at app start, so the contact screens are injected from it. */
@AppInit(description = "Contact", priority = 200)
class ContactInit : SimpleAppInit() {

    override fun onCreate() {
        super.onCreate()
        DaggerComposer.register(UserComponentHolder)
    }
}

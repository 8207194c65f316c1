/*
 * Registers NotificationComponentHolder with DaggerComposer when the app-init framework runs this
 * init at priority 207. The holder's injectors join the container only later, when compose runs.
 */
package cn.meldeno.sigap.module

import cn.meldeno.sigap.di.DaggerComposer
import cn.meldeno.sigap.module.di.NotificationComponentHolder
import com.sankuai.erp.component.appinit.api.SimpleAppInit
import com.sankuai.erp.component.appinit.common.AppInit

/**
 * Registers the notification centre's Dagger holder at app start.
 */
@AppInit(priority = 207, description = "Notification")
class NotificationInit : SimpleAppInit() {

    override fun onCreate() {
        super.onCreate()
        DaggerComposer.register(NotificationComponentHolder)
    }
}

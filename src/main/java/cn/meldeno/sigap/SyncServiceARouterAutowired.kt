/*
 * Fills the router-annotated fields of SyncService by looking each path up in ARouter and casting
 * the result. A missing route leaves that field null through the nullable cast. The serialization
 * service is fetched and stored but not used by this injection.
 */
package cn.meldeno.sigap

import cn.meldeno.sigap.service.IgsIMServiceProvider
import cn.meldeno.sigap.service.IgsPushServiceProvider

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class SyncServiceARouterAutowired : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance()
                .navigation(SerializationService::class.java)
        // The target must be a SyncService, or the cast throws ClassCastException.
        val substitute = target as SyncService
        substitute.messageService = ARouter.getInstance().build("/igsim/service/message").navigation() as IgsIMServiceProvider?
        substitute.pushTokenService = ARouter.getInstance().build("/push/home/token").navigation() as IgsPushServiceProvider?
    }
}

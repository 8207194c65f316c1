package cn.meldeno.sigap.module

import cn.meldeno.sigap.di.DaggerComposer
import cn.meldeno.sigap.module.di.IMComponentHolder
import com.sankuai.erp.component.appinit.api.SimpleAppInit
import com.sankuai.erp.component.appinit.common.AppInit

/** Registers the IM graph at app start, after the user's graph that it depends on. */
@AppInit(description = "IM", priority = 210)
class IMInit : SimpleAppInit() {

    override fun onCreate() {
        super.onCreate()
        DaggerComposer.register(IMComponentHolder)
    }
}

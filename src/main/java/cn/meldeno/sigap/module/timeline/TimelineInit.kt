/*
 * During app start-up, at init priority 205, this registers the timeline Dagger component holder
 * with DaggerComposer so timeline injections can be resolved.
 */
package cn.meldeno.sigap.module.timeline

import cn.meldeno.sigap.di.DaggerComposer
import cn.meldeno.sigap.module.timeline.di.TimelineComponentHolder
import com.sankuai.erp.component.appinit.api.SimpleAppInit
import com.sankuai.erp.component.appinit.common.AppInit

@AppInit(priority = 205, description = "Timeline")
class TimelineInit : SimpleAppInit() {

    override fun onCreate() {
        super.onCreate()
        DaggerComposer.register(TimelineComponentHolder)
    }
}

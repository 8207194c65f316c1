/*
 * Hooks the workbench into app start. The AppInit framework runs onCreate at priority 206, which
 * registers WorkbenchComponentHolder with DaggerComposer after the base onCreate has run.
 */
package cn.meldeno.sigap.module.workbench

import cn.meldeno.sigap.di.DaggerComposer
import cn.meldeno.sigap.module.workbench.di.WorkbenchComponentHolder
import com.sankuai.erp.component.appinit.api.SimpleAppInit
import com.sankuai.erp.component.appinit.common.AppInit

/**
 * Registers the workbench Dagger holder at app start.
 */
@AppInit(priority = 206, description = "Workbench")
class WorkbenchInit : SimpleAppInit() {

    override fun onCreate() {
        super.onCreate()
        DaggerComposer.register(WorkbenchComponentHolder)
    }
}

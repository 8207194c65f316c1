/*
 * At app startup the app-init framework runs this at priority 205, and it registers the module's
 * Dagger component holder with DaggerComposer.
 */
package cn.meldeno.sigap.module.exerciseCycle

import cn.meldeno.sigap.di.DaggerComposer
import cn.meldeno.sigap.module.exerciseCycle.di.ExerciseCycleComponentHolder
import com.sankuai.erp.component.appinit.api.SimpleAppInit
import com.sankuai.erp.component.appinit.common.AppInit

@AppInit(description = "ExerciseCycle", priority = 205)
class ExerciseCycleInit : SimpleAppInit() {

    override fun onCreate() {
        super.onCreate()
        DaggerComposer.register(ExerciseCycleComponentHolder)
    }
}

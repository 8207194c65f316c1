/*
 * Builds and keeps one workbench component, then hands out Android injectors from it; setup() must
 * run before androidInjector(), or reading the lateinit field throws.
 */
package cn.meldeno.sigap.module.workbench.di

import cn.meldeno.sigap.di.CoreComponentHolder
import cn.meldeno.sigap.di.DaggerModuleVendor
import cn.meldeno.sigap.di.ModuleDispatchingInjector
import dagger.android.DispatchingAndroidInjector

internal object WorkbenchComponentHolder : DaggerModuleVendor {

    lateinit var workbenchComponent: WorkbenchComponent

    override fun setup() {
        workbenchComponent = DaggerWorkbenchComponent.builder()
                .coreComponent(CoreComponentHolder.coreComponent)
                .build()
    }

    override fun androidInjector(): DispatchingAndroidInjector<Any> {
        // Each call creates a fresh ModuleDispatchingInjector, has the component inject into it,
        // and returns that object's dispatching injector.
        return ModuleDispatchingInjector().also {
            workbenchComponent.inject(it)
        }.androidInjector()
    }
}

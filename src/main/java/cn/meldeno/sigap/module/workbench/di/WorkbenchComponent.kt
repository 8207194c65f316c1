/*
 * Dagger component for the workbench module: it takes shared bindings from CoreComponent, installs
 * Android injection plus WorkbenchModule, and scopes its bindings with WorkbenchScope.
 */
package cn.meldeno.sigap.module.workbench.di

import cn.meldeno.sigap.di.CoreComponent
import cn.meldeno.sigap.di.IModuleAndroidInjector
import cn.meldeno.sigap.module.workbench.DeskRepo
import dagger.Component
import dagger.android.AndroidInjectionModule

@WorkbenchScope
@Component(
    dependencies = [CoreComponent::class],
    modules = [AndroidInjectionModule::class, WorkbenchModule::class]
)
interface WorkbenchComponent : IModuleAndroidInjector {

    fun deskRepo(): DeskRepo

    @Component.Builder
    interface Builder {
        /**
         * Must be called before build(), because Dagger requires every declared component
         * dependency to be supplied.
         */
        fun coreComponent(coreComponent: CoreComponent): Builder
        fun build(): WorkbenchComponent
    }
}

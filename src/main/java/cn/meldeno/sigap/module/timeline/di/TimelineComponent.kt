/*
 * Dagger component that takes the core graph as a dependency and adds this module's bindings; the
 * holder injects a dispatching injector through it.
 */
package cn.meldeno.sigap.module.timeline.di

import cn.meldeno.sigap.di.CoreComponent
import cn.meldeno.sigap.di.IModuleAndroidInjector
import cn.meldeno.sigap.module.timeline.db.TimelineDatabase
import dagger.Component
import dagger.android.AndroidInjectionModule

/**
 * The work circle's graph; depends on CoreComponent.
 */
@TimelineScope
@Component(
    dependencies = [CoreComponent::class],
    modules = [AndroidInjectionModule::class, TimelineModule::class]
)
interface TimelineComponent : IModuleAndroidInjector {
    val database: TimelineDatabase

    /**
     * build fails unless coreComponent was set first.
     */
    @Component.Builder
    interface Builder {
        fun coreComponent(core: CoreComponent): Builder
        fun build(): TimelineComponent
    }
}

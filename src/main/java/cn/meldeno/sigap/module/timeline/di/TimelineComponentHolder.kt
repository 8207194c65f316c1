/*
 * Keeps the current TimelineComponent and hands out an Android injector built from it.
 */
package cn.meldeno.sigap.module.timeline.di

import cn.meldeno.sigap.di.CoreComponentHolder
import cn.meldeno.sigap.di.DaggerModuleVendor
import cn.meldeno.sigap.di.ModuleDispatchingInjector
import dagger.android.DispatchingAndroidInjector

/**
 * Registered by TimelineInit; setup() builds the component for the signed-in user.
 */
object TimelineComponentHolder : DaggerModuleVendor {

    /**
     * lateinit, so androidInjector before setup throws; each setup replaces the component and with
     * it every scoped binding.
     */
    lateinit var timelineComponent: TimelineComponent

    /**
     * Each call makes a fresh ModuleDispatchingInjector and fills it from the current component.
     */
    override fun androidInjector(): DispatchingAndroidInjector<Any> {
        val injector = ModuleDispatchingInjector()
        timelineComponent.inject(injector)
        return injector.androidInjector()
    }

    override fun setup() {
        timelineComponent = DaggerTimelineComponent.builder()
            .coreComponent(CoreComponentHolder.coreComponent())
            .build()
    }
}

/*
 * Holds the single exercise-cycle component and hands out Android injectors from it. setup must
 * run before androidInjector, or reading the lateinit component throws
 * UninitializedPropertyAccessException.
 */
package cn.meldeno.sigap.module.exerciseCycle.di

import cn.meldeno.sigap.di.CoreComponentHolder
import cn.meldeno.sigap.di.DaggerModuleVendor
import cn.meldeno.sigap.di.ModuleDispatchingInjector
import dagger.android.DispatchingAndroidInjector

object ExerciseCycleComponentHolder : DaggerModuleVendor {

    lateinit var exerciseCycleComponent: ExerciseCycleComponent



    /**
     * Each call builds a fresh ModuleDispatchingInjector, lets the component fill it, and returns
     * the dispatching injector it now carries.
     */
    override fun androidInjector(): DispatchingAndroidInjector<Any> {
        val injector = ModuleDispatchingInjector()
        exerciseCycleComponent.inject(injector)
        return injector.androidInjector()
    }

    override fun setup(){
        exerciseCycleComponent = DaggerExerciseCycleComponent.builder()
            .coreComponent(CoreComponentHolder.coreComponent())
            .build()
    }
}

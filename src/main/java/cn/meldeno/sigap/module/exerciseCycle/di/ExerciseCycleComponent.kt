/*
 * Dagger component for the exercise-cycle feature: it draws shared bindings from CoreComponent,
 * installs the dagger.android injector map and this feature's module, and exposes the scoped
 * database to callers.
 */
package cn.meldeno.sigap.module.exerciseCycle.di

import cn.meldeno.sigap.di.CoreComponent
import cn.meldeno.sigap.di.IModuleAndroidInjector
import cn.meldeno.sigap.module.exerciseCycle.db.ExerciseCycleDatabase
import dagger.Component
import dagger.android.AndroidInjectionModule

@ExerciseCycleScope
@Component(
    dependencies = [CoreComponent::class],
    modules = [AndroidInjectionModule::class, ExerciseCycleModule::class]
)
interface ExerciseCycleComponent: IModuleAndroidInjector{
    val database: ExerciseCycleDatabase

    @Component.Builder
    interface Builder {
        fun coreComponent(core: CoreComponent): Builder
        fun build(): ExerciseCycleComponent
    }
}

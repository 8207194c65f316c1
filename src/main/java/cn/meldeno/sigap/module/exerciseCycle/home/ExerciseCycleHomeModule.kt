/*
 * Binds the home fragment as its screen's contract View inside the home injector subcomponent.
 */
package cn.meldeno.sigap.module.exerciseCycle.home

import dagger.Binds
import dagger.Module

@Module
abstract class ExerciseCycleHomeModule {
    @Binds
    abstract fun bindView(view: ExerciseCycleHomeFragment):ExerciseCycleHomeContract.View

}

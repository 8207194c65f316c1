/*
 * Dagger binding that supplies the detail activity as the contract's View, which the presenter's
 * injected constructor receives.
 */
package cn.meldeno.sigap.module.exerciseCycle.detail

import dagger.Binds
import dagger.Module

@Module
abstract class ExerciseCycleDetailModule {
    @Binds
    abstract fun bindView(activity: ExerciseCycleDetailActivity): ExerciseCycleDetailContract.View
}

/*
 * Binds the list activity as the contract View injected into its presenter.
 */
package cn.meldeno.sigap.module.exerciseCycle.praise

import dagger.Binds
import dagger.Module

@Module
abstract class ExerciseCyclePraiseListModule {

    @Binds
    abstract fun bindView(activity: ExerciseCyclePraiseListActivity): ExerciseCyclePraiseListContract.View
}

/*
 * Binds ExerciseCycleListActivity as the injected ExerciseCycleListContract.View.
 */
package cn.meldeno.sigap.module.exerciseCycle.list

import dagger.Binds
import dagger.Module

@Module
abstract class ExerciseCycleListModule {
    @Binds
    abstract fun bindView(activity: ExerciseCycleListActivity): ExerciseCycleListContract.View
}

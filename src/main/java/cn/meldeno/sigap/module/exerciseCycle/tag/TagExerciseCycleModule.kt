/*
 * Binds the activity as the contract's View, so Dagger can inject it into the presenter.
 */
package cn.meldeno.sigap.module.exerciseCycle.tag

import dagger.Binds
import dagger.Module

@Module
abstract class TagExerciseCycleModule {
	@Binds
	abstract fun bindView(activity: TagExerciseCycleActivity): TagExerciseCycleContract.View
}

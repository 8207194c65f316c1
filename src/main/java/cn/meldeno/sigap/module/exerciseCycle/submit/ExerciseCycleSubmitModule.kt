/*
 * Dagger module that binds the two activities to the view interfaces their presenters inject.
 */
package cn.meldeno.sigap.module.exerciseCycle.submit

import cn.meldeno.sigap.module.exerciseCycle.submit.tag.ExerciseCycleTagsActivity

import dagger.Binds
import dagger.Module

@Module
abstract class ExerciseCycleSubmitModule {

    @Binds
    abstract fun bindSubmitView(activity: ExerciseCycleSubmitActivity): ExerciseCycleSubmitContract.View

    @Binds
    abstract fun bindTagView(activity: ExerciseCycleTagsActivity): ExerciseCycleTagContract.View

}

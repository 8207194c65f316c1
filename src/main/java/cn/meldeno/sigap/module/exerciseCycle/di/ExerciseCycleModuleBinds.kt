/*
 * Registers the feature's activities, fragments and polling service with dagger.android, so the
 * component's dispatching injector can inject them. Each @ContributesAndroidInjector method yields
 * a subcomponent of the feature component. Its target can therefore use the ExerciseCycleScope
 * bindings plus any module named in the annotation, such as a screen's View binding.
 */
package cn.meldeno.sigap.module.exerciseCycle.di

import cn.meldeno.sigap.module.exerciseCycle.ExerciseCycleMainFragment
import cn.meldeno.sigap.module.exerciseCycle.detail.ExerciseCycleDetailActivity
import cn.meldeno.sigap.module.exerciseCycle.detail.ExerciseCycleDetailModule
import cn.meldeno.sigap.module.exerciseCycle.home.ExerciseCycleHomeFragment
import cn.meldeno.sigap.module.exerciseCycle.home.ExerciseCycleHomeModule
import cn.meldeno.sigap.module.exerciseCycle.home.ExerciseCycleWebFragment
import cn.meldeno.sigap.module.exerciseCycle.list.ExerciseCycleListActivity
import cn.meldeno.sigap.module.exerciseCycle.list.ExerciseCycleListModule
import cn.meldeno.sigap.module.exerciseCycle.polling.ExerciseCycleStatePollingService
import cn.meldeno.sigap.module.exerciseCycle.praise.ExerciseCyclePraiseListActivity
import cn.meldeno.sigap.module.exerciseCycle.praise.ExerciseCyclePraiseListModule
import cn.meldeno.sigap.module.exerciseCycle.submit.ExerciseCycleSubmitActivity
import cn.meldeno.sigap.module.exerciseCycle.submit.ExerciseCycleSubmitModule
import cn.meldeno.sigap.module.exerciseCycle.submit.tag.ExerciseCycleTagsActivity
import cn.meldeno.sigap.module.exerciseCycle.tag.TagExerciseCycleActivity
import cn.meldeno.sigap.module.exerciseCycle.tag.TagExerciseCycleModule
import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class ExerciseCycleModuleBinds {


    /**
     * No extra module: the web fragment is injected only from bindings already in the feature
     * component.
     */
    @ContributesAndroidInjector
    abstract fun contributeExerciseCycleWebFragment(): ExerciseCycleWebFragment

    @ContributesAndroidInjector(modules = [ExerciseCycleListModule::class])
    abstract fun contributeExerciseCycleListActivity(): ExerciseCycleListActivity

    /**
     * ExerciseCycleHomeModule binds the home fragment as the home contract's View, so a presenter
     * taking that View can be built in this subcomponent.
     */
    @ContributesAndroidInjector(modules = [ExerciseCycleHomeModule::class])
    abstract fun contributeExerciseCycleHomeFragment(): ExerciseCycleHomeFragment

    @ContributesAndroidInjector
    abstract fun contributeExerciseCycleMainFragment(): ExerciseCycleMainFragment

    @ContributesAndroidInjector(modules = [ExerciseCyclePraiseListModule::class])
    abstract fun contributeExerciseCyclePraiseListActivity(): ExerciseCyclePraiseListActivity

    @ContributesAndroidInjector(modules = [TagExerciseCycleModule::class])
    abstract fun contributeTagExerciseCycleActivity(): TagExerciseCycleActivity

    /**
     * The tags screen is given the submit screen's module, so it resolves the same bindings as the
     * submit activity.
     */
    @ContributesAndroidInjector(modules = [ExerciseCycleSubmitModule::class])
    abstract fun contributeExerciseCycleTagsActivity(): ExerciseCycleTagsActivity

    /**
     * Services go through the same dispatching map as activities and fragments; no per-service
     * module is added here.
     */
    @ContributesAndroidInjector
    abstract fun contributeExerciseCycleStatePollingService(): ExerciseCycleStatePollingService


    @ContributesAndroidInjector(modules = [ExerciseCycleSubmitModule::class])
    abstract fun contributeExerciseCycleSubmitActivity(): ExerciseCycleSubmitActivity

    @ContributesAndroidInjector(modules = [ExerciseCycleDetailModule::class])
    abstract fun contributeExerciseCycleDetailActivity(): ExerciseCycleDetailActivity
}

/*
 * Lists the screens and the polling service that Dagger can inject through this component; each
 * entry gets its own subcomponent with the listed modules, plus everything TimelineModule
 * provides, such as the API and DAO.
 */
package cn.meldeno.sigap.module.timeline.di

import cn.meldeno.sigap.module.timeline.detail.TimelineDetailActivity
import cn.meldeno.sigap.module.timeline.detail.TimelineDetailModule
import cn.meldeno.sigap.module.timeline.home.TimelineHomeFragment
import cn.meldeno.sigap.module.timeline.home.TimelineHomeModule
import cn.meldeno.sigap.module.timeline.list.TimelineListActivity
import cn.meldeno.sigap.module.timeline.list.TimelineListModule
import cn.meldeno.sigap.module.timeline.polling.TimelineStatePollingService
import cn.meldeno.sigap.module.timeline.praise.TimelinePraiseListActivity
import cn.meldeno.sigap.module.timeline.praise.TimelinePraiseListModule
import cn.meldeno.sigap.module.timeline.submit.TimelineSubmitActivity
import cn.meldeno.sigap.module.timeline.submit.TimelineSubmitModule
import cn.meldeno.sigap.module.timeline.submit.tag.TimelineTagsActivity
import cn.meldeno.sigap.module.timeline.tag.TagTimelineActivity
import cn.meldeno.sigap.module.timeline.tag.TagTimelineModule
import dagger.Module
import dagger.android.ContributesAndroidInjector

/**
 * The work circle's screens and its polling service, each injected through TimelineComponent.
 */
@Module
abstract class TimelineModuleBinds {

    /**
     * TimelineHomeModule makes the injected fragment serve as TimelineHomeContract.View inside its
     * subcomponent.
     */
    @ContributesAndroidInjector(modules = [TimelineHomeModule::class])
    abstract fun contributeTimelineHomeFragment(): TimelineHomeFragment

    @ContributesAndroidInjector(modules = [TimelineListModule::class])
    internal abstract fun contributeTimelineListActivity(): TimelineListActivity

    @ContributesAndroidInjector(modules = [TimelineDetailModule::class])
    abstract fun contributeTimelineDetailActivity(): TimelineDetailActivity

    @ContributesAndroidInjector(modules = [TagTimelineModule::class])
    abstract fun contributeTagTimelineActivity(): TagTimelineActivity

    @ContributesAndroidInjector(modules = [TimelineSubmitModule::class])
    abstract fun contributeTimelineSubmitActivity(): TimelineSubmitActivity

    /**
     * The tag picker reuses TimelineSubmitModule, so it gets the same bindings as the publish
     * screen, in a separate subcomponent.
     */
    @ContributesAndroidInjector(modules = [TimelineSubmitModule::class])
    abstract fun contributeTimelineTagsActivity(): TimelineTagsActivity

    @ContributesAndroidInjector(modules = [TimelinePraiseListModule::class])
    abstract fun contributeTimelinePraiseListActivity(): TimelinePraiseListActivity

    /**
     * No extra module: the service gets only what TimelineComponent and its dependencies provide.
     */
    @ContributesAndroidInjector
    abstract fun contributeTimelineStatePollingService(): TimelineStatePollingService
}

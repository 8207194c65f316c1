package cn.meldeno.sigap.module.timeline.submit

import cn.meldeno.sigap.module.timeline.submit.tag.TimelineTagsActivity
import dagger.Binds
import dagger.Module

/**
 * Binds the publish screen and the topic picker to their contract views.
 */
@Module
abstract class TimelineSubmitModule {

    @Binds
    abstract fun bindSubmitView(activity: TimelineSubmitActivity): TimelineSubmitContract.View

    @Binds
    abstract fun bindTagView(activity: TimelineTagsActivity): TimelineTagContract.View
}

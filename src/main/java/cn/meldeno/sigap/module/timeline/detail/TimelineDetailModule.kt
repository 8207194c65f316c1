/*
 * Binds TimelineDetailActivity as the View injected into TimelineDetailPresenter.
 */
package cn.meldeno.sigap.module.timeline.detail

import dagger.Binds
import dagger.Module

@Module
abstract class TimelineDetailModule {

    @Binds
    abstract fun bindView(activity: TimelineDetailActivity): TimelineDetailContract.View
}

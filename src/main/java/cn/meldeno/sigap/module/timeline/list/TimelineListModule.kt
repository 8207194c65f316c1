/*
 * Binds TimelineListActivity as the injected TimelineListContract.View, such as for the presenter.
 */
package cn.meldeno.sigap.module.timeline.list

import dagger.Binds
import dagger.Module

@Module
internal abstract class TimelineListModule {

    @Binds
    internal abstract fun bindView(activity: TimelineListActivity): TimelineListContract.View

}

package cn.meldeno.sigap.module.timeline.praise

import dagger.Binds
import dagger.Module

@Module
abstract class TimelinePraiseListModule {
    @Binds
    abstract fun bindView(activity: TimelinePraiseListActivity): TimelinePraiseListContract.View
}

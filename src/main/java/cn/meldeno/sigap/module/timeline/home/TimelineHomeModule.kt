package cn.meldeno.sigap.module.timeline.home

import dagger.Binds
import dagger.Module

@Module
abstract class TimelineHomeModule {
    /** The presenter's View is this fragment. */
    @Binds
    abstract fun bindView(view: TimelineHomeFragment): TimelineHomeContract.View
}

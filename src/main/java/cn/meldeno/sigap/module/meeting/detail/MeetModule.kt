/*
 * A Dagger module that supplies MeetDetailActivity wherever MeetContract.View is injected.
 */
package cn.meldeno.sigap.module.meeting.detail

import dagger.Binds
import dagger.Module

@Module
abstract class MeetModule{
    @Binds
    abstract fun bindView(activity: MeetDetailActivity): MeetContract.View
}

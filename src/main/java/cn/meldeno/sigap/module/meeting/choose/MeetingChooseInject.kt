/*
 * Dagger module that supplies MeetingChooseActivity wherever a MeetingChooseContract.View is
 * injected.
 */
package cn.meldeno.sigap.module.meeting.choose

import dagger.Binds
import dagger.Module

@Module
abstract class MeetingChooseInject {

    @Binds
    abstract fun bindView(activity: MeetingChooseActivity): MeetingChooseContract.View
}

/*
 * Dagger module that binds MeetingVideoSubmitActivity as the submit contract's View.
 */
package cn.meldeno.sigap.module.meeting.video.submit

import dagger.Binds
import dagger.Module

@Module
abstract class MeetVideoSubmitModule {

    @Binds
    abstract fun bindView(activity: MeetingVideoSubmitActivity): MeetingVideoSubmitContract.View
}

/*
 * Binds MeetingQrActivity as the MeetingQrContract.View that is injected into MeetingQrPersenter.
 */
package cn.meldeno.sigap.module.meeting.qr

import dagger.Binds
import dagger.Module

@Module
abstract class MeetingQrModule {

    @Binds
    abstract fun bindView(activity: MeetingQrActivity): MeetingQrContract.View
}

/*
 * Registers each meeting screen with dagger.android. For each annotated method, Dagger generates a
 * subcomponent under MeetingComponent for that activity or fragment, carrying the listed modules,
 * which mostly bind the screen as its own view. Calling AndroidInjection.inject on a screen with
 * no method here fails at runtime, so a new screen needs its own entry.
 */
package cn.meldeno.sigap.module.meeting.di

import cn.meldeno.sigap.module.meeting.choose.MeetingChooseActivity
import cn.meldeno.sigap.module.meeting.choose.MeetingChooseInject
import cn.meldeno.sigap.module.meeting.detail.MeetDeptAttendUserActivity
import cn.meldeno.sigap.module.meeting.detail.MeetDetailActivity
import cn.meldeno.sigap.module.meeting.detail.MeetModule
import cn.meldeno.sigap.module.meeting.qr.MeetingQrActivity
import cn.meldeno.sigap.module.meeting.qr.MeetingQrModule
import cn.meldeno.sigap.module.meeting.receiving.MeetingConnectorActivity
import cn.meldeno.sigap.module.meeting.receiving.MeetingCreateActivity
import cn.meldeno.sigap.module.meeting.receiving.MeetingCreateModule
import cn.meldeno.sigap.module.meeting.receiving.MeetingHomeActivity
import cn.meldeno.sigap.module.meeting.receiving.MeetingHomeModule
import cn.meldeno.sigap.module.meeting.video.list.ListVideoMeetingModule
import cn.meldeno.sigap.module.meeting.video.list.MeetingVideoListActivity
import cn.meldeno.sigap.module.meeting.video.list.agenda.MeetingAgendaFragment
import cn.meldeno.sigap.module.meeting.video.list.end.MeetingEndFragment
import cn.meldeno.sigap.module.meeting.video.submit.MeetVideoSubmitModule
import cn.meldeno.sigap.module.meeting.video.submit.MeetingVideoSubmitActivity
import cn.meldeno.sigap.module.meeting.list.participants.ParticipantActivity
import cn.meldeno.sigap.module.meeting.list.participants.ParticipantModule
import cn.meldeno.sigap.module.meeting.setting.MeetingSettingActivity
import cn.meldeno.sigap.module.meeting.setting.MeetingSettingModule
import dagger.Module
import dagger.android.ContributesAndroidInjector

/** One injector per meeting screen, each with its contract module. */
@Module
abstract class MeetingModuleBinds {

    @ContributesAndroidInjector(modules = [MeetingChooseInject::class])
    abstract fun contributeMeetingChooseActivity(): MeetingChooseActivity

    @ContributesAndroidInjector(modules = [MeetingHomeModule::class])
    abstract fun contributeMeetingHomeActivity(): MeetingHomeActivity

    @ContributesAndroidInjector(modules = [MeetModule::class])
    abstract fun contributeMeetDetailActivity(): MeetDetailActivity

    @ContributesAndroidInjector(modules = [MeetingQrModule::class])
    abstract fun contributeMeetingQrActivity(): MeetingQrActivity

    @ContributesAndroidInjector(modules = [ParticipantModule::class])
    abstract fun contributeParticipantActivity(): ParticipantActivity

    /**
     * The list activity and the two fragments below each get a separate subcomponent built from
     * ListVideoMeetingModule, so each of the three screens is injected from its own copy of that
     * module's bindings.
     */
    @ContributesAndroidInjector(modules = [ListVideoMeetingModule::class])
    abstract fun contributeMeetingVideoListActivity(): MeetingVideoListActivity

    @ContributesAndroidInjector(modules = [ListVideoMeetingModule::class])
    abstract fun contributeMeetingAgendaFragment(): MeetingAgendaFragment

    @ContributesAndroidInjector(modules = [ListVideoMeetingModule::class])
    abstract fun contributeMeetingEndFragment(): MeetingEndFragment

    @ContributesAndroidInjector(modules = [MeetVideoSubmitModule::class])
    abstract fun contributeMeetingVideoSubmitActivity(): MeetingVideoSubmitActivity

    @ContributesAndroidInjector(modules = [MeetingSettingModule::class])
    abstract fun contributeMeetingSettingActivity(): MeetingSettingActivity

    /**
     * No module is installed here: this screen only field-injects types, the repository and the
     * signed-in user, that the parent graphs must already provide.
     */
    @ContributesAndroidInjector
    abstract fun contributeMeetingConnectorActivity(): MeetingConnectorActivity

    /**
     * The form's subcomponent binds MeetingCreateActivity as MeetingCreateContract.View for
     * MeetingCreatePresenter.
     */
    @ContributesAndroidInjector(modules = [MeetingCreateModule::class])
    abstract fun contributeMeetingCreateActivity(): MeetingCreateActivity
}

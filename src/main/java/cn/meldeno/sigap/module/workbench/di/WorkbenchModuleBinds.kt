/*
 * Tells dagger.android which workbench fragments and activities can be injected: each abstract
 * method generates a subcomponent for its return type, added to the map behind the component's
 * DispatchingAndroidInjector. Screens that list a module get that module's bindings only inside
 * their own subcomponent; the rest see just the WorkbenchComponent and CoreComponent graph.
 */
package cn.meldeno.sigap.module.workbench.di

import cn.meldeno.sigap.module.workbench.WorkbenchFragment
import cn.meldeno.sigap.module.workbench.briefing.BriefingDetailActivity
import cn.meldeno.sigap.module.workbench.briefing.BriefingListActivity
import cn.meldeno.sigap.module.workbench.briefing.BriefingModule
import cn.meldeno.sigap.module.workbench.report.detail.DetailReportModule
import cn.meldeno.sigap.module.workbench.report.detail.ReportDetailActivity
import cn.meldeno.sigap.module.workbench.report.list.ListReportModule
import cn.meldeno.sigap.module.workbench.report.list.ReportListActivity
import cn.meldeno.sigap.module.workbench.report.list.receive.ReportReceiveFragment
import cn.meldeno.sigap.module.workbench.report.list.send.ReportSendFragment
import cn.meldeno.sigap.module.workbench.systemnotice.SystemNoticeActivity
import cn.meldeno.sigap.module.workbench.systemnotice.SystemNoticeFragment
import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class WorkbenchModuleBinds {

    /**
     * No extra modules, so the fragment is injected from parent bindings alone.
     */
    @ContributesAndroidInjector
    abstract fun workbenchFragmentInjector(): WorkbenchFragment

    @ContributesAndroidInjector
    abstract fun systemNoticeFragmentInjector():SystemNoticeFragment

    @ContributesAndroidInjector
    abstract fun systemNoticeActivityInjector():SystemNoticeActivity

    /// region ================report ===
    @ContributesAndroidInjector(modules = [ListReportModule::class])
    abstract fun reportSendFragmentInjector(): ReportSendFragment

    /**
     * The send fragment, receive fragment and list activity each get a separate subcomponent with
     * its own ListReportModule bindings, so nothing scoped inside one is shared with the others.
     */
    @ContributesAndroidInjector(modules = [ListReportModule::class])
    abstract fun reportReceiveFragmentInjector(): ReportReceiveFragment

    @ContributesAndroidInjector(modules =  [ListReportModule::class])
    abstract fun reportListActivityInjector(): ReportListActivity

    /**
     * Only the detail activity gets DetailReportModule's bindings.
     */
    @ContributesAndroidInjector(modules = [DetailReportModule::class])
    abstract fun reportDetailActivityInjector(): ReportDetailActivity
    ///endregion ================report ===

    /// region ================briefing ===
    @ContributesAndroidInjector(modules = [BriefingModule::class])
    abstract fun briefingListActivityInjector(): BriefingListActivity

    /**
     * Unlike the briefing list, the detail activity gets no BriefingModule, so it can use only
     * bindings from the parent graph.
     */
    @ContributesAndroidInjector
    abstract fun briefingDetailActivityInjector(): BriefingDetailActivity
    ///endregion ================briefing ===
}

/*
 * Declares which document screens can be injected through dagger-android. Each
 * @ContributesAndroidInjector method makes Dagger generate a subcomponent for that screen as a
 * child of DocumentComponent. The screen gets everything the document graph offers, such as
 * DocumentRepo, plus the bindings of the modules it lists, as DocApprovalChainModule does by
 * binding its fragment as the chain View. A screen that calls AndroidInjection.inject without an
 * entry here has no injector factory and fails at runtime. The entries are independent, so their
 * order does not matter.
 */
package cn.meldeno.sigap.module.document.di

import cn.meldeno.sigap.module.document.DocumentHomeActivity
import cn.meldeno.sigap.module.document.incoming.DocumentInComingActivity
import cn.meldeno.sigap.module.document.incoming.list.DocumentInComingListFragment
import cn.meldeno.sigap.module.document.incoming.list.DocumentInComingListModule
import cn.meldeno.sigap.module.document.setting.DocumentSettingActivity
import cn.meldeno.sigap.module.document.setting.DocumentSettingModule
import cn.meldeno.sigap.module.document.nizhi.DocumentNiZhiActivity
import cn.meldeno.sigap.module.document.nizhi.list.DocumentNiZhiListFragment
import cn.meldeno.sigap.module.document.nizhi.list.DocumentNiZhiListModule
import cn.meldeno.sigap.module.document.outbound.DocumentOutBoundActivity
import cn.meldeno.sigap.module.document.outbound.list.DocumentOutBoundListFragment
import cn.meldeno.sigap.module.document.outbound.list.DocumentOutBoundListModule
import cn.meldeno.sigap.module.document.detail.action.DocProcessActivity
import cn.meldeno.sigap.module.document.detail.action.DocProcessModule
import cn.meldeno.sigap.module.document.detail.action.edit.EditActivity
import cn.meldeno.sigap.module.document.detail.action.edit.EditHomeActivity
import cn.meldeno.sigap.module.document.outbound.detail.DocOutBoundDetailActivity
import cn.meldeno.sigap.module.document.outbound.detail.DocOutBoundDetailInject
import cn.meldeno.sigap.module.document.signing.DocPaperFragment
import cn.meldeno.sigap.module.document.signing.DocPaperModule
import cn.meldeno.sigap.module.document.detail.DocDetailModule
import cn.meldeno.sigap.module.document.detail.fragment.DocApprovalChainFragment
import cn.meldeno.sigap.module.document.detail.fragment.DocApprovalChainModule
import cn.meldeno.sigap.module.document.incoming.detail.DocInComingDetailActivity
import cn.meldeno.sigap.module.document.incoming.detail.DocInComingDetailInject
import cn.meldeno.sigap.module.document.nizhi.detail.DocNiZhiDetailActivity
import dagger.Module
import cn.meldeno.sigap.module.document.signing.DocSigningActivity
import cn.meldeno.sigap.module.document.outbound.log.DocOutBoundDistributedLogActivity
import cn.meldeno.sigap.module.document.outbound.statistical.DocumentStatisticalActivity
import cn.meldeno.sigap.module.document.outbound.written.DocumentWrittenActivity
import dagger.android.ContributesAndroidInjector

/** The document screens that are injected, each with the module that binds its view. */
@Module
abstract class DocumentModuleBinds {

    /**
     * With no extra module, only the document graph's own bindings reach this activity.
     */
    @ContributesAndroidInjector
    abstract fun contributeDocumentHomeActivity(): DocumentHomeActivity

    @ContributesAndroidInjector
    abstract fun contributeDocumentInComingActivity(): DocumentInComingActivity

    /**
     * The listed module adds bindings to this fragment's subcomponent only; other screens do not
     * see them.
     */
    @ContributesAndroidInjector(modules = [DocumentInComingListModule::class])
    abstract fun contributeDocumentInComingListFragment(): DocumentInComingListFragment

    @ContributesAndroidInjector(modules = [DocumentSettingModule::class])
    abstract fun contributeDocumentSettingActivity(): DocumentSettingActivity

    @ContributesAndroidInjector
    abstract fun contributeDocumentNiZhiActivity(): DocumentNiZhiActivity

    /**
     * Each list fragment is paired with its own list module, so one list's view binding never
     * reaches another list's subcomponent.
     */
    @ContributesAndroidInjector(modules = [DocumentNiZhiListModule::class])
    abstract fun contributeDocumentNiZhiListFragment(): DocumentNiZhiListFragment

    @ContributesAndroidInjector
    abstract fun contributeDocumentOutBoundActivity(): DocumentOutBoundActivity

    @ContributesAndroidInjector(modules = [DocumentOutBoundListModule::class])
    abstract fun contributeDocumentOutBoundListFragment(): DocumentOutBoundListFragment

    /**
     * DocProcessModule is installed only in the process screen's subcomponent.
     */
    @ContributesAndroidInjector(modules = [DocProcessModule::class])
    abstract fun contributeDocProcessActivity(): DocProcessActivity

    @ContributesAndroidInjector
    abstract fun contributeEditHomeActivity(): EditHomeActivity

    @ContributesAndroidInjector
    abstract fun contributeEditActivity(): EditActivity

    @ContributesAndroidInjector(modules = [DocOutBoundDetailInject::class])
    abstract fun contributeDocOutBoundDetailActivity(): DocOutBoundDetailActivity

    @ContributesAndroidInjector(modules = [DocPaperModule::class])
    abstract fun contributeDocPaperFragment(): DocPaperFragment

    @ContributesAndroidInjector(modules = [DocInComingDetailInject::class])
    abstract fun contributeDocInComingDetailActivity(): DocInComingDetailActivity

    @ContributesAndroidInjector(modules = [DocDetailModule::class])
    abstract fun contributeDocNiZhiDetailActivity(): DocNiZhiDetailActivity

    @ContributesAndroidInjector(modules = [DocApprovalChainModule::class])
    abstract fun contributeDocApprovalChainFragment(): DocApprovalChainFragment

    /**
     * Written with full names because these register screens are not imported above.
     */
    @ContributesAndroidInjector(modules = [cn.meldeno.sigap.module.document.incoming.register.RegisterModule::class])
    abstract fun contributeRegisterActivity(): cn.meldeno.sigap.module.document.incoming.register.field.RegisterActivity

    @ContributesAndroidInjector(modules = [cn.meldeno.sigap.module.document.incoming.register.ProcessSettingModule::class])
    abstract fun contributeProcessSettingActivity(): cn.meldeno.sigap.module.document.incoming.register.process.ProcessSettingActivity

    /**
     * The screens from here down have no modules and get only the document graph's bindings.
     */
    @ContributesAndroidInjector
    abstract fun contributeDocSigningActivity(): DocSigningActivity

    @ContributesAndroidInjector
    abstract fun contributeDocOutBoundDistributedLogActivity(): DocOutBoundDistributedLogActivity

    @ContributesAndroidInjector
    abstract fun contributeDocumentStatisticalActivity(): DocumentStatisticalActivity

    @ContributesAndroidInjector
    abstract fun contributeDocumentWrittenActivity(): DocumentWrittenActivity
}

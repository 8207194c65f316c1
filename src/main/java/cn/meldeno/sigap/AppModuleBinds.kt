/*
 * Dagger bindings that map the talk service implementation to its provider interface. They also
 * generate injector subcomponents for the home, hybrid web and test web activities, the hybrid web
 * fragment and the sync service, so each gets members injection through the app's injector.
 */
package cn.meldeno.sigap

import cn.meldeno.sigap.module.home.HomeActivity
import cn.meldeno.sigap.module.hybrid.HybridWebActivity
import cn.meldeno.sigap.module.hybrid.HybridWebFragment
import cn.meldeno.sigap.module.talk.GanTangTalkService
import cn.meldeno.sigap.module.test.WebTestActivity
import cn.meldeno.sigap.service.TalkServiceProvider
import dagger.Binds
import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class AppModuleBinds {

    /**
     * Any request for TalkServiceProvider receives the GanTangTalkService instance, which Dagger
     * must be able to construct.
     */
    @Binds
    abstract fun bindTalkService(talkService: GanTangTalkService): TalkServiceProvider

    @ContributesAndroidInjector
    abstract fun bindHomeActivity(): HomeActivity

    @ContributesAndroidInjector
    abstract fun bindHybridWebActivity(): HybridWebActivity

    @ContributesAndroidInjector
    abstract fun bindHybridWebFragment(): HybridWebFragment

    @ContributesAndroidInjector
    abstract fun bindSyncService(): SyncService

    @ContributesAndroidInjector
    abstract fun bindWebTestActivity(): WebTestActivity
}

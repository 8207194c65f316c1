/*
 * Has Dagger generate one injector subcomponent for each of the two notification centre screens,
 * each installing NotificationInject.
 */
package cn.meldeno.sigap.module.di

import cn.meldeno.sigap.module.NotificationCenterHomeActivity
import cn.meldeno.sigap.module.ui.NotificationFragment
import dagger.Module
import dagger.android.ContributesAndroidInjector

/**
 * The notification centre's screens, each with its view bound by NotificationInject.
 */
@Module
abstract class NotificationModuleBinds {

    /**
     * Each of these methods gets its own generated subcomponent.
     */
    @ContributesAndroidInjector(modules = [NotificationInject::class])
    abstract fun notificationCenterHomeActivityInjector(): NotificationCenterHomeActivity

    @ContributesAndroidInjector(modules = [NotificationInject::class])
    abstract fun notificationFragmentInjector(): NotificationFragment
}

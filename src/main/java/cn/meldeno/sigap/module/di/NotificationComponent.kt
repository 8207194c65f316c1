/*
 * Dagger root for the notification module, built on CoreComponent and UserComponent; it installs
 * NotificationModule, which also brings in AnnouncementModule, and exposes NotificationRepo to
 * outside callers.
 */
package cn.meldeno.sigap.module.di

import cn.meldeno.sigap.di.CoreComponent
import cn.meldeno.sigap.di.IModuleAndroidInjector
import cn.meldeno.sigap.module.api.NotificationRepo
import cn.meldeno.sigap.module.contact.di.UserComponent
import dagger.Component
import dagger.android.AndroidInjectionModule

/**
 * @desc OA 消息通知组件
 *
 */
@NotificationScope
@Component(
    dependencies = [CoreComponent::class, UserComponent::class],
    modules = [
        AndroidInjectionModule::class,
        NotificationModule::class
    ]
)
interface NotificationComponent : IModuleAndroidInjector {
    fun getNotificationRepo(): NotificationRepo

    /**
     * Both setters must be called before build, since the generated builder rejects a missing
     * dependency component.
     */
    @Component.Builder
    interface Builder {
        fun build(): NotificationComponent
        fun setCoreComponent(coreComponent: CoreComponent): Builder
        fun setUserComponent(userComponent: UserComponent): Builder
    }
}

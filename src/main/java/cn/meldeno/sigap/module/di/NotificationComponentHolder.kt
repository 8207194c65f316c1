/*
 * Builds and keeps the NotificationComponent and hands out its Android injector; setup must follow
 * population of CoreComponentHolder and UserComponentHolder.
 */
package cn.meldeno.sigap.module.di

import cn.meldeno.sigap.di.CoreComponentHolder
import cn.meldeno.sigap.di.DaggerModuleVendor
import cn.meldeno.sigap.di.ModuleDispatchingInjector
import cn.meldeno.sigap.module.contact.di.UserComponentHolder
import dagger.android.DispatchingAndroidInjector

/**
 * @desc OA 消息通知组件接口
 *
 */
object NotificationComponentHolder : DaggerModuleVendor {
    /**
     * Reading this before setup throws UninitializedPropertyAccessException.
     */
    lateinit var notificationComponent: NotificationComponent

    override fun setup() {
        notificationComponent = DaggerNotificationComponent.builder()
            .setCoreComponent(CoreComponentHolder.coreComponent)
            .setUserComponent(UserComponentHolder.userComponent)
            .build()
    }

    override fun androidInjector(): DispatchingAndroidInjector<Any> {
        // A new ModuleDispatchingInjector is injected by notificationComponent on every call, and
        // only its androidInjector is returned.
        return ModuleDispatchingInjector()
            .apply { notificationComponent.inject(this) }
            .androidInjector
    }
}

/*
 * Binds notification screens to the view interfaces of their contracts.
 */
package cn.meldeno.sigap.module.di

import cn.meldeno.sigap.module.NotificationCenterHomeActivity
import cn.meldeno.sigap.module.ui.NfcContract
import cn.meldeno.sigap.module.ui.NotificationContract
import cn.meldeno.sigap.module.ui.NotificationFragment
import dagger.Binds
import dagger.Module

@Module
abstract class NotificationInject {

    /**
     * NotificationFragment 实现了NfcContract.View接口
     * 返回类型表明哪种类型应该绑定
     * 方法参数指向一个实例进行注入
     */
    @Binds
    internal abstract fun bindNfcView(notificationFragment: NotificationFragment): NfcContract.View

    @Binds
    internal abstract fun bindNotificationView(activity: NotificationCenterHomeActivity): NotificationContract.View
}

/*
 * Builds and keeps the IMComponent and hands out its Android injector; setup must run after the
 * core and user holders are filled and before imComponent is read.
 */
package cn.meldeno.sigap.module.di

import cn.meldeno.sigap.di.CoreComponentHolder
import cn.meldeno.sigap.di.DaggerModuleVendor
import cn.meldeno.sigap.di.ModuleDispatchingInjector
import cn.meldeno.sigap.module.contact.di.UserComponentHolder
import dagger.android.DispatchingAndroidInjector

/**
 * @desc OA IM 组件接口
 */
object IMComponentHolder: DaggerModuleVendor {
    /**
     * Reading this before setup throws UninitializedPropertyAccessException.
     */
    lateinit var imComponent: IMComponent

    override fun setup() {
        imComponent = DaggerIMComponent.builder()
            .setCoreComponent(CoreComponentHolder.coreComponent)
            .setUserComponent(UserComponentHolder.userComponent)
            .build()
    }

    override fun androidInjector(): DispatchingAndroidInjector<Any> {
        // Each call injects a fresh ModuleDispatchingInjector from imComponent and returns only
        // its androidInjector.
        return ModuleDispatchingInjector().apply { imComponent.inject(this) }.androidInjector
    }

}

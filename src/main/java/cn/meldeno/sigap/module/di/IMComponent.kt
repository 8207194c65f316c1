/*
 * Dagger root for the IM module, built on CoreComponent and UserComponent; it installs IMModule
 * and exposes IgsIMManager, while its injector methods come from IModuleAndroidInjector.
 */
package cn.meldeno.sigap.module.di

import cn.meldeno.sigap.di.CoreComponent
import cn.meldeno.sigap.di.IModuleAndroidInjector
import cn.meldeno.sigap.module.IgsIMManager
import cn.meldeno.sigap.module.contact.di.UserComponent
import dagger.Component
import dagger.android.AndroidInjectionModule

/**
 * @desc  OA IM 组件
 */

@IMScope
@Component(
    dependencies = [CoreComponent::class, UserComponent::class],
    modules = [AndroidInjectionModule::class, IMModule::class]
)
interface IMComponent : IModuleAndroidInjector {
    /**
     * Provision method that code outside the graph uses to obtain IgsIMManager.
     */
    fun getIgsIMManager(): IgsIMManager

    /**
     * Both dependency setters must be called before build, or the generated builder throws.
     */
    @Component.Builder
    interface Builder {
        fun build(): IMComponent

        fun setCoreComponent(coreComponent: CoreComponent): Builder
        fun setUserComponent(userComponent: UserComponent): Builder
    }
}

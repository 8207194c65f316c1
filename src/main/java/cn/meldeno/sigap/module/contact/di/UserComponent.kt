package cn.meldeno.sigap.module.contact.di

import cn.meldeno.sigap.di.CoreComponent
import cn.meldeno.sigap.di.CoreComponentHolder
import cn.meldeno.sigap.di.DaggerModuleVendor
import cn.meldeno.sigap.di.IModuleAndroidInjector
import cn.meldeno.sigap.di.ModuleDispatchingInjector
import cn.meldeno.sigap.module.contact.ContactManager
import cn.meldeno.sigap.module.contact.ContactRepo
import dagger.Component
import dagger.android.AndroidInjectionModule
import dagger.android.DispatchingAndroidInjector

/**
 * The signed-in user's graph: the address book (network, the user's department database) and the
 * contact screens' injectors. AppComponent and IMComponent depend on it and see what it provides
 * here.
 */
@UserScope
@Component(
    dependencies = [CoreComponent::class],
    modules = [AndroidInjectionModule::class, UserModule::class, ContactModuleBinds::class]
)
interface UserComponent : IModuleAndroidInjector {
    fun userCache(): UserCache
    fun contactRepo(): ContactRepo
    fun contactManager(): ContactManager

    @Component.Builder
    interface Builder {
        fun coreComponent(coreComponent: CoreComponent): Builder
        fun build(): UserComponent
    }
}

/**
 * Holds the [UserComponent] of the current [CoreComponentHolder.coreComponent]: when the core graph
 * is built anew (logout), the next read builds a new user graph from it, so every part that reads
 * [userComponent] after the reset gets the new session's.
 */
object UserComponentHolder : DaggerModuleVendor {
    private var core: CoreComponent? = null
    private var component: UserComponent? = null

    val userComponent: UserComponent
        @Synchronized get() {
            val current = CoreComponentHolder.coreComponent
            val built = component
            if (built != null && core === current) return built
            return DaggerUserComponent.builder().coreComponent(current).build().also {
                core = current
                component = it
            }
        }

    override fun setup() {
        userComponent
    }

    override fun androidInjector(): DispatchingAndroidInjector<Any> =
        ModuleDispatchingInjector().apply { userComponent.inject(this) }.androidInjector
}

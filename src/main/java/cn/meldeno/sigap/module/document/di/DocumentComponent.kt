/*
 * Builds the document graph from the core and user graphs and keeps it cached in a holder.
 * documentComponent rebuilds the graph whenever either holder returns a different instance, so a
 * screen injected later uses the new graph. androidInjector hands out a dispatching injector
 * filled from whatever graph is current.
 */
package cn.meldeno.sigap.module.document.di

import cn.meldeno.sigap.di.CoreComponent
import cn.meldeno.sigap.di.CoreComponentHolder
import cn.meldeno.sigap.di.DaggerModuleVendor
import cn.meldeno.sigap.di.IModuleAndroidInjector
import cn.meldeno.sigap.di.ModuleDispatchingInjector
import cn.meldeno.sigap.module.contact.di.UserComponent
import cn.meldeno.sigap.module.contact.di.UserComponentHolder
import cn.meldeno.sigap.module.document.DocumentRepo
import dagger.Component
import dagger.android.AndroidInjectionModule
import dagger.android.DispatchingAndroidInjector

/**
 * The document part's graph: its API and repository and the injectors of its screens.
 */
@DocumentScope
@Component(
    dependencies = [CoreComponent::class, UserComponent::class],
    modules = [AndroidInjectionModule::class, DocumentModule::class, DocumentModuleBinds::class]
)
interface DocumentComponent : IModuleAndroidInjector {
    fun documentRepo(): DocumentRepo

    @Component.Builder
    interface Builder {
        /**
         * Both dependencies must be set before build, or Dagger's generated builder throws.
         */
        fun coreComponent(core: CoreComponent): Builder
        fun userComponent(user: UserComponent): Builder
        fun build(): DocumentComponent
    }
}

/**
 * Holds the [DocumentComponent] of the current core and user graphs; new ones (logout) give a new
 * document graph on the next read.
 */
object DocumentComponentHolder : DaggerModuleVendor {
    private var core: CoreComponent? = null
    private var user: UserComponent? = null
    private var component: DocumentComponent? = null

    val documentComponent: DocumentComponent
        /**
         * Synchronized so that concurrent reads cannot build two graphs.
         */
        @Synchronized get() {
            val current = CoreComponentHolder.coreComponent
            val currentUser = UserComponentHolder.userComponent
            val built = component
            // Identity, not equality, decides reuse.
            if (built != null && core === current && user === currentUser) return built
            return DaggerDocumentComponent.builder().coreComponent(current).userComponent(currentUser).build().also {
                core = current
                user = currentUser
                component = it
            }
        }

    /**
     * Reading the property builds the graph now rather than on first injection.
     */
    override fun setup() {
        documentComponent
    }

    /**
     * A new injector is made on each call, from the graph that is current at that moment.
     */
    override fun androidInjector(): DispatchingAndroidInjector<Any> =
        ModuleDispatchingInjector().apply { documentComponent.inject(this) }.androidInjector
}

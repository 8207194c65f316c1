package cn.meldeno.sigap.di

import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import javax.inject.Inject

/**
 * A part's Dagger component: it fills a [ModuleDispatchingInjector] with the part's injectors.
 */
interface IModuleAndroidInjector {
    fun inject(injector: ModuleDispatchingInjector)
}

/**
 * Holds one part's component: [setup] builds it, [androidInjector] hands out its injectors.
 */
interface DaggerModuleVendor {
    fun setup()
    fun androidInjector(): DispatchingAndroidInjector<Any>
}

/**
 * Receives the dispatching injector of the component that injects it.
 */
class ModuleDispatchingInjector {
    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>

    fun androidInjector(): DispatchingAndroidInjector<Any> = androidInjector
}

/**
 * The app's injector: asks each part's injector in turn until one knows the instance's class.
 */
class ContainerAndroidInjector : AndroidInjector<Any?> {
    private val injectors = mutableListOf<DispatchingAndroidInjector<Any>>()

    fun add(injector: DispatchingAndroidInjector<Any>) {
        injectors.add(injector)
    }

    fun clear() {
        injectors.clear()
    }

    override fun inject(instance: Any?) {
        requireNotNull(instance)
        if (injectors.none { it.maybeInject(instance) }) {
            throw IllegalArgumentException("No injector is bound for ${instance.javaClass.name}")
        }
    }
}

/**
 * The parts registered at start (by their @AppInit classes); [compose] sets each up and adds its
 * injectors to the container.
 */
object DaggerComposer {
    private val vendors = LinkedHashSet<DaggerModuleVendor>()

    fun register(vendor: DaggerModuleVendor) {
        vendors.add(vendor)
    }

    fun compose(container: ContainerAndroidInjector) {
        for (vendor in vendors) {
            vendor.setup()
            container.add(vendor.androidInjector())
        }
    }
}

package cn.meldeno.sigap.di

import cn.meldeno.sigap.AppModule
import cn.meldeno.sigap.IGSApp
import cn.meldeno.sigap.base.di.annotation.AppScope
import cn.meldeno.sigap.module.contact.di.UserComponent
import com.google.gson.Gson
import dagger.Component
import dagger.android.AndroidInjectionModule

/**
 * The app's own graph (home, hybrid pages, sync service, account screens) over the core and the
 * signed-in user's graphs; IGSApp builds it at start and again after logout.
 */
@AppScope
@Component(
    dependencies = [CoreComponent::class, UserComponent::class],
    modules = [AndroidInjectionModule::class, AppModule::class]
)
interface AppComponent {
    fun inject(injector: ModuleDispatchingInjector)
    fun inject(app: IGSApp)
    fun gson(): Gson

    @Component.Builder
    interface Builder {
        fun coreComponent(coreComponent: CoreComponent): Builder
        fun userComponent(userComponent: UserComponent): Builder
        fun build(): AppComponent
    }
}

/*
 * Declares the app-wide Dagger graph and the holder that owns it. CoreComponent exposes bindings
 * from CoreModule and BaseModule as provision methods and properties, and its scoped bindings live
 * once per component instance. CoreComponentHolder builds it through the generated builder,
 * binding the Application and the auth listener as instances. holderInit must run before anything
 * reads the component, because the holder's lateinit fields throw until then. Each reset builds a
 * fresh component from the same two instances, so callers that kept the old one keep its
 * instances.
 */
package cn.meldeno.sigap.di

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import cn.meldeno.sigap.ad.AdRepo
import cn.meldeno.sigap.auth.AuthManager
import cn.meldeno.sigap.auth.UserRepo
import cn.meldeno.sigap.auth.api.AuthApi
import cn.meldeno.sigap.auth.data.UserMe
import cn.meldeno.sigap.base.di.annotation.CoreScope
import cn.meldeno.sigap.base.rx.SchedulersProvider
import cn.meldeno.sigap.common.uploader.UploadApi
import cn.meldeno.sigap.core.ConfigManager
import cn.meldeno.sigap.core.CoreModule
import cn.meldeno.sigap.core.api.CoreRepo
import cn.meldeno.sigap.core.bridge.CoreWebRequestInterceptor
import com.facebook.imagepipeline.core.ImagePipelineConfig
import com.google.gson.GsonBuilder
import dagger.BindsInstance
import dagger.Component
import javax.inject.Named
import retrofit2.Retrofit

/**
 * The app-wide graph: network, preferences, the signed-in user and the core services. The
 * parts' components depend on it and see what it provides here.
 */
@CoreScope
@Component(modules = [CoreModule::class, BaseModule::class])
interface CoreComponent {
    fun context(): Context
    fun application(): Application
    fun schedulersProvider(): SchedulersProvider
    fun gsonBuilder(): GsonBuilder
    fun retrofitBuilder(): Retrofit.Builder

    /** The app's default preferences. */
    fun sharedPreferences(): SharedPreferences

    @Named(BaseModule.APP_PREFERENCES)
    fun appPreferences(): SharedPreferences

    /** The signed-in user's preferences. */
    @Named(BaseModule.USER_PREFERENCES)
    fun userSP(): SharedPreferences

    @get:Named(BaseModule.GLOBAL_PREFERENCES)
    val globalPreferences: SharedPreferences

    fun userMe(): UserMe

    /**
     * This key, the password and haServerUrl are all plain Strings, so only their qualifiers tell
     * them apart.
     */
    @Named(BaseModule.USER_KEY)
    fun userKey(): String

    @Named(BaseModule.DATA_PASSWORD)
    fun userPassword(): String

    fun authManager(): AuthManager
    fun userRepo(): UserRepo
    fun configManager(): ConfigManager
    fun coreRepo(): CoreRepo
    fun adRepo(): AdRepo
    fun appCache(): AppCache
    fun authApi(): AuthApi
    fun uploadApi(): UploadApi
    fun requestInterceptor(): CoreWebRequestInterceptor

    val imagePipelineConfig: ImagePipelineConfig.Builder
    val haConfig: HaConfig

    @get:Named(BaseModule.HA_SERVER_URL)
    val haServerUrl: String

    /**
     * Both instances must be bound before build(), since neither parameter is nullable.
     */
    @Component.Builder
    interface Builder {
        @BindsInstance
        fun application(application: Application): Builder

        @BindsInstance
        fun authListener(listener: AuthManager.GlobalAuthListener): Builder

        fun build(): CoreComponent
    }
}

/**
 * Holds the app's [CoreComponent]: built at start, built anew on logout ([reset]) so every
 * scoped instance starts over for the next user.
 */
object CoreComponentHolder {
    /**
     * Kept so reset can rebuild without the caller passing them again.
     */
    private lateinit var application: Application
    private lateinit var listener: AuthManager.GlobalAuthListener

    /**
     * Only reset replaces it, so every reader gets whichever graph was built last.
     */
    lateinit var coreComponent: CoreComponent
        private set

    val component: CoreComponent
        get() = coreComponent

    fun coreComponent(): CoreComponent = coreComponent

    /**
     * The fields are assigned before reset because reset reads them.
     */
    fun holderInit(application: Application, listener: AuthManager.GlobalAuthListener) {
        this.application = application
        this.listener = listener
        reset()
    }

    /**
     * Returns nothing, and earlier components stay usable by whoever still holds them.
     */
    fun reset() {
        coreComponent = DaggerCoreComponent.builder()
            .application(application)
            .authListener(listener)
            .build()
    }
}

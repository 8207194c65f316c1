package cn.meldeno.sigap.di

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import cn.meldeno.sigap.auth.AuthManager
import cn.meldeno.sigap.auth.data.UserMe
import cn.meldeno.sigap.base.common.GsonTypePair
import cn.meldeno.sigap.base.common.Installation
import cn.meldeno.sigap.base.di.annotation.CoreScope
import cn.meldeno.sigap.base.util.digest
import com.facebook.imagepipeline.core.ImagePipelineConfig
import com.facebook.imagepipeline.core.ImageTranscoderType
import com.facebook.imagepipeline.core.MemoryChunkType
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import dagger.Lazy
import dagger.Module
import dagger.Provides
import javax.inject.Inject
import javax.inject.Named
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * What the core graph builds from the application: preferences, the HTTP client and Retrofit,
 * Gson, the signed-in user and the keys derived from it.
 */
@Module
class BaseModule {

    @Provides
    fun provideContext(application: Application): Context = application

    @Provides
    fun provideSharedPreferences(context: Context): SharedPreferences =
        context.getSharedPreferences("${context.packageName}_preferences", Context.MODE_PRIVATE)

    @Provides
    @Named(APP_PREFERENCES)
    fun provideAppPreferences(context: Context): SharedPreferences =
        context.getSharedPreferences("app_preferences", Context.MODE_PRIVATE)

    @Provides
    @Named(GLOBAL_PREFERENCES)
    fun provideGlobalPreferences(context: Context): SharedPreferences =
        context.getSharedPreferences(GLOBAL_PREFERENCES, Context.MODE_PRIVATE)

    @Provides
    @Named(AUTH_PREFERENCES)
    fun provideAuthPreferences(context: Context): SharedPreferences =
        context.getSharedPreferences("auth_preferences", Context.MODE_PRIVATE)

    /** Each user's own preferences file. */
    @Provides
    @Named(USER_PREFERENCES)
    fun provideUserPreferences(context: Context, @Named(USER_KEY) userKey: String): SharedPreferences =
        context.getSharedPreferences("user_preferences_$userKey", Context.MODE_PRIVATE)

    /** The signed-in user's id, "" when nobody is signed in. */
    @Provides
    @Named(USER_KEY)
    fun provideUserKey(authManager: AuthManager): String = authManager.userMe?.userId ?: ""

    /** The key of the user's encrypted database: bound to this installation and the user. */
    @Provides
    @Named(DATA_PASSWORD)
    fun provideDataPassword(@Named(USER_KEY) userKey: String): String = digest("${Installation.id()}:$userKey")

    /** The signed-in user; an empty one while nobody is signed in (e.g. the forgotten-password screens). */
    @Provides
    fun provideUserMe(authManager: AuthManager): UserMe = authManager.userMe ?: UserMe()

    @Provides
    fun provideGsonBuilder(): GsonBuilder = GsonBuilder()

    @Provides
    fun provideGson(gsonBuilder: GsonBuilder, typePairs: Set<@JvmSuppressWildcards GsonTypePair>): Gson {
        typePairs.forEach { pair -> gsonBuilder.registerTypeAdapter(pair.type, pair.adapter) }
        return gsonBuilder.create()
    }

    /**
     * Every request carries the signed-in user's token. When the system property [SERVER_PROPERTY]
     * names a server (e.g. http://127.0.0.1:8080), every request goes there instead, its path
     * kept and its original host in the X-Original-Host header.
     */
    @CoreScope
    @Provides
    fun provideOkHttpClient(authManager: Lazy<AuthManager>): OkHttpClient =
        OkHttpClient.Builder()
            .addInterceptor { chain ->
                val request = chain.request().newBuilder()
                val token = authManager.get().serverAuth?.accessToken
                if (!token.isNullOrEmpty()) {
                    request.header("Blade-Auth", "Bearer $token")
                }
                val server = System.getProperty(SERVER_PROPERTY)
                if (!server.isNullOrEmpty()) {
                    val url = chain.request().url
                    val target = server.toHttpUrl()
                    request.header("X-Original-Host", url.host)
                    request.url(url.newBuilder().scheme(target.scheme).host(target.host).port(target.port).build())
                }
                chain.proceed(request.build())
            }
            .build()

    @Provides
    fun provideRetrofitBuilder(client: OkHttpClient, gson: Gson): Retrofit.Builder =
        Retrofit.Builder()
            .client(client)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())

    @Provides
    fun provideImagePipelineConfig(context: Context): ImagePipelineConfig.Builder =
        // Java memory chunks and transcoder: the app runs on the JVM, without Fresco's native code.
        ImagePipelineConfig.newBuilder(context)
            .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
            .setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER)
            .apply { experiment().setNativeCodeDisabled(true) }

    @Provides
    @Named(HA_SERVER_URL)
    fun provideHaServerUrl(): String = "https://office.example/"

    companion object {
        const val APP_PREFERENCES = "app-preferences"
        const val GLOBAL_PREFERENCES = "global_shared_preferences"
        const val AUTH_PREFERENCES = "auth-preferences"
        const val USER_PREFERENCES = "user-preferences"
        const val USER_KEY = "user-key"
        const val DATA_PASSWORD = "data-password"
        const val HA_SERVER_URL = "ha-server-url"

        /** The system property that points every request at another server. */
        const val SERVER_PROPERTY = "sigap.server"
    }
}

/**
 * Who the crash and performance reports name: the signed-in account.
 */
class HaConfig @Inject constructor(private val authManager: AuthManager) {
    val accountInfo: String
        get() = authManager.userMe?.account ?: ""
}

/**
 * The app's cache files; cleared on logout.
 */
class AppCache @Inject constructor(private val context: Context) {
    fun clear() {
        context.cacheDir.listFiles()?.forEach { it.deleteRecursively() }
    }
}

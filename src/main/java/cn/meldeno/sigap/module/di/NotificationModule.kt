/*
 * Supplies the notification module's Gson and NotificationApi, and pulls in
 * NotificationModuleBinds and AnnouncementModule.
 */
package cn.meldeno.sigap.module.di

import cn.meldeno.sigap.module.announcement.di.AnnouncementModule
import cn.meldeno.sigap.module.api.NotificationApi
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import dagger.Module
import dagger.Provides
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * @desc OA 消息通知模块
 *
 */
@Module(includes = [NotificationModuleBinds::class, AnnouncementModule::class])
class NotificationModule{
    /**
     * Scoped, so one Gson built from the injected GsonBuilder is shared within a
     * NotificationComponent.
     */
    @NotificationScope
    @Provides
    fun provideGson(gsonBuilder: GsonBuilder): Gson {
        return gsonBuilder.create()
    }

    @NotificationScope
    @Provides
    internal fun provideNotificationApi(
        gson: Gson,
        retrofitBuilder: Retrofit.Builder
    ): NotificationApi {
        val retrofit = retrofitBuilder.apply {
            // Existing Gson converters are removed so this Gson handles bodies, since Retrofit
            // uses the first converter that accepts a type.
            converterFactories().removeAll { it is GsonConverterFactory }
            addConverterFactory(
                GsonConverterFactory.create(gson)
            )
            // Retrofit requires this base URL to end in a slash so relative endpoint paths resolve
            // under it.
            baseUrl("https://api-host.example/api/")
        }.build()
        return retrofit.create(NotificationApi::class.java)
    }
}

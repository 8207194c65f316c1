/*
 * Supplies the IM module's Gson and the IgsIMApi Retrofit service, built on the injected
 * Retrofit.Builder.
 */
package cn.meldeno.sigap.module.di

import cn.meldeno.sigap.module.IgsIMApi
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import dagger.Module
import dagger.Provides
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * @desc OA IM 模块
 */
@Module(includes = [IMModuleBinds::class])
class IMModule{


    /**
     * Unscoped, so each request builds a new Gson from the injected GsonBuilder.
     */
    @Provides
    fun provideGson(gsonBuilder: GsonBuilder): Gson {
        return gsonBuilder.create()
    }

    @IMScope
    @Provides
    internal fun provideIMApi(
        gson: Gson,
        builder: Retrofit.Builder
    ): IgsIMApi {
        val retrofit = builder.apply {
            // Existing Gson converters are dropped so this Gson is used, since Retrofit takes the
            // first converter that accepts a type.
            converterFactories().removeAll { it is GsonConverterFactory }
            addConverterFactory(
                GsonConverterFactory.create(gson)
            )

            baseUrl("https://api-host.example/api/")
        }.build()
        return retrofit.create(IgsIMApi::class.java)
    }



}

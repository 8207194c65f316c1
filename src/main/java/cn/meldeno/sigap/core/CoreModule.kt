/*
 * Dagger module, including AuthModule, that builds core Retrofit services from the injected
 * builder and adds Gson type adapters to a shared set. Each API provider sets its base URL on the
 * builder just before build, so the created service uses that URL, and CoreScope keeps one
 * instance of each service per scoped component.
 */
package cn.meldeno.sigap.core

import cn.meldeno.sigap.ad.AdApi
import cn.meldeno.sigap.auth.AuthModule
import cn.meldeno.sigap.base.common.GsonTypePair
import cn.meldeno.sigap.base.di.annotation.CoreScope
import cn.meldeno.sigap.common.uploader.UploadApi
import cn.meldeno.sigap.core.api.ConfigApi
import cn.meldeno.sigap.core.api.CoreApi
import cn.meldeno.sigap.core.data.DeskMenuType
import cn.meldeno.sigap.core.data.DeskMenuTypeTypeAdapter
import cn.meldeno.sigap.flow.data.FlowFlag
import cn.meldeno.sigap.flow.data.FlowFlagTypeAdapter

import dagger.Module
import dagger.Provides
import dagger.multibindings.ElementsIntoSet

import retrofit2.Retrofit

@Module(includes = [AuthModule::class])
class CoreModule {

    @CoreScope
    @Provides
    fun provideCoreApi(builder: Retrofit.Builder): CoreApi {
        // Retrofit requires the base URL to end with a slash, and relative endpoint paths resolve
        // beneath it.
        return builder.baseUrl("https://office.example/").build().create(CoreApi::class.java)
    }

    @CoreScope
    @Provides
    fun provideConfigsApi(builder: Retrofit.Builder): ConfigApi {
        // Points at the api/ subpath, so ConfigApi endpoint paths are relative to it rather than
        // to the site root.
        return builder.baseUrl("https://office.example/api/").build().create(ConfigApi::class.java)
    }

    @CoreScope
    @Provides
    fun provideAdApi(builder: Retrofit.Builder): AdApi {
        return builder.baseUrl("https://office.example/api/").build().create(AdApi::class.java)
    }

    @CoreScope
    @Provides
    fun provideUploadApi(builder: Retrofit.Builder): UploadApi =
        builder.baseUrl("https://office.example/").build().create(UploadApi::class.java)

    /**
     * Unscoped, so new adapter instances are made each time the set is provided; ElementsIntoSet
     * merges both pairs into the multibound Set<GsonTypePair>.
     */
    @Provides
    @ElementsIntoSet
    fun provideGsonTypePairs(): Set<GsonTypePair> {
        return HashSet<GsonTypePair>().apply {
            add(GsonTypePair(FlowFlag::class.java, FlowFlagTypeAdapter()))
            add(GsonTypePair(DeskMenuType::class.java, DeskMenuTypeTypeAdapter()))
        }
    }


}

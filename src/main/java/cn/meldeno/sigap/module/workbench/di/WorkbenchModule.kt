/*
 * Provides the workbench's Retrofit API and a Gson extended with adapters for the report
 * read-status types, and includes the Android injector bindings from WorkbenchModuleBinds. The
 * Gson built here feeds the DeskApi converter, so any adapter added to the GsonTypePair set
 * changes how DeskApi responses are parsed.
 */
package cn.meldeno.sigap.module.workbench.di

import cn.meldeno.sigap.base.common.GsonTypePair
import cn.meldeno.sigap.module.workbench.DeskApi
import cn.meldeno.sigap.module.workbench.report.list.data.IsReadStatus
import cn.meldeno.sigap.module.workbench.report.list.data.IsReadTypeAdapter
import cn.meldeno.sigap.module.workbench.report.list.data.ReceiveReadStatus
import cn.meldeno.sigap.module.workbench.report.list.data.ReceiveReadTypeAdapter
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import dagger.Module
import dagger.Provides
import dagger.multibindings.ElementsIntoSet
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module(
        includes = [
            WorkbenchModuleBinds::class
        ]
)
class WorkbenchModule {

    @Provides
    @WorkbenchScope
    fun provideDeskApi(gson: Gson, retrofitBuilder: Retrofit.Builder): DeskApi {
        // Drops any Gson converter already on the shared builder, so the only Gson converter left
        // is the one built from the module's Gson; Retrofit uses the first converter that accepts
        // a type.
        retrofitBuilder.converterFactories().removeAll { it is GsonConverterFactory }
        return retrofitBuilder
                .addConverterFactory(GsonConverterFactory.create(gson))
                .baseUrl("https://office.example/api/")
                .build()
                .create(DeskApi::class.java)
    }

    @Provides
    fun provideGson(gsonBuilder: GsonBuilder, typePairs: Set<@JvmSuppressWildcards GsonTypePair>): Gson {
        // Every pair in the multibound set is registered on the injected builder before Gson is
        // created.
        typePairs.forEach { gsonBuilder.registerTypeAdapter(it.type, it.adapter) }
        return gsonBuilder.create()
    }

    @ElementsIntoSet
    @Provides
    fun provideGsonTypePairs(): Set<@JvmSuppressWildcards GsonTypePair> {
        val typePairs: HashSet<GsonTypePair> = HashSet()
        typePairs.add(GsonTypePair(IsReadStatus::class.java, IsReadTypeAdapter()))
        typePairs.add(GsonTypePair(ReceiveReadStatus::class.java, ReceiveReadTypeAdapter()))
        return typePairs
    }
}

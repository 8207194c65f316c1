/*
 * Dagger module that provides the app's Gson and includes the binding, account and file modules.
 * Gson is built from an injected GsonBuilder after every GsonTypePair in the multibound set is
 * registered on it.
 */
package cn.meldeno.sigap

import cn.meldeno.sigap.base.common.GsonTypePair
import cn.meldeno.sigap.common.FileModuleBinds
import cn.meldeno.sigap.module.account.AccountModule
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import dagger.Module
import dagger.Provides
import dagger.multibindings.ElementsIntoSet

@Module(
        includes = [
            AppModuleBinds::class,
            AccountModule::class,
            FileModuleBinds::class
        ]
)
class AppModule {

    /**
     * 使用 [GsonBuilder] 创建Gson，并添加Set<[GsonTypePair]>
     */
    @Provides
    fun createGson(gsonBuilder: GsonBuilder, typePairs: Set<GsonTypePair>): Gson {
        typePairs.forEach { pair ->
            gsonBuilder.registerTypeAdapter(pair.type, pair.adapter)
        }
        return gsonBuilder.create()
    }

    @Provides
    @ElementsIntoSet
    fun emptyTypePairs(): Set<GsonTypePair> {
        return emptySet()
    }
}

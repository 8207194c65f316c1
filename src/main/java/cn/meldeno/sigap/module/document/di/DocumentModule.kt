/*
 * Supplies the Gson and the document API to the document graph.
 */
package cn.meldeno.sigap.module.document.di

import cn.meldeno.sigap.module.document.DocumentApi
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import dagger.Module
import dagger.Provides
import retrofit2.Retrofit

/** The document API (office.example/api/). */
@Module
class DocumentModule {

    @Provides
    fun provideGson(gsonBuilder: GsonBuilder): Gson = gsonBuilder.create()

    /**
     * One API instance per DocumentComponent; Gson above is unscoped, so each injection builds a
     * new one.
     */
    @DocumentScope
    @Provides
    fun provideDocumentApi(builder: Retrofit.Builder): DocumentApi =
        builder.baseUrl("https://office.example/api/").build().create(DocumentApi::class.java)
}

/*
 * Provides the address book's network API and the per-user encrypted database to the user graph.
 * The two UserScope bindings are built once per user graph; the others are created on each
 * request.
 */
package cn.meldeno.sigap.module.contact.di

import android.content.Context
import cn.meldeno.sigap.di.BaseModule
import cn.meldeno.sigap.module.contact.ContactApi
import cn.meldeno.sigap.module.contact.data.dao.ContactDatabase
import cn.meldeno.sigap.module.contact.data.dao.DepartmentDao
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import dagger.Module
import dagger.Provides
import javax.inject.Named
import retrofit2.Retrofit

/**
 * The address book's sources: its API (office.example/api/) and the signed-in user's own
 * department database.
 */
@Module
class UserModule {

    /**
     * Unscoped, so each injection builds a new Gson.
     */
    @Provides
    fun provideGson(gsonBuilder: GsonBuilder): Gson = gsonBuilder.create()

    /**
     * One API instance per user graph, built from the shared Retrofit builder.
     */
    @UserScope
    @Provides
    fun provideContactApi(builder: Retrofit.Builder): ContactApi =
        builder.baseUrl("https://office.example/api/").build().create(ContactApi::class.java)

    /**
     * One database per user graph; the USER_KEY value picks the file and DATA_PASSWORD encrypts
     * it.
     */
    @UserScope
    @Provides
    fun provideContactDatabase(
        context: Context,
        @Named(BaseModule.DATA_PASSWORD) password: String,
        @Named(BaseModule.USER_KEY) userKey: String
    ): ContactDatabase = ContactDatabase.create(context, password, userKey)

    /**
     * Unscoped, but it always comes from the one scoped database.
     */
    @Provides
    fun provideDepartmentDao(database: ContactDatabase): DepartmentDao = database.departmentDao()
}

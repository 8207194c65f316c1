/*
 * Provides the work circle's Retrofit API, database and DAO, each scoped to the component, plus an
 * unscoped Gson built from the shared GsonBuilder.
 */
package cn.meldeno.sigap.module.timeline.di

import android.content.Context
import cn.meldeno.sigap.module.timeline.TimelineApi
import cn.meldeno.sigap.module.timeline.db.TimeLineDao
import cn.meldeno.sigap.module.timeline.db.TimelineDatabase
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import dagger.Module
import dagger.Provides
import javax.inject.Named
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module(includes = [TimelineModuleBinds::class])
class TimelineModule {

    /**
     * Retrofit asks converter factories in order, so removing the earlier Gson factory keeps it
     * from claiming types before the one added here.
     */
    @TimelineScope
    @Provides
    fun provideTimelineApi(gson: Gson, retrofitBuilder: Retrofit.Builder): TimelineApi {
        // This module's gson replaces any Gson converter the shared builder carries.
        return retrofitBuilder
            .apply { converterFactories().removeAll { it is GsonConverterFactory } }
            .addConverterFactory(GsonConverterFactory.create(gson))
            .baseUrl("https://api.example/api/")
            .build()
            .create(TimelineApi::class.java)
    }

    @TimelineScope
    @Provides
    fun provideTimeLineDao(database: TimelineDatabase): TimeLineDao = database.getTimeLineDao()

    /**
     * Scoped, so one database stays open per component; the DAO above comes from this same
     * instance.
     */
    @TimelineScope
    @Provides
    fun provideTimelineDatabase(
        context: Context,
        @Named("data-password") password: String,
        @Named("user-key") userKey: String
    ) = TimelineDatabase.create(context, password, userKey)

    /**
     * Unscoped, so each injection builds a new Gson from the builder.
     */
    @Provides
    fun provideGson(gsonBuilder: GsonBuilder): Gson = gsonBuilder.create()
}

/*
 * Supplies the feature's scoped Retrofit API, database and DAO, plus an unscoped Gson. The API is
 * built from the Retrofit.Builder and Gson in the graph. The DAO is taken from the same scoped
 * database instance, so both share one open database.
 */
package cn.meldeno.sigap.module.exerciseCycle.di

import android.content.Context
import cn.meldeno.sigap.module.exerciseCycle.ExerciseCycleApi
import cn.meldeno.sigap.module.exerciseCycle.db.ExerciseCycleDao
import cn.meldeno.sigap.module.exerciseCycle.db.ExerciseCycleDatabase
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import dagger.Module
import dagger.Provides
import javax.inject.Named
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module(includes = [ExerciseCycleModuleBinds::class])
class ExerciseCycleModule {

    @ExerciseCycleScope
    @Provides
    fun provideExerciseCycleApi(
        gson: Gson,
        retrofitBuilder: Retrofit.Builder
    ): ExerciseCycleApi {
        // Retrofit asks converter factories in order, so any Gson factory already on the shared
        // builder is removed first; otherwise it would answer before the one built from this
        // module's Gson. The removal changes the injected builder itself.
        return retrofitBuilder
            .apply { converterFactories().removeAll { it is GsonConverterFactory } }
            .addConverterFactory(GsonConverterFactory.create(gson))
            .baseUrl("https://api.example/api/")
            .build()
            .create(ExerciseCycleApi::class.java)
    }


    @ExerciseCycleScope
    @Provides
    fun provideExerciseCycleDao(exerciseCycleDatabase: ExerciseCycleDatabase): ExerciseCycleDao =
        exerciseCycleDatabase.getExerciseCycleDao()

    /**
     * Scoped so the component opens one database, created from the context and the two named
     * strings.
     */
    @ExerciseCycleScope
    @Provides
    fun provideExerciseCycleDatabase(
        context: Context,
        @Named("data-password") password: String,
        @Named("user-key") userKey: String
    ) =
        ExerciseCycleDatabase.create(
            context,
            password,
            userKey

        )


    /**
     * Unscoped: each injection point gets a new Gson from the builder.
     */
    @Provides
    fun provideGson(gsonBuilder: GsonBuilder): Gson = gsonBuilder.create()

}

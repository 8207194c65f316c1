/*
 * Supplies ExerciseCycleApi by calling ExerciseCycleModule.provideExerciseCycleApi with a Gson and
 * a Retrofit.Builder taken from providers. get() resolves both on every call. If the module method
 * returns null, Preconditions.checkNotNullFromProvides throws instead of passing the null on.
 */
package cn.meldeno.sigap.module.exerciseCycle.di;

import cn.meldeno.sigap.module.exerciseCycle.ExerciseCycleApi;

import com.google.gson.Gson;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

@DaggerGenerated
public final class ExerciseCycleModule_ProvideExerciseCycleApiFactory implements Factory<ExerciseCycleApi> {
  /**
   * Held as a plain instance rather than a provider, because provideExerciseCycleApi is an
   * instance method of this module.
   */
  private final ExerciseCycleModule module;

  private final Provider<Gson> gson;

  private final Provider<Retrofit.Builder> retrofitBuilder;

  public ExerciseCycleModule_ProvideExerciseCycleApiFactory(ExerciseCycleModule module,
      Provider<Gson> gson, Provider<Retrofit.Builder> retrofitBuilder) {
    this.module = module;
    this.gson = gson;
    this.retrofitBuilder = retrofitBuilder;
  }

  @Override
  public ExerciseCycleApi get() {
    // Each call produces whatever the module method returns; any sharing of one API instance has
    // to come from scoping outside this class.
    return proxyProvideExerciseCycleApi(module, gson.get(), retrofitBuilder.get());
  }

  public static ExerciseCycleModule_ProvideExerciseCycleApiFactory create(ExerciseCycleModule module,
      Provider<Gson> gson, Provider<Retrofit.Builder> retrofitBuilder) {
    return new ExerciseCycleModule_ProvideExerciseCycleApiFactory(module, gson, retrofitBuilder);
  }

  public static ExerciseCycleApi proxyProvideExerciseCycleApi(ExerciseCycleModule instance,
      Gson gson, Retrofit.Builder retrofitBuilder) {
    // Static form for callers that already hold the module, Gson and builder, with the same null
    // check.
    return Preconditions.checkNotNullFromProvides(instance.provideExerciseCycleApi(gson, retrofitBuilder));
  }
}

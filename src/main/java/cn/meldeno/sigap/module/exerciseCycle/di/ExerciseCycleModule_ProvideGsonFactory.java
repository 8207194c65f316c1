/*
 * Supplies a Gson instance: get() takes a GsonBuilder from its provider and lets the module's
 * provideGson turn it into a Gson, and a null result is refused.
 */
package cn.meldeno.sigap.module.exerciseCycle.di;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@DaggerGenerated
public final class ExerciseCycleModule_ProvideGsonFactory implements Factory<Gson> {
  private final ExerciseCycleModule module;

  private final Provider<GsonBuilder> gsonBuilderProvider;

  public ExerciseCycleModule_ProvideGsonFactory(ExerciseCycleModule module,
      Provider<GsonBuilder> gsonBuilderProvider) {
    this.module = module;
    this.gsonBuilderProvider = gsonBuilderProvider;
  }

  @Override
  public Gson get() {
    // The builder is fetched from its provider on every get(), before provideGson runs.
    return provideGson(module, gsonBuilderProvider.get());
  }

  public static ExerciseCycleModule_ProvideGsonFactory create(ExerciseCycleModule module,
      Provider<GsonBuilder> gsonBuilderProvider) {
    return new ExerciseCycleModule_ProvideGsonFactory(module, gsonBuilderProvider);
  }

  public static Gson provideGson(ExerciseCycleModule instance, GsonBuilder gsonBuilder) {
    // A null from provideGson raises NullPointerException here, so anything that receives Gson
    // through this factory never gets null.
    return Preconditions.checkNotNullFromProvides(instance.provideGson(gsonBuilder));
  }
}

/*
 * Builds the exercise-cycle database on demand: get() pulls a Context, a password string and a
 * user-key string from their providers and hands them, in that order, to the module's
 * provideExerciseCycleDb.
 */
package cn.meldeno.sigap.module.exerciseCycle.di;

import android.content.Context;

import cn.meldeno.sigap.module.exerciseCycle.db.ExerciseCycleDatabase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@DaggerGenerated
public final class ExerciseCycleModule_ProvideExerciseCycleDbFactory implements Factory<ExerciseCycleDatabase> {
  private final ExerciseCycleModule module;

  private final Provider<Context> contextProvider;

  private final Provider<String> passwordProvider;

  private final Provider<String> userKeyProvider;

  public ExerciseCycleModule_ProvideExerciseCycleDbFactory(ExerciseCycleModule module,
      Provider<Context> contextProvider, Provider<String> passwordProvider,
      Provider<String> userKeyProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.passwordProvider = passwordProvider;
    this.userKeyProvider = userKeyProvider;
  }

  @Override
  public ExerciseCycleDatabase get() {
    // Every get() asks each provider again. Whether the same database comes back depends on how
    // those providers are bound, not on this class.
    return provideExerciseCycleDb(module, contextProvider.get(), passwordProvider.get(), userKeyProvider.get());
  }

  public static ExerciseCycleModule_ProvideExerciseCycleDbFactory create(ExerciseCycleModule module,
      Provider<Context> contextProvider, Provider<String> passwordProvider,
      Provider<String> userKeyProvider) {
    return new ExerciseCycleModule_ProvideExerciseCycleDbFactory(module, contextProvider, passwordProvider, userKeyProvider);
  }

  /**
   * password and userKey are both String, so swapping them at a call site still compiles and
   * silently passes the wrong value.
   */
  public static ExerciseCycleDatabase provideExerciseCycleDb(ExerciseCycleModule instance,
      Context context, String password, String userKey) {
    // A null from the module throws NullPointerException here, so no caller receives a null
    // database.
    return Preconditions.checkNotNullFromProvides(instance.provideExerciseCycleDb(context, password, userKey));
  }
}

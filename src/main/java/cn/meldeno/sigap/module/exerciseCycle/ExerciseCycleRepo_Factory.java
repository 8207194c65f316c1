/*
 * Dagger factory that builds an ExerciseCycleRepo from the ExerciseCycleApi and the schedulers
 * provider. get() resolves both providers and hands them to newInstance, which constructs a new
 * repository on every call. create only wraps the providers without resolving them.
 */
package cn.meldeno.sigap.module.exerciseCycle;

import cn.meldeno.sigap.base.rx.SchedulersProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class ExerciseCycleRepo_Factory implements Factory<ExerciseCycleRepo> {
  private final Provider<ExerciseCycleApi> exerciseCycleApiProvider;

  private final Provider<SchedulersProvider> schedulersProvider;

  public ExerciseCycleRepo_Factory(Provider<ExerciseCycleApi> exerciseCycleApiProvider,
      Provider<SchedulersProvider> schedulersProvider) {
    this.exerciseCycleApiProvider = exerciseCycleApiProvider;
    this.schedulersProvider = schedulersProvider;
  }

  @Override
  public ExerciseCycleRepo get() {
    return newInstance(exerciseCycleApiProvider.get(), schedulersProvider.get());
  }

  public static ExerciseCycleRepo_Factory create(
      Provider<ExerciseCycleApi> exerciseCycleApiProvider,
      Provider<SchedulersProvider> schedulersProvider) {
    return new ExerciseCycleRepo_Factory(exerciseCycleApiProvider, schedulersProvider);
  }

  public static ExerciseCycleRepo newInstance(ExerciseCycleApi exerciseCycleApi,
      SchedulersProvider schedulersProvider) {
    // Argument order matches the repository constructor: API first, schedulers second.
    return new ExerciseCycleRepo(exerciseCycleApi, schedulersProvider);
  }
}

/*
 * Dagger factory for ExerciseCycleSource, whose only dependency is the schedulers provider. get()
 * fetches that value and passes it to newInstance, which constructs a new source on every call;
 * create only stores the provider.
 */
package cn.meldeno.sigap.module.exerciseCycle;

import cn.meldeno.sigap.base.rx.SchedulersProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class ExerciseCycleSource_Factory implements Factory<ExerciseCycleSource> {
  private final Provider<SchedulersProvider> schedulersProvider;

  public ExerciseCycleSource_Factory(Provider<SchedulersProvider> schedulersProvider) {
    this.schedulersProvider = schedulersProvider;
  }

  @Override
  public ExerciseCycleSource get() {
    return newInstance(schedulersProvider.get());
  }

  public static ExerciseCycleSource_Factory create(
      Provider<SchedulersProvider> schedulersProvider) {
    return new ExerciseCycleSource_Factory(schedulersProvider);
  }

  public static ExerciseCycleSource newInstance(SchedulersProvider schedulersProvider) {
    return new ExerciseCycleSource(schedulersProvider);
  }
}

/*
 * Dagger factory that builds an ExerciseCycleCache from an ExerciseCycleDao and the schedulers
 * provider. get() resolves both providers and calls newInstance, which constructs a new cache each
 * time. The DAO provider is accepted under the parameter name timeLineDaoProvider and stored as
 * exerciseCycleDaoProvider.
 */
package cn.meldeno.sigap.module.exerciseCycle;

import cn.meldeno.sigap.base.rx.SchedulersProvider;
import cn.meldeno.sigap.module.exerciseCycle.db.ExerciseCycleDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class ExerciseCycleCache_Factory implements Factory<ExerciseCycleCache> {
  private final Provider<ExerciseCycleDao> exerciseCycleDaoProvider;

  private final Provider<SchedulersProvider> schedulersProvider;

  public ExerciseCycleCache_Factory(Provider<ExerciseCycleDao> timeLineDaoProvider,
      Provider<SchedulersProvider> schedulersProvider) {
    this.exerciseCycleDaoProvider = timeLineDaoProvider;
    this.schedulersProvider = schedulersProvider;
  }

  @Override
  public ExerciseCycleCache get() {
    return newInstance(exerciseCycleDaoProvider.get(), schedulersProvider.get());
  }

  public static ExerciseCycleCache_Factory create(Provider<ExerciseCycleDao> timeLineDaoProvider,
      Provider<SchedulersProvider> schedulersProvider) {
    return new ExerciseCycleCache_Factory(timeLineDaoProvider, schedulersProvider);
  }

  public static ExerciseCycleCache newInstance(ExerciseCycleDao timeLineDao,
      SchedulersProvider schedulersProvider) {
    // The DAO comes first and the schedulers provider second, matching the cache constructor.
    return new ExerciseCycleCache(timeLineDao, schedulersProvider);
  }
}

/*
 * Creates ExerciseCycleHomePresenter objects. get() reads a view, the exercise-cycle repo, source
 * and cache, and an ad repo from five providers and passes them to the presenter's constructor
 * through newInstance. create() and the public constructor only store the providers, so no
 * dependency is resolved until get() runs.
 */
package cn.meldeno.sigap.module.exerciseCycle.home;

import cn.meldeno.sigap.ad.AdRepo;
import cn.meldeno.sigap.module.exerciseCycle.ExerciseCycleCache;
import cn.meldeno.sigap.module.exerciseCycle.ExerciseCycleRepo;
import cn.meldeno.sigap.module.exerciseCycle.ExerciseCycleSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class ExerciseCycleHomePresenter_Factory implements Factory<ExerciseCycleHomePresenter> {
  /**
   * The view is obtained like any other dependency, through its provider, rather than being set on
   * the presenter after construction.
   */
  private final Provider<ExerciseCycleHomeContract.View> viewProvider;

  private final Provider<ExerciseCycleRepo> exerciseCycleRepoProvider;

  private final Provider<ExerciseCycleSource> exerciseCycleSourceProvider;

  private final Provider<ExerciseCycleCache> exerciseCycleCacheProvider;

  private final Provider<AdRepo> adRepoProvider;

  public ExerciseCycleHomePresenter_Factory(Provider<ExerciseCycleHomeContract.View> viewProvider,
      Provider<ExerciseCycleRepo> exerciseCycleRepoProvider,
      Provider<ExerciseCycleSource> exerciseCycleSourceProvider,
      Provider<ExerciseCycleCache> exerciseCycleCacheProvider, Provider<AdRepo> adRepoProvider) {
    this.viewProvider = viewProvider;
    this.exerciseCycleRepoProvider = exerciseCycleRepoProvider;
    this.exerciseCycleSourceProvider = exerciseCycleSourceProvider;
    this.exerciseCycleCacheProvider = exerciseCycleCacheProvider;
    this.adRepoProvider = adRepoProvider;
  }

  @Override
  public ExerciseCycleHomePresenter get() {
    // Providers are read left to right in constructor order. Each get() yields a new presenter,
    // since newInstance always calls the constructor.
    return newInstance(viewProvider.get(), exerciseCycleRepoProvider.get(), exerciseCycleSourceProvider.get(), exerciseCycleCacheProvider.get(), adRepoProvider.get());
  }

  public static ExerciseCycleHomePresenter_Factory create(Provider<ExerciseCycleHomeContract.View> viewProvider,
      Provider<ExerciseCycleRepo> exerciseCycleRepoProvider,
      Provider<ExerciseCycleSource> exerciseCycleSourceProvider,
      Provider<ExerciseCycleCache> exerciseCycleCacheProvider, Provider<AdRepo> adRepoProvider) {
    return new ExerciseCycleHomePresenter_Factory(viewProvider, exerciseCycleRepoProvider, exerciseCycleSourceProvider, exerciseCycleCacheProvider, adRepoProvider);
  }

  /**
   * newInstance lets code that already holds the five objects build a presenter without providers.
   * Its argument order mirrors the constructor's.
   */
  public static ExerciseCycleHomePresenter newInstance(ExerciseCycleHomeContract.View view,
      ExerciseCycleRepo exerciseCycleRepo, ExerciseCycleSource exerciseCycleSource,
      ExerciseCycleCache exerciseCycleCache, AdRepo adRepo) {
    return new ExerciseCycleHomePresenter(view, exerciseCycleRepo, exerciseCycleSource, exerciseCycleCache, adRepo);
  }
}

/*
 * Builds ExerciseCycleDetailPresenter instances by pulling a view, a repository, a source and a
 * cache from four providers. It passes them to the presenter constructor in that order. get()
 * resolves all four on every call, so each call builds a new presenter unless the caller keeps
 * one. newInstance lets code that already holds the four objects build a presenter without
 * providers.
 */
package cn.meldeno.sigap.module.exerciseCycle.detail;

import cn.meldeno.sigap.module.exerciseCycle.ExerciseCycleCache;
import cn.meldeno.sigap.module.exerciseCycle.ExerciseCycleRepo;
import cn.meldeno.sigap.module.exerciseCycle.ExerciseCycleSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class ExerciseCycleDetailPresenter_Factory implements Factory<ExerciseCycleDetailPresenter> {
  /**
   * The view arrives through a provider too, so the presenter gets whatever
   * ExerciseCycleDetailContract.View binding the enclosing component defines.
   */
  private final Provider<ExerciseCycleDetailContract.View> view;

  private final Provider<ExerciseCycleRepo> exerciseCycleRepo;

  private final Provider<ExerciseCycleSource> exerciseCycleSource;

  private final Provider<ExerciseCycleCache> exerciseCycleCache;

  public ExerciseCycleDetailPresenter_Factory(
      Provider<ExerciseCycleDetailContract.View> view,
      Provider<ExerciseCycleRepo> exerciseCycleRepo,
      Provider<ExerciseCycleSource> exerciseCycleSource,
      Provider<ExerciseCycleCache> exerciseCycleCache) {
    this.view = view;
    this.exerciseCycleRepo = exerciseCycleRepo;
    this.exerciseCycleSource = exerciseCycleSource;
    this.exerciseCycleCache = exerciseCycleCache;
  }

  @Override
  public ExerciseCycleDetailPresenter get() {
    // The argument order must match the presenter constructor: view, repository, source, cache.
    return newInstance(view.get(), exerciseCycleRepo.get(), exerciseCycleSource.get(), exerciseCycleCache.get());
  }

  public static ExerciseCycleDetailPresenter_Factory create(
      Provider<ExerciseCycleDetailContract.View> view,
      Provider<ExerciseCycleRepo> exerciseCycleRepo,
      Provider<ExerciseCycleSource> exerciseCycleSource,
      Provider<ExerciseCycleCache> exerciseCycleCache) {
    // Only wraps the providers; nothing is resolved until get() is called.
    return new ExerciseCycleDetailPresenter_Factory(view, exerciseCycleRepo, exerciseCycleSource, exerciseCycleCache);
  }

  public static ExerciseCycleDetailPresenter newInstance(ExerciseCycleDetailContract.View view,
      ExerciseCycleRepo exerciseCycleRepo, ExerciseCycleSource exerciseCycleSource,
      ExerciseCycleCache exerciseCycleCache) {
    // Direct constructor call; this is the single place where a presenter is actually created.
    return new ExerciseCycleDetailPresenter(view, exerciseCycleRepo, exerciseCycleSource, exerciseCycleCache);
  }
}

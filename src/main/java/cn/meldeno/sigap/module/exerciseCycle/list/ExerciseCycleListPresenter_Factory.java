/*
 * Creates ExerciseCycleListPresenter objects from three providers: a view, the exercise-cycle repo
 * and the exercise-cycle source. get() reads all three and hands them to newInstance, which calls
 * the presenter constructor directly, so each get() returns a new presenter.
 */
package cn.meldeno.sigap.module.exerciseCycle.list;

import cn.meldeno.sigap.module.exerciseCycle.ExerciseCycleRepo;
import cn.meldeno.sigap.module.exerciseCycle.ExerciseCycleSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class ExerciseCycleListPresenter_Factory implements Factory<ExerciseCycleListPresenter> {
  private final Provider<ExerciseCycleListContract.View> viewProvider;

  private final Provider<ExerciseCycleRepo> exerciseCycleRepoProvider;

  private final Provider<ExerciseCycleSource> exerciseCycleSourceProvider;

  public ExerciseCycleListPresenter_Factory(Provider<ExerciseCycleListContract.View> viewProvider,
      Provider<ExerciseCycleRepo> exerciseCycleRepoProvider,
      Provider<ExerciseCycleSource> exerciseCycleSourceProvider) {
    this.viewProvider = viewProvider;
    this.exerciseCycleRepoProvider = exerciseCycleRepoProvider;
    this.exerciseCycleSourceProvider = exerciseCycleSourceProvider;
  }

  @Override
  public ExerciseCycleListPresenter get() {
    // The providers are read in constructor order on every call, and the factory keeps no cached
    // presenter of its own.
    return newInstance(viewProvider.get(), exerciseCycleRepoProvider.get(), exerciseCycleSourceProvider.get());
  }

  public static ExerciseCycleListPresenter_Factory create(
      Provider<ExerciseCycleListContract.View> viewProvider,
      Provider<ExerciseCycleRepo> exerciseCycleRepoProvider,
      Provider<ExerciseCycleSource> exerciseCycleSourceProvider) {
    return new ExerciseCycleListPresenter_Factory(viewProvider, exerciseCycleRepoProvider, exerciseCycleSourceProvider);
  }

  /**
   * newInstance lets code that already holds the three objects build a presenter without going
   * through providers.
   */
  public static ExerciseCycleListPresenter newInstance(ExerciseCycleListContract.View view,
      ExerciseCycleRepo exerciseCycleRepo, ExerciseCycleSource exerciseCycleSource) {
    return new ExerciseCycleListPresenter(view, exerciseCycleRepo, exerciseCycleSource);
  }
}

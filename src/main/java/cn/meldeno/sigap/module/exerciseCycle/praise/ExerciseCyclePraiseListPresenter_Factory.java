/*
 * Builds ExerciseCyclePraiseListPresenter objects from a view provider and a repository provider
 * through Dagger's Factory interface. create only stores the two providers. Each get call reads
 * both providers and passes the values to newInstance, which calls the presenter's two-argument
 * constructor.
 */
package cn.meldeno.sigap.module.exerciseCycle.praise;

import cn.meldeno.sigap.module.exerciseCycle.ExerciseCycleRepo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class ExerciseCyclePraiseListPresenter_Factory implements Factory<ExerciseCyclePraiseListPresenter> {
  private final Provider<ExerciseCyclePraiseListContract.View> viewProvider;

  private final Provider<ExerciseCycleRepo> exerciseCycleRepoProvider;

  public ExerciseCyclePraiseListPresenter_Factory(
      Provider<ExerciseCyclePraiseListContract.View> viewProvider,
      Provider<ExerciseCycleRepo> exerciseCycleRepoProvider) {
    this.viewProvider = viewProvider;
    this.exerciseCycleRepoProvider = exerciseCycleRepoProvider;
  }

  @Override
  public ExerciseCyclePraiseListPresenter get() {
    return newInstance(viewProvider.get(), exerciseCycleRepoProvider.get());
  }

  public static ExerciseCyclePraiseListPresenter_Factory create(
      Provider<ExerciseCyclePraiseListContract.View> viewProvider,
      Provider<ExerciseCycleRepo> exerciseCycleRepoProvider) {
    return new ExerciseCyclePraiseListPresenter_Factory(viewProvider, exerciseCycleRepoProvider);
  }

  /**
   * Static, so a presenter can be built from plain values without any providers.
   */
  public static ExerciseCyclePraiseListPresenter newInstance(
      ExerciseCyclePraiseListContract.View view, ExerciseCycleRepo exerciseCycleRepo) {
    return new ExerciseCyclePraiseListPresenter(view, exerciseCycleRepo);
  }
}

/*
 * Builds ExerciseCycleTagPresenter objects through Dagger's Factory interface. The view type comes
 * from ExerciseCycleTagContract in the submit package rather than the tag package. get reads the
 * view and repository providers on every call and hands both values to newInstance, which calls
 * the two-argument constructor.
 */
package cn.meldeno.sigap.module.exerciseCycle.submit.tag;

import cn.meldeno.sigap.module.exerciseCycle.ExerciseCycleRepo;
import cn.meldeno.sigap.module.exerciseCycle.submit.ExerciseCycleTagContract;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class ExerciseCycleTagPresenter_Factory implements Factory<ExerciseCycleTagPresenter> {
  private final Provider<ExerciseCycleTagContract.View> viewProvider;

  private final Provider<ExerciseCycleRepo> exerciseCycleRepoProvider;

  public ExerciseCycleTagPresenter_Factory(Provider<ExerciseCycleTagContract.View> viewProvider,
      Provider<ExerciseCycleRepo> exerciseCycleRepoProvider) {
    this.viewProvider = viewProvider;
    this.exerciseCycleRepoProvider = exerciseCycleRepoProvider;
  }

  @Override
  public ExerciseCycleTagPresenter get() {
    return newInstance(viewProvider.get(), exerciseCycleRepoProvider.get());
  }

  public static ExerciseCycleTagPresenter_Factory create(
      Provider<ExerciseCycleTagContract.View> viewProvider,
      Provider<ExerciseCycleRepo> exerciseCycleRepoProvider) {
    return new ExerciseCycleTagPresenter_Factory(viewProvider, exerciseCycleRepoProvider);
  }

  /**
   * The argument order, view first and repository second, matches the presenter constructor.
   */
  public static ExerciseCycleTagPresenter newInstance(ExerciseCycleTagContract.View view,
      ExerciseCycleRepo exerciseCycleRepo) {
    return new ExerciseCycleTagPresenter(view, exerciseCycleRepo);
  }
}

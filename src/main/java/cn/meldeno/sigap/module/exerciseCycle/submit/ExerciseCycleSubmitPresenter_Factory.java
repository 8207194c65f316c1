/*
 * Builds ExerciseCycleSubmitPresenter objects through Dagger's Factory interface from a view
 * provider and a repository provider. create only stores the providers. get reads both of them on
 * every call and passes the values to newInstance, which calls the presenter constructor with the
 * view first and the repository second.
 */
package cn.meldeno.sigap.module.exerciseCycle.submit;

import cn.meldeno.sigap.module.exerciseCycle.ExerciseCycleRepo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class ExerciseCycleSubmitPresenter_Factory implements Factory<ExerciseCycleSubmitPresenter> {
  private final Provider<ExerciseCycleSubmitContract.View> viewProvider;

  private final Provider<ExerciseCycleRepo> exerciseCycleRepoProvider;

  public ExerciseCycleSubmitPresenter_Factory(
      Provider<ExerciseCycleSubmitContract.View> viewProvider,
      Provider<ExerciseCycleRepo> exerciseCycleRepoProvider) {
    this.viewProvider = viewProvider;
    this.exerciseCycleRepoProvider = exerciseCycleRepoProvider;
  }

  @Override
  public ExerciseCycleSubmitPresenter get() {
    return newInstance(viewProvider.get(), exerciseCycleRepoProvider.get());
  }

  public static ExerciseCycleSubmitPresenter_Factory create(
      Provider<ExerciseCycleSubmitContract.View> viewProvider,
      Provider<ExerciseCycleRepo> exerciseCycleRepoProvider) {
    return new ExerciseCycleSubmitPresenter_Factory(viewProvider, exerciseCycleRepoProvider);
  }

  /**
   * Static, so the presenter can be built without any providers, for example from values already
   * in hand.
   */
  public static ExerciseCycleSubmitPresenter newInstance(ExerciseCycleSubmitContract.View view,
      ExerciseCycleRepo exerciseCycleRepo) {
    return new ExerciseCycleSubmitPresenter(view, exerciseCycleRepo);
  }
}

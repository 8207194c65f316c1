/*
 * Builds TagExerciseCyclePresenter objects from three providers. get() pulls a view, an
 * exercise-cycle repo and an exercise-cycle source, then passes them to newInstance, which calls
 * the presenter constructor in that order. newInstance can also be used directly when the three
 * values are already at hand.
 */
package cn.meldeno.sigap.module.exerciseCycle.tag;

import cn.meldeno.sigap.module.exerciseCycle.ExerciseCycleRepo;
import cn.meldeno.sigap.module.exerciseCycle.ExerciseCycleSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TagExerciseCyclePresenter_Factory implements Factory<TagExerciseCyclePresenter> {
  private final Provider<TagExerciseCycleContract.View> viewProvider;

  private final Provider<ExerciseCycleRepo> exerciseCycleRepoProvider;

  private final Provider<ExerciseCycleSource> exerciseCycleSourceProvider;

  public TagExerciseCyclePresenter_Factory(Provider<TagExerciseCycleContract.View> viewProvider,
      Provider<ExerciseCycleRepo> exerciseCycleRepoProvider,
      Provider<ExerciseCycleSource> exerciseCycleSourceProvider) {
    this.viewProvider = viewProvider;
    this.exerciseCycleRepoProvider = exerciseCycleRepoProvider;
    this.exerciseCycleSourceProvider = exerciseCycleSourceProvider;
  }

  @Override
  public TagExerciseCyclePresenter get() {
    // Each get() asks all three providers again and builds a new presenter; the factory itself
    // caches nothing.
    return newInstance(viewProvider.get(), exerciseCycleRepoProvider.get(), exerciseCycleSourceProvider.get());
  }

  // Stores the providers only; none is called until get().
  public static TagExerciseCyclePresenter_Factory create(
      Provider<TagExerciseCycleContract.View> viewProvider,
      Provider<ExerciseCycleRepo> exerciseCycleRepoProvider,
      Provider<ExerciseCycleSource> exerciseCycleSourceProvider) {
    return new TagExerciseCyclePresenter_Factory(viewProvider, exerciseCycleRepoProvider, exerciseCycleSourceProvider);
  }

  // Argument order matches the presenter constructor: view, repo, source.
  public static TagExerciseCyclePresenter newInstance(TagExerciseCycleContract.View view,
      ExerciseCycleRepo exerciseCycleRepo, ExerciseCycleSource exerciseCycleSource) {
    return new TagExerciseCyclePresenter(view, exerciseCycleRepo, exerciseCycleSource);
  }
}

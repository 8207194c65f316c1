/*
 * Fills the injectable fields of a TagExerciseCycleActivity from five providers held since
 * construction. injectMembers first hands the scheduler and presenter to the base-class injectors.
 * It then sets this class's own fields: the user and config manager go in as lazy holders, and the
 * exercise-cycle source is fetched at once. Each static inject method writes one field and can
 * also be called on its own.
 */
package cn.meldeno.sigap.module.exerciseCycle.tag;

import cn.meldeno.sigap.auth.data.UserMe;
import cn.meldeno.sigap.base.component.BaseActivity_MembersInjector;
import cn.meldeno.sigap.base.component.BaseMVPListActivity_MembersInjector;
import cn.meldeno.sigap.base.rx.SchedulersProvider;
import cn.meldeno.sigap.core.ConfigManager;
import cn.meldeno.sigap.module.exerciseCycle.ExerciseCycleSource;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TagExerciseCycleActivity_MembersInjector implements MembersInjector<TagExerciseCycleActivity> {
  private final Provider<SchedulersProvider> schedulersProvider;

  private final Provider<TagExerciseCyclePresenter> presenterProvider;

  private final Provider<UserMe> userMeProvider;

  private final Provider<ConfigManager> configManagerProvider;

  private final Provider<ExerciseCycleSource> timeLineSourceProvider;

  public TagExerciseCycleActivity_MembersInjector(
      Provider<SchedulersProvider> schedulersProvider,
      Provider<TagExerciseCyclePresenter> presenterProvider,
      Provider<UserMe> userMeProvider,
      Provider<ConfigManager> configManagerProvider,
      Provider<ExerciseCycleSource> timeLineSourceProvider) {
    this.schedulersProvider = schedulersProvider;
    this.presenterProvider = presenterProvider;
    this.userMeProvider = userMeProvider;
    this.configManagerProvider = configManagerProvider;
    this.timeLineSourceProvider = timeLineSourceProvider;
  }

  public static MembersInjector<TagExerciseCycleActivity> create(
      Provider<SchedulersProvider> schedulersProvider,
      Provider<TagExerciseCyclePresenter> presenterProvider,
      Provider<UserMe> userMeProvider,
      Provider<ConfigManager> configManagerProvider,
      Provider<ExerciseCycleSource> timeLineSourceProvider) {
    // Same as the constructor; no provider is called here, so nothing is resolved until
    // injectMembers runs.
    return new TagExerciseCycleActivity_MembersInjector(schedulersProvider, presenterProvider, userMeProvider, configManagerProvider, timeLineSourceProvider);
  }

  @Override
  public void injectMembers(TagExerciseCycleActivity instance) {
    // Inherited fields are set through the base classes' own static inject methods before this
    // class's fields.
    BaseActivity_MembersInjector.injectSchedulersProvider(instance, schedulersProvider.get());
    BaseMVPListActivity_MembersInjector.injectPresenter(instance, presenterProvider.get());
    // DoubleCheck.lazy wraps the provider, so UserMe is not fetched now; the first Lazy.get()
    // calls the provider once and caches the result for later calls.
    injectUserMe(instance, DoubleCheck.lazy(userMeProvider));
    // Same deferral for the config manager.
    injectConfigManager(instance, DoubleCheck.lazy(configManagerProvider));
    // Unlike the two fields above, the source is fetched eagerly, so any failure building it shows
    // up during injection.
    injectTimeLineSource(instance, timeLineSourceProvider.get());
  }

  // The annotation records the fully qualified target field; the direct assignment needs that
  // field to be visible from this package.
  @InjectedFieldSignature("cn.meldeno.sigap.module.exerciseCycle.tag.TagExerciseCycleActivity.userMe")
  public static void injectUserMe(TagExerciseCycleActivity instance, Lazy<UserMe> userMe) {
    instance.userMe = userMe;
  }

  @InjectedFieldSignature("cn.meldeno.sigap.module.exerciseCycle.tag.TagExerciseCycleActivity.configManager")
  public static void injectConfigManager(TagExerciseCycleActivity instance,
      Lazy<ConfigManager> configManager) {
    instance.configManager = configManager;
  }

  @InjectedFieldSignature("cn.meldeno.sigap.module.exerciseCycle.tag.TagExerciseCycleActivity.timeLineSource")
  public static void injectTimeLineSource(TagExerciseCycleActivity instance,
      ExerciseCycleSource timeLineSource) {
    instance.timeLineSource = timeLineSource;
  }
}

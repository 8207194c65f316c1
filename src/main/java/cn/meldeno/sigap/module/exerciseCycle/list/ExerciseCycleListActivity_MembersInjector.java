/*
 * Fills the injectable fields of an ExerciseCycleListActivity. injectMembers sets the scheduler
 * provider and presenter declared by the base activity classes, then the activity's own userMe,
 * exerciseCycleSource and configManager. userMe and configManager arrive as Lazy wrappers resolved
 * on first use, while the source is fetched at injection time. The list presenter factory also
 * takes an ExerciseCycleSource, so the activity and its presenter each get one from the graph;
 * whether it is the same object depends on that binding.
 */
package cn.meldeno.sigap.module.exerciseCycle.list;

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
public final class ExerciseCycleListActivity_MembersInjector implements MembersInjector<ExerciseCycleListActivity> {
  private final Provider<SchedulersProvider> schedulersProvider;

  private final Provider<ExerciseCycleListPresenter> presenterProvider;

  private final Provider<UserMe> userMeProvider;

  private final Provider<ExerciseCycleSource> exerciseCycleSourceProvider;

  private final Provider<ConfigManager> configManagerProvider;

  public ExerciseCycleListActivity_MembersInjector(Provider<SchedulersProvider> schedulersProvider,
      Provider<ExerciseCycleListPresenter> presenterProvider, Provider<UserMe> userMeProvider,
      Provider<ExerciseCycleSource> exerciseCycleSourceProvider,
      Provider<ConfigManager> configManagerProvider) {
    this.schedulersProvider = schedulersProvider;
    this.presenterProvider = presenterProvider;
    this.userMeProvider = userMeProvider;
    this.exerciseCycleSourceProvider = exerciseCycleSourceProvider;
    this.configManagerProvider = configManagerProvider;
  }

  public static MembersInjector<ExerciseCycleListActivity> create(
      Provider<SchedulersProvider> schedulersProvider,
      Provider<ExerciseCycleListPresenter> presenterProvider, Provider<UserMe> userMeProvider,
      Provider<ExerciseCycleSource> exerciseCycleSourceProvider,
      Provider<ConfigManager> configManagerProvider) {
    return new ExerciseCycleListActivity_MembersInjector(schedulersProvider, presenterProvider, userMeProvider, exerciseCycleSourceProvider, configManagerProvider);
  }

  @Override
  public void injectMembers(ExerciseCycleListActivity instance) {
    // Base-class members are injected first, and the activity's own three fields after them.
    BaseActivity_MembersInjector.injectSchedulersProvider(instance, schedulersProvider.get());
    BaseMVPListActivity_MembersInjector.injectPresenter(instance, presenterProvider.get());
    // DoubleCheck.lazy memoizes the first get() result per wrapper. A new wrapper is built on
    // every injectMembers call, so two activities do not share a cached UserMe or ConfigManager
    // through it, though the provider itself may still return the same object.
    injectUserMe(instance, DoubleCheck.lazy(userMeProvider));
    // This one is not wrapped, so the source provider runs now. An exception from it aborts
    // injection before configManager is set.
    injectExerciseCycleSource(instance, exerciseCycleSourceProvider.get());
    injectConfigManager(instance, DoubleCheck.lazy(configManagerProvider));
  }

  @InjectedFieldSignature("cn.meldeno.sigap.module.exerciseCycle.list.ExerciseCycleListActivity.userMe")
  public static void injectUserMe(ExerciseCycleListActivity instance, Lazy<UserMe> userMe) {
    instance.userMe = userMe;
  }

  @InjectedFieldSignature("cn.meldeno.sigap.module.exerciseCycle.list.ExerciseCycleListActivity.exerciseCycleSource")
  public static void injectExerciseCycleSource(ExerciseCycleListActivity instance,
      ExerciseCycleSource exerciseCycleSource) {
    instance.exerciseCycleSource = exerciseCycleSource;
  }

  @InjectedFieldSignature("cn.meldeno.sigap.module.exerciseCycle.list.ExerciseCycleListActivity.configManager")
  public static void injectConfigManager(ExerciseCycleListActivity instance,
      Lazy<ConfigManager> configManager) {
    instance.configManager = configManager;
  }
}

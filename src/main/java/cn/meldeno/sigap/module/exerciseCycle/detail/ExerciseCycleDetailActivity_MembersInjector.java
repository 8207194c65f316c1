/*
 * Fills the injectable fields of an ExerciseCycleDetailActivity from five providers that are held
 * since construction. injectMembers first sets the fields declared in the base activity classes
 * through their own injectors. It then sets the activity's own fields through the static inject
 * methods below, which other code can also call one at a time. UserMe and ConfigManager are handed
 * over as lazy wrappers, so neither is resolved until the activity first asks for it.
 */
package cn.meldeno.sigap.module.exerciseCycle.detail;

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
public final class ExerciseCycleDetailActivity_MembersInjector implements MembersInjector<ExerciseCycleDetailActivity> {
  /**
   * Nothing is cached in this class: every injectMembers call queries each provider again or wraps
   * it in a fresh Lazy.
   */
  private final Provider<SchedulersProvider> schedulersProvider;

  private final Provider<ExerciseCycleDetailPresenter> presenterProvider;

  private final Provider<UserMe> userMeProvider;

  private final Provider<ExerciseCycleSource> exerciseCycleSourceProvider;

  private final Provider<ConfigManager> configManagerProvider;

  public ExerciseCycleDetailActivity_MembersInjector(
      Provider<SchedulersProvider> schedulersProvider,
      Provider<ExerciseCycleDetailPresenter> presenterProvider, Provider<UserMe> userMeProvider,
      Provider<ExerciseCycleSource> exerciseCycleSourceProvider,
      Provider<ConfigManager> configManagerProvider) {
    this.schedulersProvider = schedulersProvider;
    this.presenterProvider = presenterProvider;
    this.userMeProvider = userMeProvider;
    this.exerciseCycleSourceProvider = exerciseCycleSourceProvider;
    this.configManagerProvider = configManagerProvider;
  }

  /**
   * Works like the constructor; the returned injector reuses the same five providers for every
   * activity it injects.
   */
  public static MembersInjector<ExerciseCycleDetailActivity> create(
      Provider<SchedulersProvider> schedulersProvider,
      Provider<ExerciseCycleDetailPresenter> presenterProvider, Provider<UserMe> userMeProvider,
      Provider<ExerciseCycleSource> exerciseCycleSourceProvider,
      Provider<ConfigManager> configManagerProvider) {
    return new ExerciseCycleDetailActivity_MembersInjector(schedulersProvider, presenterProvider, userMeProvider, exerciseCycleSourceProvider, configManagerProvider);
  }

  @Override
  public void injectMembers(ExerciseCycleDetailActivity instance) {
    // The base-class fields go through the injectors of BaseActivity and BaseMVPListActivity,
    // because those classes declare the fields, not this activity.
    BaseActivity_MembersInjector.injectSchedulersProvider(instance, schedulersProvider.get());
    // presenterProvider.get() runs once per injection, so each injected activity gets whatever
    // instance the presenter binding yields at that moment.
    BaseMVPListActivity_MembersInjector.injectPresenter(instance, presenterProvider.get());
    // DoubleCheck.lazy defers the lookup: the first get() on the Lazy asks the provider for
    // UserMe, and later calls return that same instance.
    injectUserMe(instance, DoubleCheck.lazy(userMeProvider));
    // ExerciseCycleSource is resolved at once, unlike the two lazy fields around it.
    injectExerciseCycleSource(instance, exerciseCycleSourceProvider.get());
    injectConfigManager(instance, DoubleCheck.lazy(configManagerProvider));
  }

  @InjectedFieldSignature("cn.meldeno.sigap.module.exerciseCycle.detail.ExerciseCycleDetailActivity.userMe")
  public static void injectUserMe(ExerciseCycleDetailActivity instance, Lazy<UserMe> userMe) {
    // The field is assigned directly, so it must stay visible to this package. The annotation
    // names the exact field this method writes.
    instance.userMe = userMe;
  }

  @InjectedFieldSignature("cn.meldeno.sigap.module.exerciseCycle.detail.ExerciseCycleDetailActivity.exerciseCycleSource")
  public static void injectExerciseCycleSource(ExerciseCycleDetailActivity instance,
      ExerciseCycleSource exerciseCycleSource) {
    // Stores the plain instance that the provider returned, with no lazy wrapper.
    instance.exerciseCycleSource = exerciseCycleSource;
  }

  @InjectedFieldSignature("cn.meldeno.sigap.module.exerciseCycle.detail.ExerciseCycleDetailActivity.configManager")
  public static void injectConfigManager(ExerciseCycleDetailActivity instance,
      Lazy<ConfigManager> configManager) {
    // Stores the Lazy as given; the activity resolves ConfigManager only when it calls get() on
    // it.
    instance.configManager = configManager;
  }
}

/*
 * Fills the injectable fields of an ExerciseCycleHomeFragment that already exists. injectMembers
 * first sets the scheduler provider and the presenter declared by the base fragment classes, then
 * the fragment's own userMe and configManager. Those last two are stored as Lazy wrappers, so
 * their providers are not consulted until the fragment first calls get() on them.
 */
package cn.meldeno.sigap.module.exerciseCycle.home;

import cn.meldeno.sigap.auth.data.UserMe;
import cn.meldeno.sigap.base.component.BaseFragment_MembersInjector;
import cn.meldeno.sigap.base.component.BaseMVPListFragment_MembersInjector;
import cn.meldeno.sigap.base.rx.SchedulersProvider;
import cn.meldeno.sigap.core.ConfigManager;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class ExerciseCycleHomeFragment_MembersInjector implements MembersInjector<ExerciseCycleHomeFragment> {
  private final Provider<SchedulersProvider> schedulersProvider;

  private final Provider<ExerciseCycleHomePresenter> presenterProvider;

  private final Provider<UserMe> userMeProvider;

  private final Provider<ConfigManager> configManagerProvider;

  public ExerciseCycleHomeFragment_MembersInjector(Provider<SchedulersProvider> schedulersProvider,
      Provider<ExerciseCycleHomePresenter> presenterProvider, Provider<UserMe> userMeProvider,
      Provider<ConfigManager> configManagerProvider) {
    this.schedulersProvider = schedulersProvider;
    this.presenterProvider = presenterProvider;
    this.userMeProvider = userMeProvider;
    this.configManagerProvider = configManagerProvider;
  }

  public static MembersInjector<ExerciseCycleHomeFragment> create(
      Provider<SchedulersProvider> schedulersProvider,
      Provider<ExerciseCycleHomePresenter> presenterProvider, Provider<UserMe> userMeProvider,
      Provider<ConfigManager> configManagerProvider) {
    return new ExerciseCycleHomeFragment_MembersInjector(schedulersProvider, presenterProvider, userMeProvider, configManagerProvider);
  }

  @Override
  public void injectMembers(ExerciseCycleHomeFragment instance) {
    // Base-class fields go in first. The presenter is obtained eagerly through
    // presenterProvider.get(), so every injectMembers call asks for a presenter at once.
    BaseFragment_MembersInjector.injectSchedulersProvider(instance, schedulersProvider.get());
    BaseMVPListFragment_MembersInjector.injectPresenter(instance, presenterProvider.get());
    // DoubleCheck.lazy caches the first value its get() returns, so repeated calls on this
    // fragment's userMe yield one UserMe. A new wrapper is made per injectMembers call, so a
    // second fragment consults the provider again.
    injectUserMe(instance, DoubleCheck.lazy(userMeProvider));
    injectConfigManager(instance, DoubleCheck.lazy(configManagerProvider));
  }

  @InjectedFieldSignature("cn.meldeno.sigap.module.exerciseCycle.home.ExerciseCycleHomeFragment.userMe")
  public static void injectUserMe(ExerciseCycleHomeFragment instance, Lazy<UserMe> userMe) {
    // Because this class assigns the field directly, userMe in the fragment cannot be private; the
    // annotation above names the field written.
    instance.userMe = userMe;
  }

  @InjectedFieldSignature("cn.meldeno.sigap.module.exerciseCycle.home.ExerciseCycleHomeFragment.configManager")
  public static void injectConfigManager(ExerciseCycleHomeFragment instance,
      Lazy<ConfigManager> configManager) {
    instance.configManager = configManager;
  }
}

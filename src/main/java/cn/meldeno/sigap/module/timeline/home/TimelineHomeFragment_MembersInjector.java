/*
 * Sets the injected fields of a TimelineHomeFragment from four Dagger providers that are held
 * since construction. injectMembers resolves the schedulers provider and the presenter at once and
 * passes them to the base-class injectors. It then stores the user and config entries as Lazy
 * wrappers, whose providers run only when first read. Each static inject method writes one field
 * directly, so it can be called on its own to set a single field.
 */
package cn.meldeno.sigap.module.timeline.home;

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
public final class TimelineHomeFragment_MembersInjector implements MembersInjector<TimelineHomeFragment> {
  private final Provider<SchedulersProvider> schedulersProvider;

  private final Provider<TimelineHomePresenter> presenterProvider;

  private final Provider<UserMe> userMeProvider;

  private final Provider<ConfigManager> configManagerProvider;

  /**
   * Only stores the providers. None is called until injectMembers runs, so building the injector
   * resolves no dependency.
   */
  public TimelineHomeFragment_MembersInjector(Provider<SchedulersProvider> schedulersProvider,
      Provider<TimelineHomePresenter> presenterProvider, Provider<UserMe> userMeProvider,
      Provider<ConfigManager> configManagerProvider) {
    this.schedulersProvider = schedulersProvider;
    this.presenterProvider = presenterProvider;
    this.userMeProvider = userMeProvider;
    this.configManagerProvider = configManagerProvider;
  }

  public static MembersInjector<TimelineHomeFragment> create(
      Provider<SchedulersProvider> schedulersProvider,
      Provider<TimelineHomePresenter> presenterProvider, Provider<UserMe> userMeProvider,
      Provider<ConfigManager> configManagerProvider) {
    return new TimelineHomeFragment_MembersInjector(schedulersProvider, presenterProvider, userMeProvider, configManagerProvider);
  }

  @Override
  public void injectMembers(TimelineHomeFragment instance) {
    // Base-class fields are filled before this class's own. Each injectMembers call invokes get()
    // on these two providers again.
    BaseFragment_MembersInjector.injectSchedulersProvider(instance, schedulersProvider.get());
    BaseMVPListFragment_MembersInjector.injectPresenter(instance, presenterProvider.get());
    // DoubleCheck.lazy wraps the provider without calling it. The first get() on the Lazy calls
    // the provider once, and later get() calls return that same value.
    injectUserMe(instance, DoubleCheck.lazy(userMeProvider));
    injectConfigManager(instance, DoubleCheck.lazy(configManagerProvider));
  }

  /**
   * Stores the Lazy exactly as given, with no null check.
   */
  @InjectedFieldSignature("cn.meldeno.sigap.module.timeline.home.TimelineHomeFragment.userMe")
  public static void injectUserMe(TimelineHomeFragment instance, Lazy<UserMe> userMe) {
    instance.userMe = userMe;
  }

  @InjectedFieldSignature("cn.meldeno.sigap.module.timeline.home.TimelineHomeFragment.configManager")
  public static void injectConfigManager(TimelineHomeFragment instance,
      Lazy<ConfigManager> configManager) {
    instance.configManager = configManager;
  }
}

/*
 * Fills MeActivity's injected fields from four Providers held since construction. injectMembers
 * first sets the inherited schedulers provider through BaseActivity_MembersInjector, then the
 * activity's own authManager, me and configManager. Each value is pulled with get() at injection
 * time. Each static inject method assigns exactly one field, so it can also be called on its own,
 * and it writes the field directly, which needs that field to be accessible from this package.
 */
package cn.meldeno.sigap.module.account.home;

import cn.meldeno.sigap.auth.AuthManager;
import cn.meldeno.sigap.auth.data.UserMe;
import cn.meldeno.sigap.base.component.BaseActivity_MembersInjector;
import cn.meldeno.sigap.base.rx.SchedulersProvider;
import cn.meldeno.sigap.core.ConfigManager;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class MeActivity_MembersInjector implements MembersInjector<MeActivity> {
  private final Provider<SchedulersProvider> schedulersProvider;

  private final Provider<AuthManager> authManagerProvider;

  private final Provider<UserMe> meProvider;

  private final Provider<ConfigManager> configManagerProvider;

  public MeActivity_MembersInjector(Provider<SchedulersProvider> schedulersProvider,
      Provider<AuthManager> authManagerProvider, Provider<UserMe> meProvider,
      Provider<ConfigManager> configManagerProvider) {
    this.schedulersProvider = schedulersProvider;
    this.authManagerProvider = authManagerProvider;
    this.meProvider = meProvider;
    this.configManagerProvider = configManagerProvider;
  }

  /**
   * Only stores the four Providers and calls none of them, so no dependency is obtained until
   * injectMembers runs.
   */
  public static MembersInjector<MeActivity> create(
      Provider<SchedulersProvider> schedulersProvider, Provider<AuthManager> authManagerProvider,
      Provider<UserMe> meProvider, Provider<ConfigManager> configManagerProvider) {
    return new MeActivity_MembersInjector(schedulersProvider, authManagerProvider, meProvider, configManagerProvider);
  }

  @Override
  public void injectMembers(MeActivity instance) {
    // A separate get() per injection; whether repeated injections see the same objects depends on
    // each Provider's scoping, not on this class.
    BaseActivity_MembersInjector.injectSchedulersProvider(instance, schedulersProvider.get());
    injectAuthManager(instance, authManagerProvider.get());
    injectMe(instance, meProvider.get());
    injectConfigManager(instance, configManagerProvider.get());
  }

  @InjectedFieldSignature("cn.meldeno.sigap.module.account.home.MeActivity.authManager")
  public static void injectAuthManager(MeActivity instance, AuthManager authManager) {
    instance.authManager = authManager;
  }

  @InjectedFieldSignature("cn.meldeno.sigap.module.account.home.MeActivity.me")
  public static void injectMe(MeActivity instance, UserMe me) {
    instance.me = me;
  }

  @InjectedFieldSignature("cn.meldeno.sigap.module.account.home.MeActivity.configManager")
  public static void injectConfigManager(MeActivity instance, ConfigManager configManager) {
    instance.configManager = configManager;
  }
}

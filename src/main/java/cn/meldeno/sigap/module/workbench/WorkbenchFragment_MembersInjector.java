/*
 * Fills the injectable fields of a WorkbenchFragment: the schedulers provider held by its base
 * fragment, plus its own auth and config managers. injectMembers takes one value from each
 * provider and routes the base field through the base class's injector. The two static inject
 * methods assign the fragment's own fields directly and can also be called on their own.
 */
package cn.meldeno.sigap.module.workbench;

import cn.meldeno.sigap.auth.AuthManager;
import cn.meldeno.sigap.base.component.BaseFragment_MembersInjector;
import cn.meldeno.sigap.base.rx.SchedulersProvider;
import cn.meldeno.sigap.core.ConfigManager;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class WorkbenchFragment_MembersInjector implements MembersInjector<WorkbenchFragment> {
  private final Provider<SchedulersProvider> schedulersProvider;

  private final Provider<AuthManager> authManagerProvider;

  private final Provider<ConfigManager> configManagerProvider;

  public WorkbenchFragment_MembersInjector(Provider<SchedulersProvider> schedulersProvider,
      Provider<AuthManager> authManagerProvider,
      Provider<ConfigManager> configManagerProvider) {
    this.schedulersProvider = schedulersProvider;
    this.authManagerProvider = authManagerProvider;
    this.configManagerProvider = configManagerProvider;
  }

  public static MembersInjector<WorkbenchFragment> create(
      Provider<SchedulersProvider> schedulersProvider, Provider<AuthManager> authManagerProvider,
      Provider<ConfigManager> configManagerProvider) {
    return new WorkbenchFragment_MembersInjector(schedulersProvider, authManagerProvider, configManagerProvider);
  }

  @Override
  public void injectMembers(WorkbenchFragment instance) {
    // The inherited field is set first, through the base injector, before the fragment's own
    // fields; each get() is a separate request to its provider.
    BaseFragment_MembersInjector.injectSchedulersProvider(instance, schedulersProvider.get());
    injectAuthManager(instance, authManagerProvider.get());
    injectConfigManager(instance, configManagerProvider.get());
  }

  @InjectedFieldSignature("cn.meldeno.sigap.module.workbench.WorkbenchFragment.authManager")
  public static void injectAuthManager(WorkbenchFragment instance, AuthManager authManager) {
    // Direct assignment needs the field to be visible from this package, so it cannot be private.
    instance.authManager = authManager;
  }

  @InjectedFieldSignature("cn.meldeno.sigap.module.workbench.WorkbenchFragment.configManager")
  public static void injectConfigManager(WorkbenchFragment instance,
      ConfigManager configManager) {
    instance.configManager = configManager;
  }
}

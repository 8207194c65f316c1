/*
 * Injects LoginActivity in three layers: the base activity's schedulers provider, the presenter
 * held by the MVP base class, and the activity's own authManager. injectMembers calls get() on
 * each Provider in that order, at injection time rather than at construction. The static
 * injectAuthManager writes a single field and can be called separately.
 */
package cn.meldeno.sigap.module.account.login;

import cn.meldeno.sigap.auth.AuthManager;
import cn.meldeno.sigap.base.component.BaseActivity_MembersInjector;
import cn.meldeno.sigap.base.component.BaseMVPActivity_MembersInjector;
import cn.meldeno.sigap.base.rx.SchedulersProvider;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class LoginActivity_MembersInjector implements MembersInjector<LoginActivity> {
  private final Provider<SchedulersProvider> schedulersProvider;

  private final Provider<LoginPresenter> presenterProvider;

  private final Provider<AuthManager> authManagerProvider;

  public LoginActivity_MembersInjector(Provider<SchedulersProvider> schedulersProvider,
      Provider<LoginPresenter> presenterProvider, Provider<AuthManager> authManagerProvider) {
    this.schedulersProvider = schedulersProvider;
    this.presenterProvider = presenterProvider;
    this.authManagerProvider = authManagerProvider;
  }

  public static MembersInjector<LoginActivity> create(
      Provider<SchedulersProvider> schedulersProvider, Provider<LoginPresenter> presenterProvider,
      Provider<AuthManager> authManagerProvider) {
    return new LoginActivity_MembersInjector(schedulersProvider, presenterProvider, authManagerProvider);
  }

  @Override
  public void injectMembers(LoginActivity instance) {
    BaseActivity_MembersInjector.injectSchedulersProvider(instance, schedulersProvider.get());
    // The presenter field belongs to the MVP base class, so its setter comes from that class's
    // injector rather than from this one.
    BaseMVPActivity_MembersInjector.injectPresenter(instance, presenterProvider.get());
    injectAuthManager(instance, authManagerProvider.get());
  }

  @InjectedFieldSignature("cn.meldeno.sigap.module.account.login.LoginActivity.authManager")
  public static void injectAuthManager(LoginActivity instance, AuthManager authManager) {
    // Direct field write, so authManager must stay accessible from this package.
    instance.authManager = authManager;
  }
}

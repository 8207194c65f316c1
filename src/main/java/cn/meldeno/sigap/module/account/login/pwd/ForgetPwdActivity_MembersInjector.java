/*
 * Injects ForgetPwdActivity in three steps: the schedulers provider through the base activity
 * injector, the presenter through the MVP base injector, then the activity's own authManager. Each
 * value is fetched from its Provider only when injectMembers runs. create and the constructor just
 * keep the Providers.
 */
package cn.meldeno.sigap.module.account.login.pwd;

import cn.meldeno.sigap.auth.AuthManager;
import cn.meldeno.sigap.base.component.BaseActivity_MembersInjector;
import cn.meldeno.sigap.base.component.BaseMVPActivity_MembersInjector;
import cn.meldeno.sigap.base.rx.SchedulersProvider;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class ForgetPwdActivity_MembersInjector implements MembersInjector<ForgetPwdActivity> {
  private final Provider<SchedulersProvider> schedulersProvider;

  private final Provider<ForgetPwdPresenter> presenterProvider;

  private final Provider<AuthManager> authManagerProvider;

  public ForgetPwdActivity_MembersInjector(Provider<SchedulersProvider> schedulersProvider,
      Provider<ForgetPwdPresenter> presenterProvider, Provider<AuthManager> authManagerProvider) {
    this.schedulersProvider = schedulersProvider;
    this.presenterProvider = presenterProvider;
    this.authManagerProvider = authManagerProvider;
  }

  public static MembersInjector<ForgetPwdActivity> create(
      Provider<SchedulersProvider> schedulersProvider,
      Provider<ForgetPwdPresenter> presenterProvider, Provider<AuthManager> authManagerProvider) {
    return new ForgetPwdActivity_MembersInjector(schedulersProvider, presenterProvider, authManagerProvider);
  }

  @Override
  public void injectMembers(ForgetPwdActivity instance) {
    BaseActivity_MembersInjector.injectSchedulersProvider(instance, schedulersProvider.get());
    // The presenter field is declared in the MVP base class, so it is set through that class's
    // injector.
    BaseMVPActivity_MembersInjector.injectPresenter(instance, presenterProvider.get());
    injectAuthManager(instance, authManagerProvider.get());
  }

  /**
   * The annotation names the fully qualified field that this method writes. The assignment needs
   * authManager to be accessible from this package.
   */
  @InjectedFieldSignature("cn.meldeno.sigap.module.account.login.pwd.ForgetPwdActivity.authManager")
  public static void injectAuthManager(ForgetPwdActivity instance, AuthManager authManager) {
    instance.authManager = authManager;
  }
}

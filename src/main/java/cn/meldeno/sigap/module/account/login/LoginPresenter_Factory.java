/*
 * Builds LoginPresenter instances from a view Provider and an AuthManager Provider. get() asks
 * both Providers for values on every call and hands them to newInstance, so each get() constructs
 * a new LoginPresenter. newInstance can also be called directly with objects that are already
 * built.
 */
package cn.meldeno.sigap.module.account.login;

import cn.meldeno.sigap.auth.AuthManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class LoginPresenter_Factory implements Factory<LoginPresenter> {
  private final Provider<LoginContract.View> viewProvider;

  private final Provider<AuthManager> authManagerProvider;

  public LoginPresenter_Factory(Provider<LoginContract.View> viewProvider,
      Provider<AuthManager> authManagerProvider) {
    this.viewProvider = viewProvider;
    this.authManagerProvider = authManagerProvider;
  }

  @Override
  public LoginPresenter get() {
    return newInstance(viewProvider.get(), authManagerProvider.get());
  }

  public static LoginPresenter_Factory create(Provider<LoginContract.View> viewProvider,
      Provider<AuthManager> authManagerProvider) {
    return new LoginPresenter_Factory(viewProvider, authManagerProvider);
  }

  public static LoginPresenter newInstance(LoginContract.View view, AuthManager authManager) {
    return new LoginPresenter(view, authManager);
  }
}

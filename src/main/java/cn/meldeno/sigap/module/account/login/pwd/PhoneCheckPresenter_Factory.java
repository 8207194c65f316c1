/*
 * Creates PhoneCheckPresenter from three Providers: its view, an AuthManager and a UserRepo. get()
 * resolves all three on every call and passes them to newInstance, so each get() yields a new
 * presenter. newInstance can be called directly when the three objects are already at hand.
 */
package cn.meldeno.sigap.module.account.login.pwd;

import cn.meldeno.sigap.auth.AuthManager;
import cn.meldeno.sigap.auth.UserRepo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class PhoneCheckPresenter_Factory implements Factory<PhoneCheckPresenter> {
  private final Provider<PhoneCheckContract.View> viewProvider;

  private final Provider<AuthManager> authManagerProvider;

  private final Provider<UserRepo> userRepoProvider;

  public PhoneCheckPresenter_Factory(Provider<PhoneCheckContract.View> viewProvider,
      Provider<AuthManager> authManagerProvider, Provider<UserRepo> userRepoProvider) {
    this.viewProvider = viewProvider;
    this.authManagerProvider = authManagerProvider;
    this.userRepoProvider = userRepoProvider;
  }

  @Override
  public PhoneCheckPresenter get() {
    return newInstance(viewProvider.get(), authManagerProvider.get(), userRepoProvider.get());
  }

  public static PhoneCheckPresenter_Factory create(Provider<PhoneCheckContract.View> viewProvider,
      Provider<AuthManager> authManagerProvider, Provider<UserRepo> userRepoProvider) {
    return new PhoneCheckPresenter_Factory(viewProvider, authManagerProvider, userRepoProvider);
  }

  public static PhoneCheckPresenter newInstance(PhoneCheckContract.View view,
      AuthManager authManager, UserRepo userRepo) {
    // The argument order view, authManager, userRepo must match the presenter constructor; the
    // three types differ, so a mismatch fails to compile rather than swapping values silently.
    return new PhoneCheckPresenter(view, authManager, userRepo);
  }
}

/*
 * Creates ForgetPwdPresenter from a view and a UserRepo rather than an AuthManager. get() resolves
 * both Providers on each call and delegates to newInstance, which calls the constructor. As a
 * result, every get() returns a new presenter.
 */
package cn.meldeno.sigap.module.account.login.pwd;

import cn.meldeno.sigap.auth.UserRepo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class ForgetPwdPresenter_Factory implements Factory<ForgetPwdPresenter> {
  private final Provider<ForgetPwdContract.View> viewProvider;

  private final Provider<UserRepo> userRepoProvider;

  public ForgetPwdPresenter_Factory(Provider<ForgetPwdContract.View> viewProvider,
      Provider<UserRepo> userRepoProvider) {
    this.viewProvider = viewProvider;
    this.userRepoProvider = userRepoProvider;
  }

  @Override
  public ForgetPwdPresenter get() {
    return newInstance(viewProvider.get(), userRepoProvider.get());
  }

  public static ForgetPwdPresenter_Factory create(Provider<ForgetPwdContract.View> viewProvider,
      Provider<UserRepo> userRepoProvider) {
    return new ForgetPwdPresenter_Factory(viewProvider, userRepoProvider);
  }

  public static ForgetPwdPresenter newInstance(ForgetPwdContract.View view, UserRepo userRepo) {
    // The arguments follow the presenter constructor's parameter order, view first and then repo.
    return new ForgetPwdPresenter(view, userRepo);
  }
}

/*
 * Injects UserInfoActivity by first setting the schedulers provider inherited from the base
 * activity, then the userMe field. Each value is taken from its Provider only when injectMembers
 * runs, because neither the constructor nor create calls get(). injectUserMe writes one field
 * directly and can be used alone.
 */
package cn.meldeno.sigap.module.account.home;

import cn.meldeno.sigap.auth.data.UserMe;
import cn.meldeno.sigap.base.component.BaseActivity_MembersInjector;
import cn.meldeno.sigap.base.rx.SchedulersProvider;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class UserInfoActivity_MembersInjector implements MembersInjector<UserInfoActivity> {
  private final Provider<SchedulersProvider> schedulersProvider;

  private final Provider<UserMe> userMeProvider;

  public UserInfoActivity_MembersInjector(Provider<SchedulersProvider> schedulersProvider,
      Provider<UserMe> userMeProvider) {
    this.schedulersProvider = schedulersProvider;
    this.userMeProvider = userMeProvider;
  }

  public static MembersInjector<UserInfoActivity> create(
      Provider<SchedulersProvider> schedulersProvider, Provider<UserMe> userMeProvider) {
    return new UserInfoActivity_MembersInjector(schedulersProvider, userMeProvider);
  }

  @Override
  public void injectMembers(UserInfoActivity instance) {
    BaseActivity_MembersInjector.injectSchedulersProvider(instance, schedulersProvider.get());
    injectUserMe(instance, userMeProvider.get());
  }

  @InjectedFieldSignature("cn.meldeno.sigap.module.account.home.UserInfoActivity.userMe")
  public static void injectUserMe(UserInfoActivity instance, UserMe userMe) {
    // Plain assignment with no check, so whatever the Provider returned, including null, is stored
    // as is.
    instance.userMe = userMe;
  }
}

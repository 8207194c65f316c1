/*
 * Injects TelephoneCheckActivity in three steps: the schedulers provider into the base activity, a
 * PhoneCheckPresenter into the MVP base's presenter field, then the current user into the
 * activity's me field. Each value comes from its Provider at the moment injectMembers runs, in
 * that order.
 */
package cn.meldeno.sigap.module.account.login.pwd;

import cn.meldeno.sigap.auth.data.UserMe;
import cn.meldeno.sigap.base.component.BaseActivity_MembersInjector;
import cn.meldeno.sigap.base.component.BaseMVPActivity_MembersInjector;
import cn.meldeno.sigap.base.rx.SchedulersProvider;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class TelephoneCheckActivity_MembersInjector implements MembersInjector<TelephoneCheckActivity> {
  private final Provider<SchedulersProvider> schedulersProvider;

  private final Provider<PhoneCheckPresenter> presenterProvider;

  private final Provider<UserMe> meProvider;

  public TelephoneCheckActivity_MembersInjector(Provider<SchedulersProvider> schedulersProvider,
      Provider<PhoneCheckPresenter> presenterProvider, Provider<UserMe> meProvider) {
    this.schedulersProvider = schedulersProvider;
    this.presenterProvider = presenterProvider;
    this.meProvider = meProvider;
  }

  public static MembersInjector<TelephoneCheckActivity> create(
      Provider<SchedulersProvider> schedulersProvider,
      Provider<PhoneCheckPresenter> presenterProvider, Provider<UserMe> meProvider) {
    return new TelephoneCheckActivity_MembersInjector(schedulersProvider, presenterProvider, meProvider);
  }

  @Override
  public void injectMembers(TelephoneCheckActivity instance) {
    BaseActivity_MembersInjector.injectSchedulersProvider(instance, schedulersProvider.get());
    BaseMVPActivity_MembersInjector.injectPresenter(instance, presenterProvider.get());
    // Set last, after both inherited fields have been assigned.
    injectMe(instance, meProvider.get());
  }

  @InjectedFieldSignature("cn.meldeno.sigap.module.account.login.pwd.TelephoneCheckActivity.me")
  public static void injectMe(TelephoneCheckActivity instance, UserMe me) {
    // Stores the UserMe exactly as handed in; whether it is shared with other screens depends on
    // how the Provider is scoped.
    instance.me = me;
  }
}

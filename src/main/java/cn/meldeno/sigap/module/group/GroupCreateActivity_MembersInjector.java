/*
 * Sets the injectable fields of a GroupCreateActivity. The scheduler and a GroupPresenter go
 * through the BaseActivity and BaseMVPActivity injectors, then the current UserMe goes into the
 * activity's me field. Each provider is called once per injectMembers call, in that order, with no
 * deferred lookup.
 */
package cn.meldeno.sigap.module.group;

import cn.meldeno.sigap.auth.data.UserMe;
import cn.meldeno.sigap.base.component.BaseActivity_MembersInjector;
import cn.meldeno.sigap.base.component.BaseMVPActivity_MembersInjector;
import cn.meldeno.sigap.base.rx.SchedulersProvider;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class GroupCreateActivity_MembersInjector implements MembersInjector<GroupCreateActivity> {
  private final Provider<SchedulersProvider> schedulersProvider;

  // GroupPresenter is the presenter that GroupPresenter_Factory builds around a
  // GroupCreateContract.View.
  private final Provider<GroupPresenter> presenterProvider;

  private final Provider<UserMe> meProvider;

  public GroupCreateActivity_MembersInjector(Provider<SchedulersProvider> schedulersProvider,
      Provider<GroupPresenter> presenterProvider, Provider<UserMe> meProvider) {
    this.schedulersProvider = schedulersProvider;
    this.presenterProvider = presenterProvider;
    this.meProvider = meProvider;
  }

  public static MembersInjector<GroupCreateActivity> create(
      Provider<SchedulersProvider> schedulersProvider, Provider<GroupPresenter> presenterProvider,
      Provider<UserMe> meProvider) {
    return new GroupCreateActivity_MembersInjector(schedulersProvider, presenterProvider, meProvider);
  }

  @Override
  public void injectMembers(GroupCreateActivity instance) {
    // Inherited fields are set before this class's own field, through the base classes' static
    // inject methods.
    BaseActivity_MembersInjector.injectSchedulersProvider(instance, schedulersProvider.get());
    BaseMVPActivity_MembersInjector.injectPresenter(instance, presenterProvider.get());
    injectMe(instance, meProvider.get());
  }

  // Direct field write; requires me to be reachable from this package.
  @InjectedFieldSignature("cn.meldeno.sigap.module.group.GroupCreateActivity.me")
  public static void injectMe(GroupCreateActivity instance, UserMe me) {
    instance.me = me;
  }
}

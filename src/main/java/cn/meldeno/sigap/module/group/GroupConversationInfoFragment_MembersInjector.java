/*
 * Sets the injectable fields of a GroupConversationInfoFragment from three providers.
 * injectMembers first sets the scheduler and a GroupDetailPresenter through the BaseFragment and
 * BaseMVPFragment injectors. It then stores the current UserMe in the fragment's me field. All
 * three values are fetched eagerly on each injectMembers call, with no lazy wrapper.
 */
package cn.meldeno.sigap.module.group;

import cn.meldeno.sigap.auth.data.UserMe;
import cn.meldeno.sigap.base.component.BaseFragment_MembersInjector;
import cn.meldeno.sigap.base.component.BaseMVPFragment_MembersInjector;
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
public final class GroupConversationInfoFragment_MembersInjector implements MembersInjector<GroupConversationInfoFragment> {
  private final Provider<SchedulersProvider> schedulersProvider;

  // The presenter here is a GroupDetailPresenter, the same class that GroupDetailPresenter_Factory
  // builds.
  private final Provider<GroupDetailPresenter> presenterProvider;

  private final Provider<UserMe> meProvider;

  public GroupConversationInfoFragment_MembersInjector(
      Provider<SchedulersProvider> schedulersProvider,
      Provider<GroupDetailPresenter> presenterProvider, Provider<UserMe> meProvider) {
    this.schedulersProvider = schedulersProvider;
    this.presenterProvider = presenterProvider;
    this.meProvider = meProvider;
  }

  // Only stores the providers; nothing is resolved until injectMembers.
  public static MembersInjector<GroupConversationInfoFragment> create(
      Provider<SchedulersProvider> schedulersProvider,
      Provider<GroupDetailPresenter> presenterProvider, Provider<UserMe> meProvider) {
    return new GroupConversationInfoFragment_MembersInjector(schedulersProvider, presenterProvider, meProvider);
  }

  @Override
  public void injectMembers(GroupConversationInfoFragment instance) {
    BaseFragment_MembersInjector.injectSchedulersProvider(instance, schedulersProvider.get());
    BaseMVPFragment_MembersInjector.injectPresenter(instance, presenterProvider.get());
    injectMe(instance, meProvider.get());
  }

  // Writes the field directly, so me must be visible from this package; the annotation names the
  // target field.
  @InjectedFieldSignature("cn.meldeno.sigap.module.group.GroupConversationInfoFragment.me")
  public static void injectMe(GroupConversationInfoFragment instance, UserMe me) {
    instance.me = me;
  }
}

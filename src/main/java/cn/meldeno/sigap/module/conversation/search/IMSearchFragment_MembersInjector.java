/*
 * Fills the injectable fields of an IMSearchFragment from three providers. The schedulers provider
 * and the presenter go in through the base fragment classes' injectors, and the current-user field
 * is set directly. create and the constructor only store the providers, and each injectMembers
 * call asks every provider for a value at that moment. injectMe is static so other code can set
 * the field without an instance of this class.
 */
package cn.meldeno.sigap.module.conversation.search;

import cn.meldeno.sigap.auth.data.UserMe;
import cn.meldeno.sigap.base.component.BaseFragment_MembersInjector;
import cn.meldeno.sigap.base.component.BaseMVPListFragment_MembersInjector;
import cn.meldeno.sigap.base.rx.SchedulersProvider;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class IMSearchFragment_MembersInjector implements MembersInjector<IMSearchFragment> {
  private final Provider<SchedulersProvider> schedulersProvider;

  private final Provider<IMSearchPresenter> presenterProvider;

  private final Provider<UserMe> meProvider;

  public IMSearchFragment_MembersInjector(Provider<SchedulersProvider> schedulersProvider,
      Provider<IMSearchPresenter> presenterProvider, Provider<UserMe> meProvider) {
    this.schedulersProvider = schedulersProvider;
    this.presenterProvider = presenterProvider;
    this.meProvider = meProvider;
  }

  public static MembersInjector<IMSearchFragment> create(
      Provider<SchedulersProvider> schedulersProvider, Provider<IMSearchPresenter> presenterProvider,
      Provider<UserMe> meProvider) {
    return new IMSearchFragment_MembersInjector(schedulersProvider, presenterProvider, meProvider);
  }

  @Override
  public void injectMembers(IMSearchFragment instance) {
    // Base-class fields are set first, in superclass-to-subclass order, and the fragment's own
    // field comes last.
    BaseFragment_MembersInjector.injectSchedulersProvider(instance, schedulersProvider.get());
    BaseMVPListFragment_MembersInjector.injectPresenter(instance, presenterProvider.get());
    injectMe(instance, meProvider.get());
  }

  @InjectedFieldSignature("cn.meldeno.sigap.module.conversation.search.IMSearchFragment.me")
  public static void injectMe(IMSearchFragment instance, UserMe me) {
    // This is a plain field assignment, so me must be visible to this package, and whatever value
    // is passed, including null, is stored unchanged.
    instance.me = me;
  }
}

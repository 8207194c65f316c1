/*
 * Fills the injectable fields of a HomeConversationListFragment from two providers. The schedulers
 * provider goes in through the base fragment injector, and the config manager field is set
 * directly. The providers are stored at construction and queried on every injectMembers call, so
 * repeated injection can yield new values depending on each provider's scope.
 */
package cn.meldeno.sigap.module.conversationlist;

import cn.meldeno.sigap.base.component.BaseFragment_MembersInjector;
import cn.meldeno.sigap.base.rx.SchedulersProvider;
import cn.meldeno.sigap.core.ConfigManager;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class HomeConversationListFragment_MembersInjector implements MembersInjector<HomeConversationListFragment> {
  private final Provider<SchedulersProvider> schedulersProvider;

  private final Provider<ConfigManager> configManagerProvider;

  public HomeConversationListFragment_MembersInjector(
      Provider<SchedulersProvider> schedulersProvider,
      Provider<ConfigManager> configManagerProvider) {
    this.schedulersProvider = schedulersProvider;
    this.configManagerProvider = configManagerProvider;
  }

  public static MembersInjector<HomeConversationListFragment> create(
      Provider<SchedulersProvider> schedulersProvider,
      Provider<ConfigManager> configManagerProvider) {
    return new HomeConversationListFragment_MembersInjector(schedulersProvider, configManagerProvider);
  }

  @Override
  public void injectMembers(HomeConversationListFragment instance) {
    // The base fragment's field is set before the subclass field.
    BaseFragment_MembersInjector.injectSchedulersProvider(instance, schedulersProvider.get());
    injectConfigManager(instance, configManagerProvider.get());
  }

  @InjectedFieldSignature("cn.meldeno.sigap.module.conversationlist.HomeConversationListFragment.configManager")
  public static void injectConfigManager(HomeConversationListFragment instance,
      ConfigManager configManager) {
    // This is a direct assignment, so configManager must be non-private and visible within this
    // package.
    instance.configManager = configManager;
  }
}

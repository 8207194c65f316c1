/*
 * Fills the injectable fields of an AnnouncementHomeActivity after the activity already exists,
 * instead of passing them through a constructor. injectMembers reads one value from each stored
 * provider, hands the schedulers field to the base-activity injector and sets configManager
 * itself.
 */
package cn.meldeno.sigap.module.announcement.ui;

import cn.meldeno.sigap.base.component.BaseActivity_MembersInjector;
import cn.meldeno.sigap.base.rx.SchedulersProvider;
import cn.meldeno.sigap.core.ConfigManager;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class AnnouncementHomeActivity_MembersInjector implements MembersInjector<AnnouncementHomeActivity> {
  private final Provider<SchedulersProvider> schedulersProvider;

  private final Provider<ConfigManager> configManagerProvider;

  public AnnouncementHomeActivity_MembersInjector(Provider<SchedulersProvider> schedulersProvider,
      Provider<ConfigManager> configManagerProvider) {
    this.schedulersProvider = schedulersProvider;
    this.configManagerProvider = configManagerProvider;
  }

  public static MembersInjector<AnnouncementHomeActivity> create(
      Provider<SchedulersProvider> schedulersProvider,
      Provider<ConfigManager> configManagerProvider) {
    return new AnnouncementHomeActivity_MembersInjector(schedulersProvider, configManagerProvider);
  }

  @Override
  public void injectMembers(AnnouncementHomeActivity instance) {
    // The inherited schedulers field is filled before this class's own field, and each call reads
    // both providers again, so a second call assigns both fields again.
    BaseActivity_MembersInjector.injectSchedulersProvider(instance, schedulersProvider.get());
    injectConfigManager(instance, configManagerProvider.get());
  }

  @InjectedFieldSignature("cn.meldeno.sigap.module.announcement.ui.AnnouncementHomeActivity.configManager")
  public static void injectConfigManager(AnnouncementHomeActivity instance,
      ConfigManager configManager) {
    // This is a direct field write, so configManager must stay visible to this package, and the
    // value is not checked for null.
    instance.configManager = configManager;
  }
}

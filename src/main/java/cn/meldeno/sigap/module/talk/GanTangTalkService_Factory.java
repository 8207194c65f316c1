/*
 * Builds GanTangTalkService instances for Dagger from a SharedPreferences provider and a
 * ConfigManager provider. Each get() call asks both providers for a value and passes them to the
 * constructor, so whether instances are shared depends on how those providers are scoped. The
 * static create and newInstance methods let callers build the factory or the service without a
 * constructor call of their own.
 */
package cn.meldeno.sigap.module.talk;

import android.content.SharedPreferences;

import cn.meldeno.sigap.core.ConfigManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class GanTangTalkService_Factory implements Factory<GanTangTalkService> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<ConfigManager> configManagerProvider;

  /**
   * The parameter named userPreferencesProvider is stored in sharedPreferencesProvider; both refer
   * to the same provider.
   */
  public GanTangTalkService_Factory(Provider<SharedPreferences> userPreferencesProvider,
      Provider<ConfigManager> configManagerProvider) {
    this.sharedPreferencesProvider = userPreferencesProvider;
    this.configManagerProvider = configManagerProvider;
  }

  @Override
  public GanTangTalkService get() {
    return newInstance(sharedPreferencesProvider.get(), configManagerProvider.get());
  }

  public static GanTangTalkService_Factory create(
      Provider<SharedPreferences> userPreferencesProvider,
      Provider<ConfigManager> configManagerProvider) {
    return new GanTangTalkService_Factory(userPreferencesProvider, configManagerProvider);
  }

  public static GanTangTalkService newInstance(SharedPreferences userPreferences,
      ConfigManager configManager) {
    return new GanTangTalkService(userPreferences, configManager);
  }
}

/*
 * Builds ContactManager instances for Dagger from the contact repository, the configuration
 * manager and the schedulers provider. create or the constructor captures the providers once. get
 * reads all three in constructor order and hands them to newInstance, the only place here that
 * calls the ContactManager constructor.
 */
package cn.meldeno.sigap.module.contact;

import cn.meldeno.sigap.base.rx.SchedulersProvider;
import cn.meldeno.sigap.core.ConfigManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class ContactManager_Factory implements Factory<ContactManager> {
  private final Provider<ContactRepo> contactRepoProvider;

  private final Provider<ConfigManager> configManagerProvider;

  private final Provider<SchedulersProvider> schedulersProvider;

  public ContactManager_Factory(Provider<ContactRepo> contactRepoProvider,
      Provider<ConfigManager> configManagerProvider,
      Provider<SchedulersProvider> schedulersProvider) {
    this.contactRepoProvider = contactRepoProvider;
    this.configManagerProvider = configManagerProvider;
    this.schedulersProvider = schedulersProvider;
  }

  @Override
  public ContactManager get() {
    // A new ContactManager is made on each call. A dependency is shared across managers only if
    // its provider returns the same object each time.
    return newInstance(contactRepoProvider.get(), configManagerProvider.get(), schedulersProvider.get());
  }

  public static ContactManager_Factory create(Provider<ContactRepo> contactRepoProvider,
      Provider<ConfigManager> configManagerProvider,
      Provider<SchedulersProvider> schedulersProvider) {
    return new ContactManager_Factory(contactRepoProvider, configManagerProvider, schedulersProvider);
  }

  public static ContactManager newInstance(ContactRepo contactRepo, ConfigManager configManager,
      SchedulersProvider schedulersProvider) {
    return new ContactManager(contactRepo, configManager, schedulersProvider);
  }
}

/*
 * Fills the injectable fields of a ContactPersonalCardActivity from four providers. create or the
 * constructor only stores the providers. Each injectMembers call pulls one value from each
 * provider and assigns the values in a fixed order: first the schedulers provider and presenter
 * through the base-class injectors, then the current user and config manager through the static
 * helpers here. The static inject methods write straight into the activity's fields, so they can
 * also be called on their own with values obtained elsewhere.
 */
package cn.meldeno.sigap.module.contact.userdetail;

import cn.meldeno.sigap.auth.data.UserMe;
import cn.meldeno.sigap.base.component.BaseActivity_MembersInjector;
import cn.meldeno.sigap.base.component.BaseMVPActivity_MembersInjector;
import cn.meldeno.sigap.base.rx.SchedulersProvider;
import cn.meldeno.sigap.core.ConfigManager;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ContactPersonalCardActivity_MembersInjector implements MembersInjector<ContactPersonalCardActivity> {
  // No provider is asked for a value until injectMembers runs, so building this injector creates
  // none of the dependencies.
  private final Provider<SchedulersProvider> schedulersProvider;

  private final Provider<ContactPersonalCardPresenter> presenterProvider;

  private final Provider<UserMe> meProvider;

  private final Provider<ConfigManager> configManagerProvider;

  public ContactPersonalCardActivity_MembersInjector(
      Provider<SchedulersProvider> schedulersProvider,
      Provider<ContactPersonalCardPresenter> presenterProvider, Provider<UserMe> meProvider,
      Provider<ConfigManager> configManagerProvider) {
    this.schedulersProvider = schedulersProvider;
    this.presenterProvider = presenterProvider;
    this.meProvider = meProvider;
    this.configManagerProvider = configManagerProvider;
  }

  public static MembersInjector<ContactPersonalCardActivity> create(
      Provider<SchedulersProvider> schedulersProvider,
      Provider<ContactPersonalCardPresenter> presenterProvider, Provider<UserMe> meProvider,
      Provider<ConfigManager> configManagerProvider) {
    return new ContactPersonalCardActivity_MembersInjector(schedulersProvider, presenterProvider, meProvider, configManagerProvider);
  }

  @InjectedFieldSignature("cn.meldeno.sigap.module.contact.userdetail.ContactPersonalCardActivity.configManager")
  public static void injectConfigManager(ContactPersonalCardActivity instance,
      ConfigManager configManager) {
    instance.configManager = configManager;
  }

  @InjectedFieldSignature("cn.meldeno.sigap.module.contact.userdetail.ContactPersonalCardActivity.me")
  public static void injectMe(ContactPersonalCardActivity instance, UserMe me) {
    instance.me = me;
  }

  // Base-class fields are set before this class's own fields. Each call resolves every provider
  // again, so whether two calls leave the same presenter in place depends on how that provider is
  // bound.
  @Override
  public void injectMembers(ContactPersonalCardActivity instance) {
    BaseActivity_MembersInjector.injectSchedulersProvider(instance, schedulersProvider.get());
    BaseMVPActivity_MembersInjector.injectPresenter(instance, presenterProvider.get());
    injectMe(instance, meProvider.get());
    injectConfigManager(instance, configManagerProvider.get());
  }
}

/*
 * Dagger factory that builds a DocumentSettingPresenter from a ContactRepo, a UserMe and the
 * settings view. get() pulls one value from each provider and passes them to newInstance, which
 * other code can also call directly with values it already holds. create only stores the providers
 * and does not resolve any of them.
 */
package cn.meldeno.sigap.module.document.setting;

import cn.meldeno.sigap.auth.data.UserMe;
import cn.meldeno.sigap.module.contact.ContactRepo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class DocumentSettingPresenter_Factory implements Factory<DocumentSettingPresenter> {
  private final Provider<ContactRepo> contactRepoProvider;

  private final Provider<UserMe> userMeProvider;

  private final Provider<DocumentSettingContract.View> viewProvider;

  public DocumentSettingPresenter_Factory(Provider<ContactRepo> contactRepoProvider,
      Provider<UserMe> userMeProvider, Provider<DocumentSettingContract.View> viewProvider) {
    this.contactRepoProvider = contactRepoProvider;
    this.userMeProvider = userMeProvider;
    this.viewProvider = viewProvider;
  }

  @Override
  public DocumentSettingPresenter get() {
    // Constructs a new presenter on every call, reading the providers in the order repository,
    // UserMe, view.
    return newInstance(contactRepoProvider.get(), userMeProvider.get(), viewProvider.get());
  }

  public static DocumentSettingPresenter_Factory create(
      Provider<ContactRepo> contactRepoProvider, Provider<UserMe> userMeProvider,
      Provider<DocumentSettingContract.View> viewProvider) {
    return new DocumentSettingPresenter_Factory(contactRepoProvider, userMeProvider, viewProvider);
  }

  public static DocumentSettingPresenter newInstance(ContactRepo contactRepo, UserMe userMe,
      DocumentSettingContract.View view) {
    return new DocumentSettingPresenter(contactRepo, userMe, view);
  }
}

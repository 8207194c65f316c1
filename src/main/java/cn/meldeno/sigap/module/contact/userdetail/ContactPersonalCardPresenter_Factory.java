/*
 * Builds ContactPersonalCardPresenter instances from three providers: the view, the contact
 * repository and the current user. get resolves all three providers and hands the values to
 * newInstance, the one place where the presenter constructor is called. create is the static entry
 * point that only wraps the providers.
 */
package cn.meldeno.sigap.module.contact.userdetail;

import cn.meldeno.sigap.auth.data.UserMe;
import cn.meldeno.sigap.module.contact.ContactRepo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ContactPersonalCardPresenter_Factory implements Factory<ContactPersonalCardPresenter> {
  private final Provider<ContactPersonalCardContract.View> viewProvider;

  private final Provider<ContactRepo> contactRepoProvider;

  private final Provider<UserMe> userMeProvider;

  public ContactPersonalCardPresenter_Factory(
      Provider<ContactPersonalCardContract.View> viewProvider,
      Provider<ContactRepo> contactRepoProvider, Provider<UserMe> userMeProvider) {
    this.viewProvider = viewProvider;
    this.contactRepoProvider = contactRepoProvider;
    this.userMeProvider = userMeProvider;
  }

  // Providers are read in constructor-argument order, with the view first. Nothing is cached here,
  // so every get call constructs a new presenter.
  @Override
  public ContactPersonalCardPresenter get() {
    return newInstance(viewProvider.get(), contactRepoProvider.get(), userMeProvider.get());
  }

  public static ContactPersonalCardPresenter_Factory create(
      Provider<ContactPersonalCardContract.View> viewProvider,
      Provider<ContactRepo> contactRepoProvider, Provider<UserMe> userMeProvider) {
    return new ContactPersonalCardPresenter_Factory(viewProvider, contactRepoProvider, userMeProvider);
  }

  public static ContactPersonalCardPresenter newInstance(ContactPersonalCardContract.View view,
      ContactRepo contactRepo, UserMe userMe) {
    return new ContactPersonalCardPresenter(view, contactRepo, userMe);
  }
}

/*
 * Builds ContactRemarkPresenter instances from a view provider and a contact repository provider.
 * get resolves both providers and passes the values to newInstance, which calls the presenter
 * constructor, while create only wraps the providers in a new factory.
 */
package cn.meldeno.sigap.module.contact.userdetail;

import cn.meldeno.sigap.module.contact.ContactRepo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ContactRemarkPresenter_Factory implements Factory<ContactRemarkPresenter> {
  private final Provider<ContactReMarkContract.View> viewProvider;

  private final Provider<ContactRepo> contactRepoProvider;

  public ContactRemarkPresenter_Factory(Provider<ContactReMarkContract.View> viewProvider,
      Provider<ContactRepo> contactRepoProvider) {
    this.viewProvider = viewProvider;
    this.contactRepoProvider = contactRepoProvider;
  }

  // Nothing is cached, so each call builds a new presenter from a freshly resolved view and
  // repository.
  @Override
  public ContactRemarkPresenter get() {
    return newInstance(viewProvider.get(), contactRepoProvider.get());
  }

  public static ContactRemarkPresenter_Factory create(
      Provider<ContactReMarkContract.View> viewProvider,
      Provider<ContactRepo> contactRepoProvider) {
    return new ContactRemarkPresenter_Factory(viewProvider, contactRepoProvider);
  }

  public static ContactRemarkPresenter newInstance(ContactReMarkContract.View view,
      ContactRepo contactRepo) {
    return new ContactRemarkPresenter(view, contactRepo);
  }
}

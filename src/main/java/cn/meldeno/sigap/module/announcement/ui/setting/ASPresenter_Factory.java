/*
 * Creates ASPresenter objects for Dagger from three dependencies: the settings contract view, the
 * contact repository and the current user record. create keeps the three providers. get reads them
 * in constructor order and passes the values to newInstance, which can also build a presenter by
 * hand.
 */
package cn.meldeno.sigap.module.announcement.ui.setting;

import cn.meldeno.sigap.auth.data.UserMe;
import cn.meldeno.sigap.module.announcement.ui.ASettingContract;
import cn.meldeno.sigap.module.contact.ContactRepo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class ASPresenter_Factory implements Factory<ASPresenter> {
  private final Provider<ASettingContract.View> viewProvider;

  private final Provider<ContactRepo> contactRepoProvider;

  private final Provider<UserMe> userMeProvider;

  public ASPresenter_Factory(Provider<ASettingContract.View> viewProvider,
      Provider<ContactRepo> contactRepoProvider, Provider<UserMe> userMeProvider) {
    this.viewProvider = viewProvider;
    this.contactRepoProvider = contactRepoProvider;
    this.userMeProvider = userMeProvider;
  }

  @Override
  public ASPresenter get() {
    // Every call constructs a new presenter and reads all three providers again, so the factory
    // fetches UserMe at build time and does not hold it.
    return newInstance(viewProvider.get(), contactRepoProvider.get(), userMeProvider.get());
  }

  public static ASPresenter_Factory create(Provider<ASettingContract.View> viewProvider,
      Provider<ContactRepo> contactRepoProvider, Provider<UserMe> userMeProvider) {
    return new ASPresenter_Factory(viewProvider, contactRepoProvider, userMeProvider);
  }

  public static ASPresenter newInstance(ASettingContract.View view, ContactRepo contactRepo,
      UserMe userMe) {
    return new ASPresenter(view, contactRepo, userMe);
  }
}

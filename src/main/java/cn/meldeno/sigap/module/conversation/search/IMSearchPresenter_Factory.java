/*
 * Builds IMSearchPresenter instances by taking a view, the current user, Gson, a contact
 * repository and an IM repository from providers and passing them to the presenter's constructor.
 * The factory holds only providers, so each get call asks them again. Whether those values are
 * shared depends on how each provider is scoped. newInstance lets a caller that already has the
 * dependencies build a presenter directly.
 */
package cn.meldeno.sigap.module.conversation.search;

import cn.meldeno.sigap.auth.data.UserMe;
import cn.meldeno.sigap.module.IgsIMRepo;
import cn.meldeno.sigap.module.contact.ContactRepo;

import com.google.gson.Gson;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class IMSearchPresenter_Factory implements Factory<IMSearchPresenter> {
  private final Provider<IMSearchContract.View> viewProvider;

  private final Provider<UserMe> meProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<ContactRepo> contactRepoProvider;

  private final Provider<IgsIMRepo> igsimRepoProvider;

  public IMSearchPresenter_Factory(Provider<IMSearchContract.View> viewProvider,
      Provider<UserMe> meProvider, Provider<Gson> gsonProvider,
      Provider<ContactRepo> contactRepoProvider, Provider<IgsIMRepo> igsimRepoProvider) {
    this.viewProvider = viewProvider;
    this.meProvider = meProvider;
    this.gsonProvider = gsonProvider;
    this.contactRepoProvider = contactRepoProvider;
    this.igsimRepoProvider = igsimRepoProvider;
  }

  @Override
  public IMSearchPresenter get() {
    // The argument order must match the constructor parameters: view, user, Gson, contact
    // repository, then IM repository.
    return newInstance(viewProvider.get(), meProvider.get(), gsonProvider.get(), contactRepoProvider.get(), igsimRepoProvider.get());
  }

  public static IMSearchPresenter_Factory create(Provider<IMSearchContract.View> viewProvider,
      Provider<UserMe> meProvider, Provider<Gson> gsonProvider,
      Provider<ContactRepo> contactRepoProvider, Provider<IgsIMRepo> igsimRepoProvider) {
    return new IMSearchPresenter_Factory(viewProvider, meProvider, gsonProvider, contactRepoProvider, igsimRepoProvider);
  }

  public static IMSearchPresenter newInstance(IMSearchContract.View view, UserMe me, Gson gson,
      ContactRepo contactRepo, IgsIMRepo igsimRepo) {
    return new IMSearchPresenter(view, me, gson, contactRepo, igsimRepo);
  }
}

/*
 * Produces AReceivedPresenter objects for Dagger from a received-detail contract view and the
 * announcement repository. create or the constructor captures the providers once. get asks each
 * provider for a value and forwards both, view first, to newInstance, the single place where the
 * presenter constructor is called.
 */
package cn.meldeno.sigap.module.announcement.ui.detail;

import cn.meldeno.sigap.module.announcement.api.AnnouncementRepo;
import cn.meldeno.sigap.module.announcement.ui.AReceivedDetailContract;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class AReceivedPresenter_Factory implements Factory<AReceivedPresenter> {
  private final Provider<AReceivedDetailContract.View> viewProvider;

  private final Provider<AnnouncementRepo> announcementRepoProvider;

  public AReceivedPresenter_Factory(Provider<AReceivedDetailContract.View> viewProvider,
      Provider<AnnouncementRepo> announcementRepoProvider) {
    this.viewProvider = viewProvider;
    this.announcementRepoProvider = announcementRepoProvider;
  }

  @Override
  public AReceivedPresenter get() {
    // Each get builds a fresh presenter. Whether presenters share a view or a repository depends
    // only on how those providers are bound.
    return newInstance(viewProvider.get(), announcementRepoProvider.get());
  }

  public static AReceivedPresenter_Factory create(
      Provider<AReceivedDetailContract.View> viewProvider,
      Provider<AnnouncementRepo> announcementRepoProvider) {
    return new AReceivedPresenter_Factory(viewProvider, announcementRepoProvider);
  }

  public static AReceivedPresenter newInstance(AReceivedDetailContract.View view,
      AnnouncementRepo announcementRepo) {
    return new AReceivedPresenter(view, announcementRepo);
  }
}

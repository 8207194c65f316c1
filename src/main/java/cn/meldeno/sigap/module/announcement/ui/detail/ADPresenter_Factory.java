/*
 * Supplies ADPresenter objects to Dagger, each wired to a detail-contract view and the
 * announcement repository. The static create stores the two providers in a factory, and get reads
 * both and passes them through newInstance. Other code can also call newInstance to build a
 * presenter from values it already holds.
 */
package cn.meldeno.sigap.module.announcement.ui.detail;

import cn.meldeno.sigap.module.announcement.api.AnnouncementRepo;
import cn.meldeno.sigap.module.announcement.ui.ADetailContract;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class ADPresenter_Factory implements Factory<ADPresenter> {
  private final Provider<ADetailContract.View> viewProvider;

  private final Provider<AnnouncementRepo> announcementRepoProvider;

  public ADPresenter_Factory(Provider<ADetailContract.View> viewProvider,
      Provider<AnnouncementRepo> announcementRepoProvider) {
    this.viewProvider = viewProvider;
    this.announcementRepoProvider = announcementRepoProvider;
  }

  @Override
  public ADPresenter get() {
    // Nothing is cached here, so each call yields a separate presenter.
    return newInstance(viewProvider.get(), announcementRepoProvider.get());
  }

  public static ADPresenter_Factory create(Provider<ADetailContract.View> viewProvider,
      Provider<AnnouncementRepo> announcementRepoProvider) {
    return new ADPresenter_Factory(viewProvider, announcementRepoProvider);
  }

  public static ADPresenter newInstance(ADetailContract.View view,
      AnnouncementRepo announcementRepo) {
    return new ADPresenter(view, announcementRepo);
  }
}

/*
 * Builds AnnouncementPresenter instances for Dagger by pairing a home-contract view with the
 * announcement repository. create wraps the two providers once. Each get then reads both providers
 * and hands the values to newInstance, which calls the presenter constructor directly.
 */
package cn.meldeno.sigap.module.announcement.ui;

import cn.meldeno.sigap.module.announcement.api.AnnouncementRepo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class AnnouncementPresenter_Factory implements Factory<AnnouncementPresenter> {
  private final Provider<AHomeContract.View> viewProvider;

  private final Provider<AnnouncementRepo> announcementRepoProvider;

  public AnnouncementPresenter_Factory(Provider<AHomeContract.View> viewProvider,
      Provider<AnnouncementRepo> announcementRepoProvider) {
    this.viewProvider = viewProvider;
    this.announcementRepoProvider = announcementRepoProvider;
  }

  @Override
  public AnnouncementPresenter get() {
    // Every call constructs a new presenter, and the view is read before the repository, in the
    // constructor's argument order.
    return newInstance(viewProvider.get(), announcementRepoProvider.get());
  }

  public static AnnouncementPresenter_Factory create(Provider<AHomeContract.View> viewProvider,
      Provider<AnnouncementRepo> announcementRepoProvider) {
    return new AnnouncementPresenter_Factory(viewProvider, announcementRepoProvider);
  }

  public static AnnouncementPresenter newInstance(AHomeContract.View view,
      AnnouncementRepo announcementRepo) {
    return new AnnouncementPresenter(view, announcementRepo);
  }
}

/*
 * Creates a BriefingListPresenter from a briefing-list view and a DeskRepo, both taken from
 * providers at the moment get is called.
 */
package cn.meldeno.sigap.module.workbench.briefing;

import cn.meldeno.sigap.module.workbench.DeskRepo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class BriefingListPresenter_Factory implements Factory<BriefingListPresenter> {
  private final Provider<BriefingListContract.View> viewProvider;

  private final Provider<DeskRepo> deskRepoProvider;

  public BriefingListPresenter_Factory(Provider<BriefingListContract.View> viewProvider,
      Provider<DeskRepo> deskRepoProvider) {
    this.viewProvider = viewProvider;
    this.deskRepoProvider = deskRepoProvider;
  }

  @Override
  public BriefingListPresenter get() {
    // Each call builds a new presenter with whatever view and repository the providers return at
    // that point.
    return newInstance(viewProvider.get(), deskRepoProvider.get());
  }

  public static BriefingListPresenter_Factory create(Provider<BriefingListContract.View> viewProvider,
      Provider<DeskRepo> deskRepoProvider) {
    return new BriefingListPresenter_Factory(viewProvider, deskRepoProvider);
  }

  public static BriefingListPresenter newInstance(BriefingListContract.View view,
      DeskRepo deskRepo) {
    // Argument order must match the presenter constructor: view, then repository.
    return new BriefingListPresenter(view, deskRepo);
  }
}

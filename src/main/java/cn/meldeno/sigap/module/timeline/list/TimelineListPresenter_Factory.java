/*
 * Builds TimelineListPresenter objects for Dagger. get() takes one value each from the view,
 * timeline repo and timeline source providers and passes them in that order to newInstance, which
 * calls the presenter constructor. The providers are only stored at construction, so nothing is
 * resolved before get().
 */
package cn.meldeno.sigap.module.timeline.list;

import cn.meldeno.sigap.module.timeline.TimelineRepo;
import cn.meldeno.sigap.module.timeline.TimelineSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class TimelineListPresenter_Factory implements Factory<TimelineListPresenter> {
  private final Provider<TimelineListContract.View> viewProvider;

  private final Provider<TimelineRepo> timelineRepoProvider;

  private final Provider<TimelineSource> timelineSourceProvider;

  public TimelineListPresenter_Factory(Provider<TimelineListContract.View> viewProvider,
      Provider<TimelineRepo> timelineRepoProvider,
      Provider<TimelineSource> timelineSourceProvider) {
    this.viewProvider = viewProvider;
    this.timelineRepoProvider = timelineRepoProvider;
    this.timelineSourceProvider = timelineSourceProvider;
  }

  /**
   * Each call fetches from all three providers again and returns a new presenter.
   */
  @Override
  public TimelineListPresenter get() {
    return newInstance(viewProvider.get(), timelineRepoProvider.get(), timelineSourceProvider.get());
  }

  public static TimelineListPresenter_Factory create(
      Provider<TimelineListContract.View> viewProvider,
      Provider<TimelineRepo> timelineRepoProvider,
      Provider<TimelineSource> timelineSourceProvider) {
    return new TimelineListPresenter_Factory(viewProvider, timelineRepoProvider, timelineSourceProvider);
  }

  /**
   * Lets a caller build a presenter from values already in hand, skipping the providers.
   */
  public static TimelineListPresenter newInstance(TimelineListContract.View view,
      TimelineRepo timelineRepo, TimelineSource source) {
    return new TimelineListPresenter(view, timelineRepo, source);
  }
}

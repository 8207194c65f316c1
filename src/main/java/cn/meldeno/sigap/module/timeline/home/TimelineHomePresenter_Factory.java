/*
 * Builds TimelineHomePresenter objects for Dagger from five providers: the view, timeline repo,
 * timeline source, timeline cache and ad repo. get() takes one value from each provider and hands
 * them to newInstance, which calls the presenter constructor in that same order. create and the
 * constructor only store the providers, so nothing is resolved until get() runs.
 */
package cn.meldeno.sigap.module.timeline.home;

import cn.meldeno.sigap.ad.AdRepo;
import cn.meldeno.sigap.module.timeline.TimelineCache;
import cn.meldeno.sigap.module.timeline.TimelineRepo;
import cn.meldeno.sigap.module.timeline.TimelineSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class TimelineHomePresenter_Factory implements Factory<TimelineHomePresenter> {
  private final Provider<TimelineHomeContract.View> viewProvider;

  private final Provider<TimelineRepo> timelineRepoProvider;

  private final Provider<TimelineSource> timelineSourceProvider;

  private final Provider<TimelineCache> timelineCacheProvider;

  private final Provider<AdRepo> adRepoProvider;

  public TimelineHomePresenter_Factory(Provider<TimelineHomeContract.View> viewProvider,
      Provider<TimelineRepo> timelineRepoProvider,
      Provider<TimelineSource> timelineSourceProvider,
      Provider<TimelineCache> timelineCacheProvider, Provider<AdRepo> adRepoProvider) {
    this.viewProvider = viewProvider;
    this.timelineRepoProvider = timelineRepoProvider;
    this.timelineSourceProvider = timelineSourceProvider;
    this.timelineCacheProvider = timelineCacheProvider;
    this.adRepoProvider = adRepoProvider;
  }

  /**
   * Every call asks all five providers again and constructs a new presenter. This factory caches
   * nothing itself.
   */
  @Override
  public TimelineHomePresenter get() {
    return newInstance(viewProvider.get(), timelineRepoProvider.get(), timelineSourceProvider.get(), timelineCacheProvider.get(), adRepoProvider.get());
  }

  public static TimelineHomePresenter_Factory create(
      Provider<TimelineHomeContract.View> viewProvider,
      Provider<TimelineRepo> timelineRepoProvider,
      Provider<TimelineSource> timelineSourceProvider,
      Provider<TimelineCache> timelineCacheProvider, Provider<AdRepo> adRepoProvider) {
    return new TimelineHomePresenter_Factory(viewProvider, timelineRepoProvider, timelineSourceProvider, timelineCacheProvider, adRepoProvider);
  }

  /**
   * Builds a presenter straight from values already in hand, with no provider involved.
   */
  public static TimelineHomePresenter newInstance(TimelineHomeContract.View view,
      TimelineRepo timelineRepo, TimelineSource timelineSource, TimelineCache timelineCache,
      AdRepo adRepo) {
    return new TimelineHomePresenter(view, timelineRepo, timelineSource, timelineCache, adRepo);
  }
}

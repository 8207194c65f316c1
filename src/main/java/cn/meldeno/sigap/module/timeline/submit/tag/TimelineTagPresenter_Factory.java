/*
 * Produces TimelineTagPresenter objects, wiring each to a TimelineTagContract view and a
 * TimelineRepo taken from the stored providers.
 */
package cn.meldeno.sigap.module.timeline.submit.tag;

import cn.meldeno.sigap.module.timeline.TimelineRepo;
import cn.meldeno.sigap.module.timeline.submit.TimelineTagContract;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class TimelineTagPresenter_Factory implements Factory<TimelineTagPresenter> {
  private final Provider<TimelineTagContract.View> viewProvider;

  private final Provider<TimelineRepo> timelineRepoProvider;

  public TimelineTagPresenter_Factory(Provider<TimelineTagContract.View> viewProvider,
      Provider<TimelineRepo> timelineRepoProvider) {
    this.viewProvider = viewProvider;
    this.timelineRepoProvider = timelineRepoProvider;
  }

  @Override
  public TimelineTagPresenter get() {
    // Each call queries both providers again and passes their results to newInstance, giving a
    // distinct presenter per call rather than a cached one.
    return newInstance(viewProvider.get(), timelineRepoProvider.get());
  }

  public static TimelineTagPresenter_Factory create(Provider<TimelineTagContract.View> viewProvider,
      Provider<TimelineRepo> timelineRepoProvider) {
    return new TimelineTagPresenter_Factory(viewProvider, timelineRepoProvider);
  }

  /**
   * Constructor call shared by get() and by code that has the view and repository in hand; the
   * argument order matches the presenter constructor.
   */
  public static TimelineTagPresenter newInstance(TimelineTagContract.View view,
      TimelineRepo timelineRepo) {
    return new TimelineTagPresenter(view, timelineRepo);
  }
}

/*
 * Builds TimelinePraiseListPresenter objects for Dagger from a view provider and a timeline repo
 * provider. get() takes one value from each provider and passes them to newInstance, which calls
 * the presenter constructor. create and the constructor only store the providers.
 */
package cn.meldeno.sigap.module.timeline.praise;

import cn.meldeno.sigap.module.timeline.TimelineRepo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class TimelinePraiseListPresenter_Factory implements Factory<TimelinePraiseListPresenter> {
  private final Provider<TimelinePraiseListContract.View> viewProvider;

  private final Provider<TimelineRepo> timelineRepoProvider;

  public TimelinePraiseListPresenter_Factory(Provider<TimelinePraiseListContract.View> viewProvider,
      Provider<TimelineRepo> timelineRepoProvider) {
    this.viewProvider = viewProvider;
    this.timelineRepoProvider = timelineRepoProvider;
  }

  /**
   * Each call resolves both providers again and returns a new presenter, with no caching in this
   * factory.
   */
  @Override
  public TimelinePraiseListPresenter get() {
    return newInstance(viewProvider.get(), timelineRepoProvider.get());
  }

  public static TimelinePraiseListPresenter_Factory create(
      Provider<TimelinePraiseListContract.View> viewProvider,
      Provider<TimelineRepo> timelineRepoProvider) {
    return new TimelinePraiseListPresenter_Factory(viewProvider, timelineRepoProvider);
  }

  public static TimelinePraiseListPresenter newInstance(TimelinePraiseListContract.View view,
      TimelineRepo timelineRepo) {
    return new TimelinePraiseListPresenter(view, timelineRepo);
  }
}

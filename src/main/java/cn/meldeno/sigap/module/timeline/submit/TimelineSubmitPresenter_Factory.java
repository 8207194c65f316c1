/*
 * Builds TimelineSubmitPresenter instances from a view provider and a timeline repository
 * provider.
 */
package cn.meldeno.sigap.module.timeline.submit;

import cn.meldeno.sigap.module.timeline.TimelineRepo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class TimelineSubmitPresenter_Factory implements Factory<TimelineSubmitPresenter> {
  private final Provider<TimelineSubmitContract.View> viewProvider;

  private final Provider<TimelineRepo> timelineRepoProvider;

  public TimelineSubmitPresenter_Factory(Provider<TimelineSubmitContract.View> viewProvider,
      Provider<TimelineRepo> timelineRepoProvider) {
    this.viewProvider = viewProvider;
    this.timelineRepoProvider = timelineRepoProvider;
  }

  @Override
  public TimelineSubmitPresenter get() {
    // Resolves both providers on every call and constructs a new presenter, so each get() yields a
    // separate instance with its own view and repository lookups.
    return newInstance(viewProvider.get(), timelineRepoProvider.get());
  }

  public static TimelineSubmitPresenter_Factory create(
      Provider<TimelineSubmitContract.View> viewProvider,
      Provider<TimelineRepo> timelineRepoProvider) {
    return new TimelineSubmitPresenter_Factory(viewProvider, timelineRepoProvider);
  }

  /**
   * Lets callers that already hold a view and repository build the presenter without going through
   * providers.
   */
  public static TimelineSubmitPresenter newInstance(TimelineSubmitContract.View view,
      TimelineRepo timelineRepo) {
    return new TimelineSubmitPresenter(view, timelineRepo);
  }
}

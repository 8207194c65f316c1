/*
 * Creates TagTimelinePresenter objects from three providers: the tag timeline view, the timeline
 * repository and the timeline source.
 */
package cn.meldeno.sigap.module.timeline.tag;

import cn.meldeno.sigap.module.timeline.TimelineRepo;
import cn.meldeno.sigap.module.timeline.TimelineSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class TagTimelinePresenter_Factory implements Factory<TagTimelinePresenter> {
  private final Provider<TagTimelineContract.View> viewProvider;

  private final Provider<TimelineRepo> timelineRepoProvider;

  private final Provider<TimelineSource> timelineSourceProvider;

  public TagTimelinePresenter_Factory(Provider<TagTimelineContract.View> viewProvider,
      Provider<TimelineRepo> timelineRepoProvider,
      Provider<TimelineSource> timelineSourceProvider) {
    this.viewProvider = viewProvider;
    this.timelineRepoProvider = timelineRepoProvider;
    this.timelineSourceProvider = timelineSourceProvider;
  }

  @Override
  public TagTimelinePresenter get() {
    // All three providers are asked on each call, in view, repository, source order, and a new
    // presenter is built every time.
    return newInstance(viewProvider.get(), timelineRepoProvider.get(), timelineSourceProvider.get());
  }

  public static TagTimelinePresenter_Factory create(Provider<TagTimelineContract.View> viewProvider,
      Provider<TimelineRepo> timelineRepoProvider,
      Provider<TimelineSource> timelineSourceProvider) {
    return new TagTimelinePresenter_Factory(viewProvider, timelineRepoProvider, timelineSourceProvider);
  }

  /**
   * Direct construction path used by get(); callers with all three dependencies already resolved
   * can use it to skip the providers, and the argument order must match the presenter constructor.
   */
  public static TagTimelinePresenter newInstance(TagTimelineContract.View view,
      TimelineRepo timelineRepo, TimelineSource timelineSource) {
    return new TagTimelinePresenter(view, timelineRepo, timelineSource);
  }
}

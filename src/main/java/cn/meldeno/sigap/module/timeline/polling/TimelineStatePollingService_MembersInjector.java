/*
 * Fills the three injected fields of a TimelineStatePollingService: the timeline repo, the
 * timeline cache and the schedulers provider. injectMembers calls get() on each stored provider in
 * that order and passes the result to one static inject method per field, which assigns it
 * directly. No field is wrapped as Lazy and no base-class injector is called, so every dependency
 * is resolved during injection.
 */
package cn.meldeno.sigap.module.timeline.polling;

import cn.meldeno.sigap.base.rx.SchedulersProvider;
import cn.meldeno.sigap.module.timeline.TimelineCache;
import cn.meldeno.sigap.module.timeline.TimelineRepo;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class TimelineStatePollingService_MembersInjector implements MembersInjector<TimelineStatePollingService> {
  private final Provider<TimelineRepo> timelineRepoProvider;

  private final Provider<TimelineCache> timelineCacheProvider;

  /**
   * Named schedulerProvider to match the service field it fills, though its type is
   * SchedulersProvider.
   */
  private final Provider<SchedulersProvider> schedulerProvider;

  public TimelineStatePollingService_MembersInjector(Provider<TimelineRepo> timelineRepoProvider,
      Provider<TimelineCache> timelineCacheProvider,
      Provider<SchedulersProvider> schedulerProvider) {
    this.timelineRepoProvider = timelineRepoProvider;
    this.timelineCacheProvider = timelineCacheProvider;
    this.schedulerProvider = schedulerProvider;
  }

  public static MembersInjector<TimelineStatePollingService> create(
      Provider<TimelineRepo> timelineRepoProvider,
      Provider<TimelineCache> timelineCacheProvider,
      Provider<SchedulersProvider> schedulerProvider) {
    return new TimelineStatePollingService_MembersInjector(timelineRepoProvider, timelineCacheProvider, schedulerProvider);
  }

  /**
   * A provider that throws stops injection at that point and leaves later fields unset. For
   * example, if the cache provider fails, the repo is already assigned but the scheduler field is
   * not.
   */
  @Override
  public void injectMembers(TimelineStatePollingService instance) {
    injectTimelineRepo(instance, timelineRepoProvider.get());
    injectTimelineCache(instance, timelineCacheProvider.get());
    injectSchedulerProvider(instance, schedulerProvider.get());
  }

  @InjectedFieldSignature("cn.meldeno.sigap.module.timeline.polling.TimelineStatePollingService.timelineRepo")
  public static void injectTimelineRepo(TimelineStatePollingService instance,
      TimelineRepo timelineRepo) {
    instance.timelineRepo = timelineRepo;
  }

  @InjectedFieldSignature("cn.meldeno.sigap.module.timeline.polling.TimelineStatePollingService.timelineCache")
  public static void injectTimelineCache(TimelineStatePollingService instance,
      TimelineCache timelineCache) {
    instance.timelineCache = timelineCache;
  }

  /**
   * Stores the value as given, with no null check.
   */
  @InjectedFieldSignature("cn.meldeno.sigap.module.timeline.polling.TimelineStatePollingService.schedulerProvider")
  public static void injectSchedulerProvider(TimelineStatePollingService instance,
      SchedulersProvider schedulerProvider) {
    instance.schedulerProvider = schedulerProvider;
  }
}

/*
 * Sets the injected fields of a TimelineListActivity from five Dagger providers stored at
 * construction. injectMembers first hands the schedulers provider and the presenter to the
 * base-activity injectors, then fills this class's own fields. The timeline source is fetched at
 * once, while the user and config entries are stored as Lazy wrappers that are resolved on first
 * read. Each static inject method writes one field and can be called alone.
 */
package cn.meldeno.sigap.module.timeline.list;

import cn.meldeno.sigap.auth.data.UserMe;
import cn.meldeno.sigap.base.component.BaseActivity_MembersInjector;
import cn.meldeno.sigap.base.component.BaseMVPListActivity_MembersInjector;
import cn.meldeno.sigap.base.rx.SchedulersProvider;
import cn.meldeno.sigap.core.ConfigManager;
import cn.meldeno.sigap.module.timeline.TimelineSource;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class TimelineListActivity_MembersInjector implements MembersInjector<TimelineListActivity> {
  private final Provider<SchedulersProvider> schedulersProvider;

  private final Provider<TimelineListPresenter> presenterProvider;

  private final Provider<UserMe> userMeProvider;

  private final Provider<TimelineSource> timelineSourceProvider;

  private final Provider<ConfigManager> configManagerProvider;

  /**
   * Only keeps the providers, so no dependency is resolved while the injector is built.
   */
  public TimelineListActivity_MembersInjector(Provider<SchedulersProvider> schedulersProvider,
      Provider<TimelineListPresenter> presenterProvider, Provider<UserMe> userMeProvider,
      Provider<TimelineSource> timelineSourceProvider,
      Provider<ConfigManager> configManagerProvider) {
    this.schedulersProvider = schedulersProvider;
    this.presenterProvider = presenterProvider;
    this.userMeProvider = userMeProvider;
    this.timelineSourceProvider = timelineSourceProvider;
    this.configManagerProvider = configManagerProvider;
  }

  public static MembersInjector<TimelineListActivity> create(
      Provider<SchedulersProvider> schedulersProvider,
      Provider<TimelineListPresenter> presenterProvider, Provider<UserMe> userMeProvider,
      Provider<TimelineSource> timelineSourceProvider,
      Provider<ConfigManager> configManagerProvider) {
    return new TimelineListActivity_MembersInjector(schedulersProvider, presenterProvider, userMeProvider, timelineSourceProvider, configManagerProvider);
  }

  @Override
  public void injectMembers(TimelineListActivity instance) {
    // Base-class fields go in before this class's own. Each injectMembers call invokes get() on
    // the eager providers again.
    BaseActivity_MembersInjector.injectSchedulersProvider(instance, schedulersProvider.get());
    BaseMVPListActivity_MembersInjector.injectPresenter(instance, presenterProvider.get());
    // The wrapped provider is not called here. The first get() on the Lazy calls it, and later
    // get() calls return the same value.
    injectUserMe(instance, DoubleCheck.lazy(userMeProvider));
    // Unlike the two Lazy fields, the timeline source is resolved right now, so an exception from
    // its provider surfaces during injection rather than on first use.
    injectTimelineSource(instance, timelineSourceProvider.get());
    injectConfigManager(instance, DoubleCheck.lazy(configManagerProvider));
  }

  @InjectedFieldSignature("cn.meldeno.sigap.module.timeline.list.TimelineListActivity.userMe")
  public static void injectUserMe(TimelineListActivity instance, Lazy<UserMe> userMe) {
    instance.userMe = userMe;
  }

  @InjectedFieldSignature("cn.meldeno.sigap.module.timeline.list.TimelineListActivity.timelineSource")
  public static void injectTimelineSource(TimelineListActivity instance,
      TimelineSource timelineSource) {
    instance.timelineSource = timelineSource;
  }

  @InjectedFieldSignature("cn.meldeno.sigap.module.timeline.list.TimelineListActivity.configManager")
  public static void injectConfigManager(TimelineListActivity instance,
      Lazy<ConfigManager> configManager) {
    instance.configManager = configManager;
  }
}

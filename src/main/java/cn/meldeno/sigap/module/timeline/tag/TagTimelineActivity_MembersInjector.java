/*
 * Injects a TagTimelineActivity with a scheduler, its list presenter, the current user, a config
 * manager and a timeline source. The scheduler, presenter and timeline source are fetched during
 * injectMembers, whereas the user and config manager are handed over as Lazy wrappers that reach
 * their providers only when the activity first asks for them. The presenter goes through the
 * list-activity base injector rather than the plain MVP one.
 */
package cn.meldeno.sigap.module.timeline.tag;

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
public final class TagTimelineActivity_MembersInjector implements MembersInjector<TagTimelineActivity> {
  private final Provider<SchedulersProvider> schedulersProvider;

  private final Provider<TagTimelinePresenter> presenterProvider;

  private final Provider<UserMe> userMeProvider;

  private final Provider<ConfigManager> configManagerProvider;

  private final Provider<TimelineSource> timeLineSourceProvider;

  public TagTimelineActivity_MembersInjector(Provider<SchedulersProvider> schedulersProvider,
      Provider<TagTimelinePresenter> presenterProvider, Provider<UserMe> userMeProvider,
      Provider<ConfigManager> configManagerProvider,
      Provider<TimelineSource> timeLineSourceProvider) {
    this.schedulersProvider = schedulersProvider;
    this.presenterProvider = presenterProvider;
    this.userMeProvider = userMeProvider;
    this.configManagerProvider = configManagerProvider;
    this.timeLineSourceProvider = timeLineSourceProvider;
  }

  public static MembersInjector<TagTimelineActivity> create(
      Provider<SchedulersProvider> schedulersProvider,
      Provider<TagTimelinePresenter> presenterProvider, Provider<UserMe> userMeProvider,
      Provider<ConfigManager> configManagerProvider,
      Provider<TimelineSource> timeLineSourceProvider) {
    return new TagTimelineActivity_MembersInjector(schedulersProvider, presenterProvider, userMeProvider, configManagerProvider, timeLineSourceProvider);
  }

  @Override
  public void injectMembers(TagTimelineActivity instance) {
    BaseActivity_MembersInjector.injectSchedulersProvider(instance, schedulersProvider.get());
    BaseMVPListActivity_MembersInjector.injectPresenter(instance, presenterProvider.get());
    // DoubleCheck.lazy defers the lookup: userMeProvider is not called here, and once the activity
    // calls get() on the Lazy, the value is kept and returned on later calls from that same
    // wrapper.
    injectUserMe(instance, DoubleCheck.lazy(userMeProvider));
    injectConfigManager(instance, DoubleCheck.lazy(configManagerProvider));
    // Unlike the two fields above, the timeline source is resolved right away, so its provider
    // must be able to supply a value at injection time.
    injectTimeLineSource(instance, timeLineSourceProvider.get());
  }

  @InjectedFieldSignature("cn.meldeno.sigap.module.timeline.tag.TagTimelineActivity.configManager")
  public static void injectConfigManager(TagTimelineActivity instance,
      Lazy<ConfigManager> configManager) {
    instance.configManager = configManager;
  }

  @InjectedFieldSignature("cn.meldeno.sigap.module.timeline.tag.TagTimelineActivity.timeLineSource")
  public static void injectTimeLineSource(TagTimelineActivity instance,
      TimelineSource timeLineSource) {
    instance.timeLineSource = timeLineSource;
  }

  /**
   * The field holds the Lazy itself, not a UserMe, so the activity must call get() on it to obtain
   * the user.
   */
  @InjectedFieldSignature("cn.meldeno.sigap.module.timeline.tag.TagTimelineActivity.userMe")
  public static void injectUserMe(TagTimelineActivity instance, Lazy<UserMe> userMe) {
    instance.userMe = userMe;
  }
}

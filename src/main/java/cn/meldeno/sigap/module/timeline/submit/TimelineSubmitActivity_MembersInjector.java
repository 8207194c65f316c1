/*
 * Fills the injectable fields of a TimelineSubmitActivity from five providers. injectMembers pulls
 * one value from each provider and hands it to a setter: the scheduler and presenter go through
 * the base activity injectors, then the user preferences, image uploader and timeline source are
 * assigned by the static methods below. Base-class fields are set before the subclass's own
 * fields, and each call to injectMembers asks every provider afresh.
 */
package cn.meldeno.sigap.module.timeline.submit;

import android.content.SharedPreferences;

import cn.meldeno.sigap.base.component.BaseActivity_MembersInjector;
import cn.meldeno.sigap.base.component.BaseMVPActivity_MembersInjector;
import cn.meldeno.sigap.base.rx.SchedulersProvider;
import cn.meldeno.sigap.common.uploader.ImageUploader;
import cn.meldeno.sigap.module.timeline.TimelineSource;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Named;
import javax.inject.Provider;

@DaggerGenerated
public final class TimelineSubmitActivity_MembersInjector implements MembersInjector<TimelineSubmitActivity> {
  /**
   * Each provider is stored unresolved; nothing is fetched from any of them until injectMembers
   * runs.
   */
  private final Provider<SchedulersProvider> schedulersProvider;

  private final Provider<TimelineSubmitPresenter> presenterProvider;

  private final Provider<SharedPreferences> userSPProvider;

  private final Provider<ImageUploader> imageUploaderProvider;

  private final Provider<TimelineSource> timelineSourceProvider;

  public TimelineSubmitActivity_MembersInjector(
      Provider<SchedulersProvider> schedulersProvider,
      Provider<TimelineSubmitPresenter> presenterProvider,
      Provider<SharedPreferences> userSPProvider,
      Provider<ImageUploader> imageUploaderProvider,
      Provider<TimelineSource> timelineSourceProvider) {
    this.schedulersProvider = schedulersProvider;
    this.presenterProvider = presenterProvider;
    this.userSPProvider = userSPProvider;
    this.imageUploaderProvider = imageUploaderProvider;
    this.timelineSourceProvider = timelineSourceProvider;
  }

  public static MembersInjector<TimelineSubmitActivity> create(
      Provider<SchedulersProvider> schedulersProvider,
      Provider<TimelineSubmitPresenter> presenterProvider,
      Provider<SharedPreferences> userSPProvider,
      Provider<ImageUploader> imageUploaderProvider,
      Provider<TimelineSource> timelineSourceProvider) {
    return new TimelineSubmitActivity_MembersInjector(schedulersProvider, presenterProvider, userSPProvider, imageUploaderProvider, timelineSourceProvider);
  }

  @Override
  public void injectMembers(TimelineSubmitActivity instance) {
    // Fields declared by the base activity classes are filled first through their own injectors,
    // so the subclass assignments below run with the scheduler and presenter already in place.
    BaseActivity_MembersInjector.injectSchedulersProvider(instance, schedulersProvider.get());
    BaseMVPActivity_MembersInjector.injectPresenter(instance, presenterProvider.get());
    injectUserSP(instance, userSPProvider.get());
    injectImageUploader(instance, imageUploaderProvider.get());
    injectTimelineSource(instance, timelineSourceProvider.get());
  }

  /**
   * Writes straight to the field, so the field must stay visible to this package; making it
   * private would stop this from compiling.
   */
  @InjectedFieldSignature("cn.meldeno.sigap.module.timeline.submit.TimelineSubmitActivity.imageUploader")
  public static void injectImageUploader(TimelineSubmitActivity instance,
      ImageUploader imageUploader) {
    instance.imageUploader = imageUploader;
  }

  @InjectedFieldSignature("cn.meldeno.sigap.module.timeline.submit.TimelineSubmitActivity.timelineSource")
  public static void injectTimelineSource(TimelineSubmitActivity instance,
      TimelineSource timelineSource) {
    instance.timelineSource = timelineSource;
  }

  /**
   * The qualifier mirrors the one on the userSP field, so the SharedPreferences passed in must be
   * the one bound under the name user-preferences rather than any other preferences instance.
   */
  @InjectedFieldSignature("cn.meldeno.sigap.module.timeline.submit.TimelineSubmitActivity.userSP")
  @Named("user-preferences")
  public static void injectUserSP(TimelineSubmitActivity instance, SharedPreferences userSP) {
    instance.userSP = userSP;
  }
}

/*
 * Supplies a TimelineTagsActivity with its dependencies: the scheduler and tag presenter through
 * the base activity injectors, then the user-preferences SharedPreferences and a Gson instance
 * through the static setters here. injectMembers resolves each of the four providers once per
 * call, in that order, and assigns the results directly to fields.
 */
package cn.meldeno.sigap.module.timeline.submit.tag;

import android.content.SharedPreferences;

import cn.meldeno.sigap.base.component.BaseActivity_MembersInjector;
import cn.meldeno.sigap.base.component.BaseMVPActivity_MembersInjector;
import cn.meldeno.sigap.base.rx.SchedulersProvider;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Named;
import javax.inject.Provider;

@DaggerGenerated
public final class TimelineTagsActivity_MembersInjector implements MembersInjector<TimelineTagsActivity> {
  private final Provider<SchedulersProvider> schedulersProvider;

  private final Provider<TimelineTagPresenter> presenterProvider;

  private final Provider<SharedPreferences> userSPProvider;

  private final Provider<Gson> gsonProvider;

  public TimelineTagsActivity_MembersInjector(Provider<SchedulersProvider> schedulersProvider,
      Provider<TimelineTagPresenter> presenterProvider,
      Provider<SharedPreferences> userSPProvider, Provider<Gson> gsonProvider) {
    this.schedulersProvider = schedulersProvider;
    this.presenterProvider = presenterProvider;
    this.userSPProvider = userSPProvider;
    this.gsonProvider = gsonProvider;
  }

  public static MembersInjector<TimelineTagsActivity> create(
      Provider<SchedulersProvider> schedulersProvider,
      Provider<TimelineTagPresenter> presenterProvider,
      Provider<SharedPreferences> userSPProvider, Provider<Gson> gsonProvider) {
    return new TimelineTagsActivity_MembersInjector(schedulersProvider, presenterProvider, userSPProvider, gsonProvider);
  }

  @Override
  public void injectMembers(TimelineTagsActivity instance) {
    // The base-class fields come first, so the activity hierarchy is populated from the top down
    // before its own userSP and gson fields are set.
    BaseActivity_MembersInjector.injectSchedulersProvider(instance, schedulersProvider.get());
    BaseMVPActivity_MembersInjector.injectPresenter(instance, presenterProvider.get());
    injectUserSP(instance, userSPProvider.get());
    injectGson(instance, gsonProvider.get());
  }

  /**
   * Direct field assignment; the gson field has to remain accessible from this package for this to
   * compile.
   */
  @InjectedFieldSignature("cn.meldeno.sigap.module.timeline.submit.tag.TimelineTagsActivity.gson")
  public static void injectGson(TimelineTagsActivity instance, Gson gson) {
    instance.gson = gson;
  }

  /**
   * Matches the field's user-preferences qualifier, so only the SharedPreferences bound under that
   * name belongs here.
   */
  @InjectedFieldSignature("cn.meldeno.sigap.module.timeline.submit.tag.TimelineTagsActivity.userSP")
  @Named("user-preferences")
  public static void injectUserSP(TimelineTagsActivity instance, SharedPreferences userSP) {
    instance.userSP = userSP;
  }
}

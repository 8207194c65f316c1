/*
 * Sets the dependencies of an ExerciseCycleTagsActivity through Dagger's MembersInjector
 * interface. create stores four providers. injectMembers passes the schedulers and presenter to
 * the base-class injectors first, then sets the activity's own userSP and Gson fields. Each
 * provider is read once per call.
 */
package cn.meldeno.sigap.module.exerciseCycle.submit.tag;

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
public final class ExerciseCycleTagsActivity_MembersInjector implements MembersInjector<ExerciseCycleTagsActivity> {
  private final Provider<SchedulersProvider> schedulersProvider;

  private final Provider<ExerciseCycleTagPresenter> presenterProvider;

  private final Provider<SharedPreferences> userSPProvider;

  private final Provider<Gson> gsonProvider;

  public ExerciseCycleTagsActivity_MembersInjector(
      Provider<SchedulersProvider> schedulersProvider,
      Provider<ExerciseCycleTagPresenter> presenterProvider,
      Provider<SharedPreferences> userSPProvider,
      Provider<Gson> gsonProvider) {
    this.schedulersProvider = schedulersProvider;
    this.presenterProvider = presenterProvider;
    this.userSPProvider = userSPProvider;
    this.gsonProvider = gsonProvider;
  }

  public static MembersInjector<ExerciseCycleTagsActivity> create(
      Provider<SchedulersProvider> schedulersProvider,
      Provider<ExerciseCycleTagPresenter> presenterProvider,
      Provider<SharedPreferences> userSPProvider,
      Provider<Gson> gsonProvider) {
    return new ExerciseCycleTagsActivity_MembersInjector(schedulersProvider, presenterProvider, userSPProvider, gsonProvider);
  }

  @Override
  public void injectMembers(ExerciseCycleTagsActivity instance) {
    BaseActivity_MembersInjector.injectSchedulersProvider(instance, schedulersProvider.get());
    BaseMVPActivity_MembersInjector.injectPresenter(instance, presenterProvider.get());
    injectUserSP(instance, userSPProvider.get());
    injectGson(instance, gsonProvider.get());
  }

  /**
   * The SharedPreferences passed in must be the one bound as user-preferences; this setter assigns
   * whatever it is given.
   */
  @Named("user-preferences")
  @InjectedFieldSignature("cn.meldeno.sigap.module.exerciseCycle.submit.tag.ExerciseCycleTagsActivity.userSP")
  public static void injectUserSP(ExerciseCycleTagsActivity instance, SharedPreferences userSP) {
    instance.userSP = userSP;
  }

  /**
   * Assigns directly from the same package, so the activity's gson field cannot be private.
   */
  @InjectedFieldSignature("cn.meldeno.sigap.module.exerciseCycle.submit.tag.ExerciseCycleTagsActivity.gson")
  public static void injectGson(ExerciseCycleTagsActivity instance, Gson gson) {
    instance.gson = gson;
  }
}

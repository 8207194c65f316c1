/*
 * Sets the dependencies of an ExerciseCycleSubmitActivity through Dagger's MembersInjector
 * interface, including the fields it inherits. create stores six providers. injectMembers reads
 * each provider once. It passes the schedulers and presenter to the base-class injectors, then
 * sets the Gson, user SharedPreferences, ImageUploader and ExerciseCycleSource fields with this
 * class's own static setters. Because every field is set by direct assignment from the same
 * package, none of them can be private.
 */
package cn.meldeno.sigap.module.exerciseCycle.submit;

import android.content.SharedPreferences;

import cn.meldeno.sigap.base.component.BaseActivity_MembersInjector;
import cn.meldeno.sigap.base.component.BaseMVPActivity_MembersInjector;
import cn.meldeno.sigap.base.rx.SchedulersProvider;
import cn.meldeno.sigap.common.uploader.ImageUploader;
import cn.meldeno.sigap.module.exerciseCycle.ExerciseCycleSource;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Named;
import javax.inject.Provider;

@DaggerGenerated
public final class ExerciseCycleSubmitActivity_MembersInjector implements MembersInjector<ExerciseCycleSubmitActivity> {
  /**
   * Goes to the field that BaseActivity_MembersInjector sets, not to a field declared in the
   * submit activity.
   */
  private final Provider<SchedulersProvider> schedulersProvider;

  private final Provider<ExerciseCycleSubmitPresenter> presenterProvider;

  private final Provider<Gson> gsonProvider;

  /**
   * Must be the SharedPreferences bound under the name user-preferences, since the setter below
   * carries that qualifier; nothing here checks which binding was passed in.
   */
  private final Provider<SharedPreferences> userSPProvider;

  private final Provider<ImageUploader> imageUploaderProvider;

  private final Provider<ExerciseCycleSource> exerciseCycleSourceProvider;

  public ExerciseCycleSubmitActivity_MembersInjector(
      Provider<SchedulersProvider> schedulersProvider,
      Provider<ExerciseCycleSubmitPresenter> presenterProvider,
      Provider<Gson> gsonProvider,
      Provider<SharedPreferences> userSPProvider,
      Provider<ImageUploader> imageUploaderProvider,
      Provider<ExerciseCycleSource> exerciseCycleSourceProvider) {
    this.schedulersProvider = schedulersProvider;
    this.presenterProvider = presenterProvider;
    this.gsonProvider = gsonProvider;
    this.userSPProvider = userSPProvider;
    this.imageUploaderProvider = imageUploaderProvider;
    this.exerciseCycleSourceProvider = exerciseCycleSourceProvider;
  }

  public static MembersInjector<ExerciseCycleSubmitActivity> create(
      Provider<SchedulersProvider> schedulersProvider,
      Provider<ExerciseCycleSubmitPresenter> presenterProvider,
      Provider<Gson> gsonProvider,
      Provider<SharedPreferences> userSPProvider,
      Provider<ImageUploader> imageUploaderProvider,
      Provider<ExerciseCycleSource> exerciseCycleSourceProvider) {
    return new ExerciseCycleSubmitActivity_MembersInjector(schedulersProvider, presenterProvider, gsonProvider, userSPProvider, imageUploaderProvider, exerciseCycleSourceProvider);
  }

  @Override
  public void injectMembers(ExerciseCycleSubmitActivity instance) {
    BaseActivity_MembersInjector.injectSchedulersProvider(instance, schedulersProvider.get());
    // When this provider is backed by ExerciseCycleSubmitPresenter_Factory, each injection gets a
    // new presenter built from the view and repository providers.
    BaseMVPActivity_MembersInjector.injectPresenter(instance, presenterProvider.get());
    injectGson(instance, gsonProvider.get());
    injectUserSP(instance, userSPProvider.get());
    injectImageUploader(instance, imageUploaderProvider.get());
    injectExerciseCycleSource(instance, exerciseCycleSourceProvider.get());
  }

  @InjectedFieldSignature("cn.meldeno.sigap.module.exerciseCycle.submit.ExerciseCycleSubmitActivity.gson")
  public static void injectGson(ExerciseCycleSubmitActivity instance, Gson gson) {
    instance.gson = gson;
  }

  /**
   * The qualifier on the setter records which named binding fills the userSP field; a
   * SharedPreferences without that name would not be matched to it.
   */
  @Named("user-preferences")
  @InjectedFieldSignature("cn.meldeno.sigap.module.exerciseCycle.submit.ExerciseCycleSubmitActivity.userSP")
  public static void injectUserSP(ExerciseCycleSubmitActivity instance, SharedPreferences userSP) {
    instance.userSP = userSP;
  }

  /**
   * Like the other setters, this only assigns the value and does no null check, so a provider that
   * returns null leaves the field null.
   */
  @InjectedFieldSignature("cn.meldeno.sigap.module.exerciseCycle.submit.ExerciseCycleSubmitActivity.imageUploader")
  public static void injectImageUploader(ExerciseCycleSubmitActivity instance,
      ImageUploader imageUploader) {
    instance.imageUploader = imageUploader;
  }

  @InjectedFieldSignature("cn.meldeno.sigap.module.exerciseCycle.submit.ExerciseCycleSubmitActivity.exerciseCycleSource")
  public static void injectExerciseCycleSource(ExerciseCycleSubmitActivity instance,
      ExerciseCycleSource exerciseCycleSource) {
    instance.exerciseCycleSource = exerciseCycleSource;
  }
}

/*
 * Fills the injected fields of a RegisterActivity after the activity has been created.
 * injectMembers reads one value from each of four providers. It passes the scheduler and the
 * presenter to the BaseActivity and BaseMVPActivity injectors, so the inherited fields are set
 * first. It then writes gson and userMe through the static setters below, which can also be called
 * one at a time when a value is already in hand.
 */
package cn.meldeno.sigap.module.document.incoming.register.field;

import cn.meldeno.sigap.auth.data.UserMe;
import cn.meldeno.sigap.base.component.BaseActivity_MembersInjector;
import cn.meldeno.sigap.base.component.BaseMVPActivity_MembersInjector;
import cn.meldeno.sigap.base.rx.SchedulersProvider;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class RegisterActivity_MembersInjector implements MembersInjector<RegisterActivity> {
  private final Provider<SchedulersProvider> schedulersProvider;

  private final Provider<RegisterPresenter> presenterProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<UserMe> userMeProvider;

  public RegisterActivity_MembersInjector(Provider<SchedulersProvider> schedulersProvider,
      Provider<RegisterPresenter> presenterProvider, Provider<Gson> gsonProvider,
      Provider<UserMe> userMeProvider) {
    this.schedulersProvider = schedulersProvider;
    this.presenterProvider = presenterProvider;
    this.gsonProvider = gsonProvider;
    this.userMeProvider = userMeProvider;
  }

  public static MembersInjector<RegisterActivity> create(
      Provider<SchedulersProvider> schedulersProvider,
      Provider<RegisterPresenter> presenterProvider, Provider<Gson> gsonProvider,
      Provider<UserMe> userMeProvider) {
    return new RegisterActivity_MembersInjector(schedulersProvider, presenterProvider, gsonProvider, userMeProvider);
  }

  /**
   * The order follows the class chain, with superclass fields set before RegisterActivity's own.
   * Every provider is asked again on each call, so injecting twice stores whatever the providers
   * return the second time.
   */
  @Override
  public void injectMembers(RegisterActivity instance) {
    BaseActivity_MembersInjector.injectSchedulersProvider(instance, schedulersProvider.get());
    BaseMVPActivity_MembersInjector.injectPresenter(instance, presenterProvider.get());
    injectGson(instance, gsonProvider.get());
    injectUserMe(instance, userMeProvider.get());
  }

  /**
   * The annotation names the RegisterActivity field that this setter writes. The setter assigns
   * the value directly and checks nothing.
   */
  @InjectedFieldSignature("cn.meldeno.sigap.module.document.incoming.register.field.RegisterActivity.gson")
  public static void injectGson(RegisterActivity instance, Gson gson) {
    instance.gson = gson;
  }

  @InjectedFieldSignature("cn.meldeno.sigap.module.document.incoming.register.field.RegisterActivity.userMe")
  public static void injectUserMe(RegisterActivity instance, UserMe userMe) {
    instance.userMe = userMe;
  }
}

/*
 * Sets the injected fields on a ProcessSettingActivity. injectMembers pulls one value from each of
 * four providers. It gives the scheduler to the BaseActivity injector and the presenter to the
 * BaseMVPActivity injector, then assigns userMe and gson directly. The static setters let a caller
 * inject a single field without the full provider set, and create wraps the four providers in a
 * new injector.
 */
package cn.meldeno.sigap.module.document.incoming.register.process;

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
public final class ProcessSettingActivity_MembersInjector implements MembersInjector<ProcessSettingActivity> {
  private final Provider<SchedulersProvider> schedulersProvider;

  private final Provider<ProcessSettingPresenter> presenterProvider;

  private final Provider<UserMe> userMeProvider;

  private final Provider<Gson> gsonProvider;

  public ProcessSettingActivity_MembersInjector(Provider<SchedulersProvider> schedulersProvider,
      Provider<ProcessSettingPresenter> presenterProvider, Provider<UserMe> userMeProvider,
      Provider<Gson> gsonProvider) {
    this.schedulersProvider = schedulersProvider;
    this.presenterProvider = presenterProvider;
    this.userMeProvider = userMeProvider;
    this.gsonProvider = gsonProvider;
  }

  public static MembersInjector<ProcessSettingActivity> create(
      Provider<SchedulersProvider> schedulersProvider,
      Provider<ProcessSettingPresenter> presenterProvider, Provider<UserMe> userMeProvider,
      Provider<Gson> gsonProvider) {
    return new ProcessSettingActivity_MembersInjector(schedulersProvider, presenterProvider, userMeProvider, gsonProvider);
  }

  /**
   * Inherited fields are filled before the activity's own. Here userMe goes in before gson, the
   * reverse of RegisterActivity's injector. Neither setter reads the other's field, so the order
   * does not change the stored values.
   */
  @Override
  public void injectMembers(ProcessSettingActivity instance) {
    BaseActivity_MembersInjector.injectSchedulersProvider(instance, schedulersProvider.get());
    BaseMVPActivity_MembersInjector.injectPresenter(instance, presenterProvider.get());
    injectUserMe(instance, userMeProvider.get());
    injectGson(instance, gsonProvider.get());
  }

  /**
   * The annotation records the target field. The assignment overwrites any value already held
   * there.
   */
  @InjectedFieldSignature("cn.meldeno.sigap.module.document.incoming.register.process.ProcessSettingActivity.gson")
  public static void injectGson(ProcessSettingActivity instance, Gson gson) {
    instance.gson = gson;
  }

  @InjectedFieldSignature("cn.meldeno.sigap.module.document.incoming.register.process.ProcessSettingActivity.userMe")
  public static void injectUserMe(ProcessSettingActivity instance, UserMe userMe) {
    instance.userMe = userMe;
  }
}

/*
 * Dagger members injector for DocSigningActivity. It sets the schedulers provider declared on the
 * base activity through BaseActivity_MembersInjector, then the activity's own Gson field. The
 * providers are stored by the constructor or create and are read only when injectMembers runs,
 * once per injected activity.
 */
package cn.meldeno.sigap.module.document.signing;

import cn.meldeno.sigap.base.component.BaseActivity_MembersInjector;
import cn.meldeno.sigap.base.rx.SchedulersProvider;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class DocSigningActivity_MembersInjector implements MembersInjector<DocSigningActivity> {
  private final Provider<SchedulersProvider> schedulersProvider;

  private final Provider<Gson> gsonProvider;

  public DocSigningActivity_MembersInjector(Provider<SchedulersProvider> schedulersProvider,
      Provider<Gson> gsonProvider) {
    this.schedulersProvider = schedulersProvider;
    this.gsonProvider = gsonProvider;
  }

  public static MembersInjector<DocSigningActivity> create(
      Provider<SchedulersProvider> schedulersProvider, Provider<Gson> gsonProvider) {
    return new DocSigningActivity_MembersInjector(schedulersProvider, gsonProvider);
  }

  @Override
  public void injectMembers(DocSigningActivity instance) {
    BaseActivity_MembersInjector.injectSchedulersProvider(instance, schedulersProvider.get());
    injectGson(instance, gsonProvider.get());
  }

  /**
   * Writes the field directly, so the activity's gson field must stay non-private and non-final.
   * The method can also be called on its own to replace just that value.
   */
  @InjectedFieldSignature("cn.meldeno.sigap.module.document.signing.DocSigningActivity.gson")
  public static void injectGson(DocSigningActivity instance, Gson gson) {
    instance.gson = gson;
  }
}

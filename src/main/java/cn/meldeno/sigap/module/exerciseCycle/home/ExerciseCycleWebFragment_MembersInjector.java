/*
 * Fills the injectable fields of an ExerciseCycleWebFragment. injectMembers sets the scheduler
 * provider declared by the base fragment class, then the fragment's own core repo, auth bridge
 * provider and web request interceptor. Unlike the home fragment's injector, every dependency here
 * is fetched eagerly with get() at injection time, with no Lazy wrapper, so all four providers run
 * once per injectMembers call.
 */
package cn.meldeno.sigap.module.exerciseCycle.home;

import cn.meldeno.sigap.base.component.BaseFragment_MembersInjector;
import cn.meldeno.sigap.base.rx.SchedulersProvider;
import cn.meldeno.sigap.core.api.CoreRepo;
import cn.meldeno.sigap.core.bridge.AuthBridgeApiProvider;
import cn.meldeno.sigap.core.bridge.CoreWebRequestInterceptor;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class ExerciseCycleWebFragment_MembersInjector implements MembersInjector<ExerciseCycleWebFragment> {
  private final Provider<SchedulersProvider> schedulersProvider;

  private final Provider<CoreRepo> coreRepoProvider;

  private final Provider<AuthBridgeApiProvider> authApiProvider;

  private final Provider<CoreWebRequestInterceptor> requestInterceptorProvider;

  public ExerciseCycleWebFragment_MembersInjector(Provider<SchedulersProvider> schedulersProvider,
      Provider<CoreRepo> coreRepoProvider, Provider<AuthBridgeApiProvider> authApiProvider,
      Provider<CoreWebRequestInterceptor> requestInterceptorProvider) {
    this.schedulersProvider = schedulersProvider;
    this.coreRepoProvider = coreRepoProvider;
    this.authApiProvider = authApiProvider;
    this.requestInterceptorProvider = requestInterceptorProvider;
  }

  public static MembersInjector<ExerciseCycleWebFragment> create(
      Provider<SchedulersProvider> schedulersProvider, Provider<CoreRepo> coreRepoProvider,
      Provider<AuthBridgeApiProvider> authApiProvider,
      Provider<CoreWebRequestInterceptor> requestInterceptorProvider) {
    return new ExerciseCycleWebFragment_MembersInjector(schedulersProvider, coreRepoProvider, authApiProvider, requestInterceptorProvider);
  }

  @Override
  public void injectMembers(ExerciseCycleWebFragment instance) {
    // The base-class field is assigned first, in line with supertype members being injected before
    // subclass members.
    BaseFragment_MembersInjector.injectSchedulersProvider(instance, schedulersProvider.get());
    // These three calls invoke their providers during injectMembers. An exception while creating
    // the repo, the auth provider or the interceptor surfaces here and stops injection before the
    // remaining fields are set.
    injectCoreRepo(instance, coreRepoProvider.get());
    injectAuthApiProvider(instance, authApiProvider.get());
    injectRequestInterceptor(instance, requestInterceptorProvider.get());
  }

  /**
   * The three static inject methods write the fields directly, so coreRepo, authApiProvider and
   * requestInterceptor in the fragment must not be private. Each annotation records which field is
   * written.
   */
  @InjectedFieldSignature("cn.meldeno.sigap.module.exerciseCycle.home.ExerciseCycleWebFragment.coreRepo")
  public static void injectCoreRepo(ExerciseCycleWebFragment instance, CoreRepo coreRepo) {
    instance.coreRepo = coreRepo;
  }

  @InjectedFieldSignature("cn.meldeno.sigap.module.exerciseCycle.home.ExerciseCycleWebFragment.authApiProvider")
  public static void injectAuthApiProvider(ExerciseCycleWebFragment instance,
      AuthBridgeApiProvider authApiProvider) {
    instance.authApiProvider = authApiProvider;
  }

  @InjectedFieldSignature("cn.meldeno.sigap.module.exerciseCycle.home.ExerciseCycleWebFragment.requestInterceptor")
  public static void injectRequestInterceptor(ExerciseCycleWebFragment instance,
      CoreWebRequestInterceptor requestInterceptor) {
    instance.requestInterceptor = requestInterceptor;
  }
}

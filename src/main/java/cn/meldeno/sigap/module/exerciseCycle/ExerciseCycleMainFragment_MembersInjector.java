/*
 * Dagger members injector for ExerciseCycleMainFragment. injectMembers sets the schedulers
 * provider declared in the base fragment, then gives the fragment a Lazy for its ConfigManager
 * rather than the manager itself. create and the constructor only keep the providers.
 */
package cn.meldeno.sigap.module.exerciseCycle;

import cn.meldeno.sigap.base.component.BaseFragment_MembersInjector;
import cn.meldeno.sigap.base.rx.SchedulersProvider;
import cn.meldeno.sigap.core.ConfigManager;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class ExerciseCycleMainFragment_MembersInjector implements MembersInjector<ExerciseCycleMainFragment> {
  private final Provider<SchedulersProvider> schedulersProvider;

  private final Provider<ConfigManager> configManagerProvider;

  public ExerciseCycleMainFragment_MembersInjector(Provider<SchedulersProvider> schedulersProvider,
      Provider<ConfigManager> configManagerProvider) {
    this.schedulersProvider = schedulersProvider;
    this.configManagerProvider = configManagerProvider;
  }

  public static MembersInjector<ExerciseCycleMainFragment> create(
      Provider<SchedulersProvider> schedulersProvider,
      Provider<ConfigManager> configManagerProvider) {
    return new ExerciseCycleMainFragment_MembersInjector(schedulersProvider, configManagerProvider);
  }

  @Override
  public void injectMembers(ExerciseCycleMainFragment instance) {
    BaseFragment_MembersInjector.injectSchedulersProvider(instance, schedulersProvider.get());
    // DoubleCheck.lazy does not call the provider here. The first get() on the Lazy fetches the
    // ConfigManager, and later get() calls return that same value. A new Lazy is made per
    // injection, so two fragments each keep their own cached value.
    injectConfigManager(instance, DoubleCheck.lazy(configManagerProvider));
  }

  @InjectedFieldSignature("cn.meldeno.sigap.module.exerciseCycle.ExerciseCycleMainFragment.configManager")
  public static void injectConfigManager(ExerciseCycleMainFragment instance,
      Lazy<ConfigManager> configManager) {
    instance.configManager = configManager;
  }
}

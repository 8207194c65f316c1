/*
 * Sets the repository, cache and scheduler fields of an ExerciseCycleStatePollingService after it
 * has been created, through Dagger's MembersInjector interface. A component builds one injector
 * through create with three providers and keeps it. Each injectMembers call then reads every
 * provider once and passes the value to the matching static setter, first the repo, then the
 * cache, then the schedulers. The setters are public and static, so they can also be called on
 * their own.
 */
package cn.meldeno.sigap.module.exerciseCycle.polling;

import cn.meldeno.sigap.base.rx.SchedulersProvider;
import cn.meldeno.sigap.module.exerciseCycle.ExerciseCycleCache;
import cn.meldeno.sigap.module.exerciseCycle.ExerciseCycleRepo;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class ExerciseCycleStatePollingService_MembersInjector implements MembersInjector<ExerciseCycleStatePollingService> {
  /**
   * Each provider is read again on every injectMembers call, so whether services share one object
   * depends on how the binding is scoped.
   */
  private final Provider<ExerciseCycleRepo> exerciseCycleRepoProvider;

  private final Provider<ExerciseCycleCache> exerciseCycleCacheProvider;

  private final Provider<SchedulersProvider> schedulerProvider;

  public ExerciseCycleStatePollingService_MembersInjector(
      Provider<ExerciseCycleRepo> exerciseCycleRepoProvider,
      Provider<ExerciseCycleCache> exerciseCycleCacheProvider,
      Provider<SchedulersProvider> schedulerProvider) {
    this.exerciseCycleRepoProvider = exerciseCycleRepoProvider;
    this.exerciseCycleCacheProvider = exerciseCycleCacheProvider;
    this.schedulerProvider = schedulerProvider;
  }

  public static MembersInjector<ExerciseCycleStatePollingService> create(
      Provider<ExerciseCycleRepo> exerciseCycleRepoProvider,
      Provider<ExerciseCycleCache> exerciseCycleCacheProvider,
      Provider<SchedulersProvider> schedulerProvider) {
    return new ExerciseCycleStatePollingService_MembersInjector(exerciseCycleRepoProvider, exerciseCycleCacheProvider, schedulerProvider);
  }

  @Override
  public void injectMembers(ExerciseCycleStatePollingService instance) {
    injectExerciseCycleRepo(instance, exerciseCycleRepoProvider.get());
    injectExerciseCycleCache(instance, exerciseCycleCacheProvider.get());
    injectSchedulerProvider(instance, schedulerProvider.get());
  }

  /**
   * The annotation names the target field by its full path, so renaming the field in the service
   * means this string must match it.
   */
  @InjectedFieldSignature("cn.meldeno.sigap.module.exerciseCycle.polling.ExerciseCycleStatePollingService.exerciseCycleRepo")
  public static void injectExerciseCycleRepo(ExerciseCycleStatePollingService instance,
      ExerciseCycleRepo exerciseCycleRepo) {
    // The setter assigns directly and is in the same package, so the service's field cannot be
    // private.
    instance.exerciseCycleRepo = exerciseCycleRepo;
  }

  @InjectedFieldSignature("cn.meldeno.sigap.module.exerciseCycle.polling.ExerciseCycleStatePollingService.exerciseCycleCache")
  public static void injectExerciseCycleCache(ExerciseCycleStatePollingService instance,
      ExerciseCycleCache exerciseCycleCache) {
    instance.exerciseCycleCache = exerciseCycleCache;
  }

  @InjectedFieldSignature("cn.meldeno.sigap.module.exerciseCycle.polling.ExerciseCycleStatePollingService.schedulerProvider")
  public static void injectSchedulerProvider(ExerciseCycleStatePollingService instance,
      SchedulersProvider schedulerProvider) {
    instance.schedulerProvider = schedulerProvider;
  }
}

/*
 * Supplies ExerciseCycleDao by passing the ExerciseCycleDatabase from its provider to
 * ExerciseCycleModule.provideExerciseCycleDao. Each get() asks the provider for the database
 * again, so whether every DAO shares one database depends on how that provider is scoped. If the
 * module method returns null, checkNotNullFromProvides throws.
 */
package cn.meldeno.sigap.module.exerciseCycle.di;

import cn.meldeno.sigap.module.exerciseCycle.db.ExerciseCycleDao;
import cn.meldeno.sigap.module.exerciseCycle.db.ExerciseCycleDatabase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@DaggerGenerated
public final class ExerciseCycleModule_ProvideExerciseCycleDaoFactory implements Factory<ExerciseCycleDao> {
  /**
   * The provides method is an instance method, so this factory keeps the module object itself.
   */
  private final ExerciseCycleModule module;

  private final Provider<ExerciseCycleDatabase> exerciseCycleDatabaseProvider;

  public ExerciseCycleModule_ProvideExerciseCycleDaoFactory(ExerciseCycleModule module,
      Provider<ExerciseCycleDatabase> exerciseCycleDatabaseProvider) {
    this.module = module;
    this.exerciseCycleDatabaseProvider = exerciseCycleDatabaseProvider;
  }

  @Override
  public ExerciseCycleDao get() {
    // The database is resolved first and only then handed to the module, so a failure to open it
    // surfaces here.
    return proxyProvideExerciseCycleDao(module, exerciseCycleDatabaseProvider.get());
  }

  public static ExerciseCycleModule_ProvideExerciseCycleDaoFactory create(
      ExerciseCycleModule module,
      Provider<ExerciseCycleDatabase> exerciseCycleDatabaseProvider) {
    return new ExerciseCycleModule_ProvideExerciseCycleDaoFactory(module, exerciseCycleDatabaseProvider);
  }

  /**
   * Static form for code that already holds the module and a database, bypassing both providers.
   */
  public static ExerciseCycleDao proxyProvideExerciseCycleDao(ExerciseCycleModule instance,
      ExerciseCycleDatabase exerciseCycleDatabase) {
    return Preconditions.checkNotNullFromProvides(instance.provideExerciseCycleDao(exerciseCycleDatabase));
  }
}

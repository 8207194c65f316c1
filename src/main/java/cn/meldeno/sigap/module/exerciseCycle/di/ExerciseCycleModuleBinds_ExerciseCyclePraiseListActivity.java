/*
 * Registers a subcomponent for ExerciseCyclePraiseListActivity and adds its factory to the
 * class-keyed injector map. When that activity requests injection, dagger.android finds the
 * factory by class. The resulting subcomponent, with ExerciseCyclePraiseListModule installed, then
 * fills the activity's fields.
 */
package cn.meldeno.sigap.module.exerciseCycle.di;

import cn.meldeno.sigap.module.exerciseCycle.praise.ExerciseCyclePraiseListActivity;
import cn.meldeno.sigap.module.exerciseCycle.praise.ExerciseCyclePraiseListModule;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
  subcomponents = ExerciseCycleModuleBinds_ExerciseCyclePraiseListActivity.ExerciseCyclePraiseListActivitySubcomponent.class
)
public abstract class ExerciseCycleModuleBinds_ExerciseCyclePraiseListActivity {
  private ExerciseCycleModuleBinds_ExerciseCyclePraiseListActivity() {
  }

  /**
   * The entry is keyed by ExerciseCyclePraiseListActivity; injecting a class with no entry in this
   * map finds no factory.
   */
  @Binds
  @IntoMap
  @ClassKey(ExerciseCyclePraiseListActivity.class)
  abstract AndroidInjector.Factory<?> bindFactory(ExerciseCyclePraiseListActivitySubcomponent.Factory builder);

  /**
   * ExerciseCyclePraiseListModule contributes bindings only within this subcomponent.
   */
  @Subcomponent(
    modules = {
        ExerciseCyclePraiseListModule.class
    }
  )
  public interface ExerciseCyclePraiseListActivitySubcomponent extends AndroidInjector<ExerciseCyclePraiseListActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ExerciseCyclePraiseListActivity> {
    }
  }
}

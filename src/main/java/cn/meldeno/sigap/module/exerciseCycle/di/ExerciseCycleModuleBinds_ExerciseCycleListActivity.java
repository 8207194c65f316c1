/*
 * Registers a subcomponent for ExerciseCycleListActivity and adds its factory to the class-keyed
 * map that dagger.android searches when the activity asks to be injected. The subcomponent it
 * builds uses ExerciseCycleListModule together with the parent component's bindings.
 */
package cn.meldeno.sigap.module.exerciseCycle.di;

import cn.meldeno.sigap.module.exerciseCycle.list.ExerciseCycleListActivity;
import cn.meldeno.sigap.module.exerciseCycle.list.ExerciseCycleListModule;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
  subcomponents = ExerciseCycleModuleBinds_ExerciseCycleListActivity.ExerciseCycleListActivitySubcomponent.class
)
public abstract class ExerciseCycleModuleBinds_ExerciseCycleListActivity {
  private ExerciseCycleModuleBinds_ExerciseCycleListActivity() {
  }

  /**
   * The map key is the activity class; the framework matches the runtime class of the object being
   * injected against it.
   */
  @Binds
  @IntoMap
  @ClassKey(ExerciseCycleListActivity.class)
  abstract AndroidInjector.Factory<?> bindFactory(ExerciseCycleListActivitySubcomponent.Factory builder);

  /**
   * Bindings in ExerciseCycleListModule are reachable only through this subcomponent.
   */
  @Subcomponent(
    modules = {
        ExerciseCycleListModule.class
    }
  )
  public interface ExerciseCycleListActivitySubcomponent extends AndroidInjector<ExerciseCycleListActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ExerciseCycleListActivity> {
    }
  }
}

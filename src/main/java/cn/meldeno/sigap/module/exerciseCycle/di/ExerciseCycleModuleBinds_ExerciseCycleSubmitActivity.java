/*
 * Registers a subcomponent for ExerciseCycleSubmitActivity and adds its factory to the class-keyed
 * map that dagger.android uses when the activity asks to be injected. The subcomponent installs
 * ExerciseCycleSubmitModule on top of the parent component's bindings.
 */
package cn.meldeno.sigap.module.exerciseCycle.di;

import cn.meldeno.sigap.module.exerciseCycle.submit.ExerciseCycleSubmitActivity;
import cn.meldeno.sigap.module.exerciseCycle.submit.ExerciseCycleSubmitModule;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
  subcomponents = ExerciseCycleModuleBinds_ExerciseCycleSubmitActivity.ExerciseCycleSubmitActivitySubcomponent.class
)
public abstract class ExerciseCycleModuleBinds_ExerciseCycleSubmitActivity {
  private ExerciseCycleModuleBinds_ExerciseCycleSubmitActivity() {
  }

  /**
   * Binds the factory under the activity class key.
   */
  @Binds
  @IntoMap
  @ClassKey(ExerciseCycleSubmitActivity.class)
  abstract AndroidInjector.Factory<?> bindFactory(ExerciseCycleSubmitActivitySubcomponent.Factory builder);

  /**
   * ExerciseCycleSubmitModule is also installed by the subcomponent that injects
   * ExerciseCycleTagsActivity, so changing it affects both screens.
   */
  @Subcomponent(
    modules = {
        ExerciseCycleSubmitModule.class
    }
  )
  public interface ExerciseCycleSubmitActivitySubcomponent extends AndroidInjector<ExerciseCycleSubmitActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ExerciseCycleSubmitActivity> {
    }
  }
}

/*
 * Registers a subcomponent for ExerciseCycleDetailActivity and puts that subcomponent's factory
 * into the map that dagger.android uses to find an injector by class. When the activity requests
 * injection, the framework looks up its class key and calls the bound factory. The subcomponent
 * this creates, built with ExerciseCycleDetailModule, then injects the activity.
 */
package cn.meldeno.sigap.module.exerciseCycle.di;

import cn.meldeno.sigap.module.exerciseCycle.detail.ExerciseCycleDetailActivity;
import cn.meldeno.sigap.module.exerciseCycle.detail.ExerciseCycleDetailModule;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
  subcomponents = ExerciseCycleModuleBinds_ExerciseCycleDetailActivity.ExerciseCycleDetailActivitySubcomponent.class
)
public abstract class ExerciseCycleModuleBinds_ExerciseCycleDetailActivity {
  private ExerciseCycleModuleBinds_ExerciseCycleDetailActivity() {
  }

  /**
   * Adds the factory as a map entry keyed by the activity class. Two entries with the same key in
   * one component make a duplicate binding error.
   */
  @Binds
  @IntoMap
  @ClassKey(ExerciseCycleDetailActivity.class)
  abstract AndroidInjector.Factory<?> bindFactory(ExerciseCycleDetailActivitySubcomponent.Factory builder);

  /**
   * Bindings from ExerciseCycleDetailModule exist only inside this subcomponent, so they apply
   * when this activity is injected.
   */
  @Subcomponent(
    modules = {
        ExerciseCycleDetailModule.class
    }
  )
  public interface ExerciseCycleDetailActivitySubcomponent extends AndroidInjector<ExerciseCycleDetailActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ExerciseCycleDetailActivity> {
    }
  }
}

/*
 * Registers a subcomponent for ExerciseCycleWebFragment and maps its factory under the fragment
 * class for dagger.android. The subcomponent declares no modules, so the fragment is injected only
 * from bindings that the parent component already provides.
 */
package cn.meldeno.sigap.module.exerciseCycle.di;

import cn.meldeno.sigap.module.exerciseCycle.home.ExerciseCycleWebFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
  subcomponents = ExerciseCycleModuleBinds_ExerciseCycleWebFragment.ExerciseCycleWebFragmentSubcomponent.class
)
public abstract class ExerciseCycleModuleBinds_ExerciseCycleWebFragment {
  private ExerciseCycleModuleBinds_ExerciseCycleWebFragment() {
  }

  /**
   * Adds the factory to the class-keyed map that the framework queries when the fragment requests
   * injection.
   */
  @Binds
  @IntoMap
  @ClassKey(ExerciseCycleWebFragment.class)
  abstract AndroidInjector.Factory<?> bindFactory(ExerciseCycleWebFragmentSubcomponent.Factory builder);

  /**
   * With no modules installed, an unbound dependency of the fragment is caught when the graph is
   * built.
   */
  @Subcomponent
  public interface ExerciseCycleWebFragmentSubcomponent extends AndroidInjector<ExerciseCycleWebFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ExerciseCycleWebFragment> {
    }
  }
}

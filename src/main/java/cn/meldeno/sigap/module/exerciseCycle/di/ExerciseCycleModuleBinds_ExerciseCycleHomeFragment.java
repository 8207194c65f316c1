/*
 * Registers a subcomponent for ExerciseCycleHomeFragment and adds its factory to the class-keyed
 * injector map. When the fragment requests injection, dagger.android finds this factory by the
 * fragment's class. The subcomponent it builds, with ExerciseCycleHomeModule installed, then
 * injects the fragment.
 */
package cn.meldeno.sigap.module.exerciseCycle.di;

import cn.meldeno.sigap.module.exerciseCycle.home.ExerciseCycleHomeFragment;
import cn.meldeno.sigap.module.exerciseCycle.home.ExerciseCycleHomeModule;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
  subcomponents = ExerciseCycleModuleBinds_ExerciseCycleHomeFragment.ExerciseCycleHomeFragmentSubcomponent.class
)
public abstract class ExerciseCycleModuleBinds_ExerciseCycleHomeFragment {
  private ExerciseCycleModuleBinds_ExerciseCycleHomeFragment() {
  }

  /**
   * The map key is the fragment class, so no other module in the same component may bind a factory
   * under that key.
   */
  @Binds
  @IntoMap
  @ClassKey(ExerciseCycleHomeFragment.class)
  abstract AndroidInjector.Factory<?> bindFactory(ExerciseCycleHomeFragmentSubcomponent.Factory builder);

  /**
   * ExerciseCycleHomeModule is installed only here, so its bindings are scoped to injecting this
   * fragment.
   */
  @Subcomponent(
    modules = {
        ExerciseCycleHomeModule.class
    }
  )
  public interface ExerciseCycleHomeFragmentSubcomponent extends AndroidInjector<ExerciseCycleHomeFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ExerciseCycleHomeFragment> {
    }
  }
}

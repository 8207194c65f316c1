/*
 * Registers a subcomponent for ExerciseCycleMainFragment and maps its factory under the fragment's
 * class for dagger.android lookup. The subcomponent installs no modules of its own, so everything
 * the fragment needs must come from the parent component.
 */
package cn.meldeno.sigap.module.exerciseCycle.di;

import cn.meldeno.sigap.module.exerciseCycle.ExerciseCycleMainFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
  subcomponents = ExerciseCycleModuleBinds_ExerciseCycleMainFragment.ExerciseCycleMainFragmentSubcomponent.class
)
public abstract class ExerciseCycleModuleBinds_ExerciseCycleMainFragment {
  private ExerciseCycleModuleBinds_ExerciseCycleMainFragment() {
  }

  /**
   * Binds the factory into the class-keyed map so the framework can build the subcomponent on
   * demand.
   */
  @Binds
  @IntoMap
  @ClassKey(ExerciseCycleMainFragment.class)
  abstract AndroidInjector.Factory<?> bindFactory(ExerciseCycleMainFragmentSubcomponent.Factory builder);

  /**
   * The subcomponent installs no modules, so any dependency the parent cannot supply fails when
   * the graph is built.
   */
  @Subcomponent
  public interface ExerciseCycleMainFragmentSubcomponent extends AndroidInjector<ExerciseCycleMainFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ExerciseCycleMainFragment> {
    }
  }
}

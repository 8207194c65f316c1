/*
 * Registers a subcomponent for ExerciseCycleTagsActivity and adds its factory to the class-keyed
 * injector map. The class name says TagActivity, but the key is ExerciseCycleTagsActivity. The
 * subcomponent reuses ExerciseCycleSubmitModule, the module that the submit activity's
 * subcomponent also installs.
 */
package cn.meldeno.sigap.module.exerciseCycle.di;

import cn.meldeno.sigap.module.exerciseCycle.submit.ExerciseCycleSubmitModule;
import cn.meldeno.sigap.module.exerciseCycle.submit.tag.ExerciseCycleTagsActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
  subcomponents = ExerciseCycleModuleBinds_ExerciseCycleTagActivity.ExerciseCycleTagsActivitySubcomponent.class
)
public abstract class ExerciseCycleModuleBinds_ExerciseCycleTagActivity {
  private ExerciseCycleModuleBinds_ExerciseCycleTagActivity() {
  }

  /**
   * The key is ExerciseCycleTagsActivity.class; that class decides which factory the framework
   * picks.
   */
  @Binds
  @IntoMap
  @ClassKey(ExerciseCycleTagsActivity.class)
  abstract AndroidInjector.Factory<?> bindFactory(ExerciseCycleTagsActivitySubcomponent.Factory builder);

  /**
   * Installs the same module as the submit activity's subcomponent, so this activity gets that
   * module's bindings.
   */
  @Subcomponent(
    modules = {
        ExerciseCycleSubmitModule.class
    }
  )
  public interface ExerciseCycleTagsActivitySubcomponent extends AndroidInjector<ExerciseCycleTagsActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ExerciseCycleTagsActivity> {
    }
  }
}

/*
 * Registers a subcomponent for TagExerciseCycleActivity and adds its factory to the class-keyed
 * map that dagger.android uses when the activity asks to be injected. The subcomponent installs
 * TagExerciseCycleModule alongside the parent component's bindings.
 */
package cn.meldeno.sigap.module.exerciseCycle.di;

import cn.meldeno.sigap.module.exerciseCycle.tag.TagExerciseCycleActivity;
import cn.meldeno.sigap.module.exerciseCycle.tag.TagExerciseCycleModule;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
  subcomponents = ExerciseCycleModuleBinds_TagExerciseCycleActivity.TagExerciseCycleActivitySubcomponent.class
)
public abstract class ExerciseCycleModuleBinds_TagExerciseCycleActivity {
  private ExerciseCycleModuleBinds_TagExerciseCycleActivity() {
  }

  /**
   * The entry is keyed by TagExerciseCycleActivity, which is a different class from
   * ExerciseCycleTagsActivity.
   */
  @Binds
  @IntoMap
  @ClassKey(TagExerciseCycleActivity.class)
  abstract AndroidInjector.Factory<?> bindFactory(TagExerciseCycleActivitySubcomponent.Factory builder);

  /**
   * TagExerciseCycleModule bindings apply only while this activity is injected.
   */
  @Subcomponent(
    modules = {
        TagExerciseCycleModule.class
    }
  )
  public interface TagExerciseCycleActivitySubcomponent extends AndroidInjector<TagExerciseCycleActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<TagExerciseCycleActivity> {
    }
  }
}

/*
 * Registers a subcomponent for ExerciseCycleStatePollingService and adds its factory to the
 * class-keyed injector map, so the service can be injected through dagger.android. The
 * subcomponent declares no modules and relies on the parent component's bindings.
 */
package cn.meldeno.sigap.module.exerciseCycle.di;

import cn.meldeno.sigap.module.exerciseCycle.polling.ExerciseCycleStatePollingService;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
  subcomponents = ExerciseCycleModuleBinds_StatePollingService.ExerciseCycleStatePollingServiceSubcomponent.class
)
public abstract class ExerciseCycleModuleBinds_StatePollingService {
  private ExerciseCycleModuleBinds_StatePollingService() {
  }

  /**
   * The key is the service class; the framework uses the runtime class of the service to pick this
   * factory.
   */
  @Binds
  @IntoMap
  @ClassKey(ExerciseCycleStatePollingService.class)
  abstract AndroidInjector.Factory<?> bindFactory(ExerciseCycleStatePollingServiceSubcomponent.Factory builder);

  /**
   * Installs no modules of its own, so every dependency of the service comes from the parent
   * component.
   */
  @Subcomponent
  public interface ExerciseCycleStatePollingServiceSubcomponent extends AndroidInjector<ExerciseCycleStatePollingService> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ExerciseCycleStatePollingService> {
    }
  }
}

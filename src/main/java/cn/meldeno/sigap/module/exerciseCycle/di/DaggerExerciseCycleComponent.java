/*
 * Builds the exercise-cycle feature's object graph on top of a CoreComponent. The Builder takes
 * the core component, and the constructor runs initialize once to set up every provider; callers
 * then use inject2 or getDatabase. initialize creates one database, API, repo, source, DAO and
 * cache per component, plus providers that read core services on each call. inject2 gives a
 * ModuleDispatchingInjector a dispatching injector whose class-keyed map leads to ten per-class
 * factories. Each factory makes an injector object that fills one fragment, activity or service
 * with a fresh presenter and the shared single instances.
 */
package cn.meldeno.sigap.module.exerciseCycle.di;

import android.content.Context;

import cn.meldeno.sigap.auth.data.UserMe;
import cn.meldeno.sigap.base.component.BaseActivity_MembersInjector;
import cn.meldeno.sigap.base.component.BaseFragment_MembersInjector;
import cn.meldeno.sigap.base.component.BaseMVPActivity_MembersInjector;
import cn.meldeno.sigap.base.component.BaseMVPListActivity_MembersInjector;
import cn.meldeno.sigap.base.component.BaseMVPListFragment_MembersInjector;
import cn.meldeno.sigap.base.rx.SchedulersProvider;
import cn.meldeno.sigap.common.uploader.ImageUploader;
import cn.meldeno.sigap.core.ConfigManager;
import cn.meldeno.sigap.core.bridge.AuthBridgeApiProvider;
import cn.meldeno.sigap.di.CoreComponent;
import cn.meldeno.sigap.di.ModuleDispatchingInjector;
import cn.meldeno.sigap.di.ModuleDispatchingInjector_MembersInjector;
import cn.meldeno.sigap.module.exerciseCycle.ExerciseCycleApi;
import cn.meldeno.sigap.module.exerciseCycle.ExerciseCycleCache;
import cn.meldeno.sigap.module.exerciseCycle.ExerciseCycleCache_Factory;
import cn.meldeno.sigap.module.exerciseCycle.ExerciseCycleMainFragment;
import cn.meldeno.sigap.module.exerciseCycle.ExerciseCycleMainFragment_MembersInjector;
import cn.meldeno.sigap.module.exerciseCycle.ExerciseCycleRepo;
import cn.meldeno.sigap.module.exerciseCycle.ExerciseCycleRepo_Factory;
import cn.meldeno.sigap.module.exerciseCycle.ExerciseCycleSource;
import cn.meldeno.sigap.module.exerciseCycle.ExerciseCycleSource_Factory;
import cn.meldeno.sigap.module.exerciseCycle.db.ExerciseCycleDao;
import cn.meldeno.sigap.module.exerciseCycle.db.ExerciseCycleDatabase;
import cn.meldeno.sigap.module.exerciseCycle.detail.ExerciseCycleDetailActivity;
import cn.meldeno.sigap.module.exerciseCycle.detail.ExerciseCycleDetailActivity_MembersInjector;
import cn.meldeno.sigap.module.exerciseCycle.detail.ExerciseCycleDetailPresenter;
import cn.meldeno.sigap.module.exerciseCycle.home.ExerciseCycleHomeFragment;
import cn.meldeno.sigap.module.exerciseCycle.home.ExerciseCycleHomeFragment_MembersInjector;
import cn.meldeno.sigap.module.exerciseCycle.home.ExerciseCycleHomePresenter;
import cn.meldeno.sigap.module.exerciseCycle.home.ExerciseCycleWebFragment;
import cn.meldeno.sigap.module.exerciseCycle.home.ExerciseCycleWebFragment_MembersInjector;
import cn.meldeno.sigap.module.exerciseCycle.list.ExerciseCycleListActivity;
import cn.meldeno.sigap.module.exerciseCycle.list.ExerciseCycleListActivity_MembersInjector;
import cn.meldeno.sigap.module.exerciseCycle.list.ExerciseCycleListPresenter;
import cn.meldeno.sigap.module.exerciseCycle.polling.ExerciseCycleStatePollingService;
import cn.meldeno.sigap.module.exerciseCycle.polling.ExerciseCycleStatePollingService_MembersInjector;
import cn.meldeno.sigap.module.exerciseCycle.praise.ExerciseCyclePraiseListActivity;
import cn.meldeno.sigap.module.exerciseCycle.praise.ExerciseCyclePraiseListPresenter;
import cn.meldeno.sigap.module.exerciseCycle.submit.ExerciseCycleSubmitActivity;
import cn.meldeno.sigap.module.exerciseCycle.submit.ExerciseCycleSubmitActivity_MembersInjector;
import cn.meldeno.sigap.module.exerciseCycle.submit.ExerciseCycleSubmitPresenter;
import cn.meldeno.sigap.module.exerciseCycle.submit.tag.ExerciseCycleTagPresenter;
import cn.meldeno.sigap.module.exerciseCycle.submit.tag.ExerciseCycleTagsActivity;
import cn.meldeno.sigap.module.exerciseCycle.submit.tag.ExerciseCycleTagsActivity_MembersInjector;
import cn.meldeno.sigap.module.exerciseCycle.tag.TagExerciseCycleActivity;
import cn.meldeno.sigap.module.exerciseCycle.tag.TagExerciseCycleActivity_MembersInjector;
import cn.meldeno.sigap.module.exerciseCycle.tag.TagExerciseCyclePresenter;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Each build() call yields a separate instance, so the DoubleCheck-wrapped objects below are
 * shared only by the classes injected through that instance. Two built components would each
 * create their own database, API, repo, source, DAO and cache through the module factories.
 */
@DaggerGenerated
public final class DaggerExerciseCycleComponent implements ExerciseCycleComponent {
  /**
   * Source of every core service. It is read through the adapter providers at the bottom of the
   * class, and directly by the inner injector classes and provideGson.
   */
  private final CoreComponent coreComponent;

  /**
   * Module instance created in Builder.build(). provideGson needs it to call the module's Gson
   * method outside the provider chain.
   */
  private final ExerciseCycleModule module;

  /**
   * Handed to each subcomponent factory, so the factory and the injector objects it creates can
   * reach this component's provider fields and core component.
   */
  private final DaggerExerciseCycleComponent self = this;

  /**
   * Context, password and key providers are read only by the database factory in initialize. None
   * is cached here, so each get() asks the core component again.
   */
  private javax.inject.Provider<Context> contextProvider;

  private javax.inject.Provider<String> userPasswordProvider;

  private javax.inject.Provider<String> userKeyProvider;

  /**
   * DoubleCheck creates the database on its first get() and returns that same object afterwards,
   * both to the DAO factory and to getDatabase.
   */
  private javax.inject.Provider<ExerciseCycleDatabase> exerciseCycleDatabaseProvider;

  private javax.inject.Provider<GsonBuilder> gsonBuilderProvider;

  /**
   * Not wrapped in DoubleCheck, so every get() asks the module again; its one consumer in this
   * class is the API factory.
   */
  private javax.inject.Provider<Gson> gsonProvider;

  private javax.inject.Provider<Retrofit.Builder> retrofitBuilderProvider;

  /**
   * Memoized, so the repo and any later reader share one API object built from the module's Gson
   * and the core Retrofit.Builder.
   */
  private javax.inject.Provider<ExerciseCycleApi> exerciseCycleApiProvider;

  /**
   * Shared by the repo, source and cache factories. The injector classes skip it and call the core
   * component's schedulersProvider() directly.
   */
  private javax.inject.Provider<SchedulersProvider> schedulersProviderProvider;

  /**
   * Repo, source, DAO and cache providers are all DoubleCheck-wrapped, so every presenter,
   * activity and the polling service in this component receive the same four objects.
   */
  private javax.inject.Provider<ExerciseCycleRepo> exerciseCycleRepoProvider;

  private javax.inject.Provider<ExerciseCycleSource> exerciseCycleSourceProvider;

  private javax.inject.Provider<ExerciseCycleDao> exerciseCycleDaoProvider;

  private javax.inject.Provider<ExerciseCycleCache> exerciseCycleCacheProvider;

  /**
   * userMe and configManager are handed out through DoubleCheck.lazy. Each injected Lazy asks the
   * core component once, on its first get(), and then keeps that value.
   */
  private javax.inject.Provider<UserMe> userMeProvider;

  private javax.inject.Provider<ConfigManager> configManagerProvider;

  /**
   * Ten factory providers, one per injectable class, each keyed by that class in
   * injectorFactoryMap. Every get() returns a new factory whose only state is the component
   * reference.
   */
  private javax.inject.Provider<ExerciseCycleModuleBinds_ExerciseCycleHomeFragment.ExerciseCycleHomeFragmentSubcomponent.Factory> homeFragmentSubcomponentFactoryProvider;

  private javax.inject.Provider<ExerciseCycleModuleBinds_ExerciseCycleWebFragment.ExerciseCycleWebFragmentSubcomponent.Factory> webFragmentSubcomponentFactoryProvider;

  private javax.inject.Provider<ExerciseCycleModuleBinds_ExerciseCycleMainFragment.ExerciseCycleMainFragmentSubcomponent.Factory> mainFragmentSubcomponentFactoryProvider;

  private javax.inject.Provider<ExerciseCycleModuleBinds_ExerciseCycleSubmitActivity.ExerciseCycleSubmitActivitySubcomponent.Factory> submitActivitySubcomponentFactoryProvider;

  private javax.inject.Provider<ExerciseCycleModuleBinds_TagExerciseCycleActivity.TagExerciseCycleActivitySubcomponent.Factory> tagActivitySubcomponentFactoryProvider;

  private javax.inject.Provider<ExerciseCycleModuleBinds_ExerciseCyclePraiseListActivity.ExerciseCyclePraiseListActivitySubcomponent.Factory> praiseListActivitySubcomponentFactoryProvider;

  private javax.inject.Provider<ExerciseCycleModuleBinds_ExerciseCycleDetailActivity.ExerciseCycleDetailActivitySubcomponent.Factory> detailActivitySubcomponentFactoryProvider;

  private javax.inject.Provider<ExerciseCycleModuleBinds_ExerciseCycleListActivity.ExerciseCycleListActivitySubcomponent.Factory> listActivitySubcomponentFactoryProvider;

  /**
   * The one entry whose target is a service rather than a fragment or activity. Its injector sets
   * no base-class fields and builds no presenter.
   */
  private javax.inject.Provider<ExerciseCycleModuleBinds_StatePollingService.ExerciseCycleStatePollingServiceSubcomponent.Factory> statePollingServiceSubcomponentFactoryProvider;

  private javax.inject.Provider<ExerciseCycleModuleBinds_ExerciseCycleTagActivity.ExerciseCycleTagsActivitySubcomponent.Factory> tagsActivitySubcomponentFactoryProvider;

  /**
   * Private, so instances only come from Builder.build(). Both fields are assigned before
   * initialize runs, although initialize works from its parameters.
   */
  private DaggerExerciseCycleComponent(ExerciseCycleModule exerciseCycleModuleParam,
      CoreComponent coreComponentParam) {
    this.coreComponent = coreComponentParam;
    this.module = exerciseCycleModuleParam;
    initialize(exerciseCycleModuleParam, coreComponentParam);

  }

  /**
   * Builds a new DispatchingAndroidInjector on every call from injectorFactoryMap. The
   * string-keyed map is empty, so lookup depends on the class alone, and a class missing from the
   * map gets no factory.
   */
  private DispatchingAndroidInjector<Object> dispatchingInjector() {
    return DispatchingAndroidInjector_Factory
        .newInstance(injectorFactoryMap(), Collections.<String, javax.inject.Provider<AndroidInjector.Factory<?>>>emptyMap());
  }

  /**
   * Assignment order matters here. Each module factory and DoubleCheck wrapper receives the
   * provider field's value at the moment it is created, so a field must be set before any factory
   * that takes it. For example, the DAO factory needs exerciseCycleDatabaseProvider already set,
   * and the cache factory needs exerciseCycleDaoProvider; swapping those lines would pass null. No
   * get() is called here, so nothing touches the core component or the database until first use.
   */
  private void initialize(final ExerciseCycleModule exerciseCycleModuleParam,
      final CoreComponent coreComponentParam) {
    // The anonymous factory providers only capture the component, so their position ahead of the
    // data providers does not affect them.
    this.homeFragmentSubcomponentFactoryProvider = new Provider<ExerciseCycleModuleBinds_ExerciseCycleHomeFragment.ExerciseCycleHomeFragmentSubcomponent.Factory>() {
      @Override
      public ExerciseCycleModuleBinds_ExerciseCycleHomeFragment.ExerciseCycleHomeFragmentSubcomponent.Factory get(
          ) {
        return new ExerciseCycleHomeFragmentSubcomponentFactory(DaggerExerciseCycleComponent.this.self);
      }
    };
    this.webFragmentSubcomponentFactoryProvider = new Provider<ExerciseCycleModuleBinds_ExerciseCycleWebFragment.ExerciseCycleWebFragmentSubcomponent.Factory>() {
      @Override
      public ExerciseCycleModuleBinds_ExerciseCycleWebFragment.ExerciseCycleWebFragmentSubcomponent.Factory get(
          ) {
        return new ExerciseCycleWebFragmentSubcomponentFactory(DaggerExerciseCycleComponent.this.self);
      }
    };
    this.mainFragmentSubcomponentFactoryProvider = new Provider<ExerciseCycleModuleBinds_ExerciseCycleMainFragment.ExerciseCycleMainFragmentSubcomponent.Factory>() {
      @Override
      public ExerciseCycleModuleBinds_ExerciseCycleMainFragment.ExerciseCycleMainFragmentSubcomponent.Factory get(
          ) {
        return new ExerciseCycleMainFragmentSubcomponentFactory(DaggerExerciseCycleComponent.this.self);
      }
    };
    this.submitActivitySubcomponentFactoryProvider = new Provider<ExerciseCycleModuleBinds_ExerciseCycleSubmitActivity.ExerciseCycleSubmitActivitySubcomponent.Factory>() {
      @Override
      public ExerciseCycleModuleBinds_ExerciseCycleSubmitActivity.ExerciseCycleSubmitActivitySubcomponent.Factory get(
          ) {
        return new ExerciseCycleSubmitActivitySubcomponentFactory(DaggerExerciseCycleComponent.this.self);
      }
    };
    this.tagActivitySubcomponentFactoryProvider = new Provider<ExerciseCycleModuleBinds_TagExerciseCycleActivity.TagExerciseCycleActivitySubcomponent.Factory>() {
      @Override
      public ExerciseCycleModuleBinds_TagExerciseCycleActivity.TagExerciseCycleActivitySubcomponent.Factory get(
          ) {
        return new TagExerciseCycleActivitySubcomponentFactory(DaggerExerciseCycleComponent.this.self);
      }
    };
    this.praiseListActivitySubcomponentFactoryProvider = new Provider<ExerciseCycleModuleBinds_ExerciseCyclePraiseListActivity.ExerciseCyclePraiseListActivitySubcomponent.Factory>() {
      @Override
      public ExerciseCycleModuleBinds_ExerciseCyclePraiseListActivity.ExerciseCyclePraiseListActivitySubcomponent.Factory get(
          ) {
        return new ExerciseCyclePraiseListActivitySubcomponentFactory(DaggerExerciseCycleComponent.this.self);
      }
    };
    this.detailActivitySubcomponentFactoryProvider = new Provider<ExerciseCycleModuleBinds_ExerciseCycleDetailActivity.ExerciseCycleDetailActivitySubcomponent.Factory>() {
      @Override
      public ExerciseCycleModuleBinds_ExerciseCycleDetailActivity.ExerciseCycleDetailActivitySubcomponent.Factory get(
          ) {
        return new ExerciseCycleDetailActivitySubcomponentFactory(DaggerExerciseCycleComponent.this.self);
      }
    };
    this.listActivitySubcomponentFactoryProvider = new Provider<ExerciseCycleModuleBinds_ExerciseCycleListActivity.ExerciseCycleListActivitySubcomponent.Factory>() {
      @Override
      public ExerciseCycleModuleBinds_ExerciseCycleListActivity.ExerciseCycleListActivitySubcomponent.Factory get(
          ) {
        return new ExerciseCycleListActivitySubcomponentFactory(DaggerExerciseCycleComponent.this.self);
      }
    };
    this.statePollingServiceSubcomponentFactoryProvider = new Provider<ExerciseCycleModuleBinds_StatePollingService.ExerciseCycleStatePollingServiceSubcomponent.Factory>() {
      @Override
      public ExerciseCycleModuleBinds_StatePollingService.ExerciseCycleStatePollingServiceSubcomponent.Factory get(
          ) {
        return new ExerciseCycleStatePollingServiceSubcomponentFactory(DaggerExerciseCycleComponent.this.self);
      }
    };
    this.tagsActivitySubcomponentFactoryProvider = new Provider<ExerciseCycleModuleBinds_ExerciseCycleTagActivity.ExerciseCycleTagsActivitySubcomponent.Factory>() {
      @Override
      public ExerciseCycleModuleBinds_ExerciseCycleTagActivity.ExerciseCycleTagsActivitySubcomponent.Factory get(
          ) {
        return new ExerciseCycleTagsActivitySubcomponentFactory(DaggerExerciseCycleComponent.this.self);
      }
    };
    // These adapters call the core accessor on every get() and add no caching. Only the
    // DoubleCheck wrappers built from them cache anything.
    this.contextProvider = new cn_meldeno_sigap_di_CoreComponent_context(coreComponentParam);
    this.userPasswordProvider = new cn_meldeno_sigap_di_CoreComponent_userPassword(coreComponentParam);
    this.userKeyProvider = new cn_meldeno_sigap_di_CoreComponent_userKey(coreComponentParam);
    // Built from the context, user password and user key. DoubleCheck ensures a single instance
    // per component even when several threads call get() at the same time. If creation throws,
    // nothing is cached and the next get() tries again.
    this.exerciseCycleDatabaseProvider = DoubleCheck.provider(ExerciseCycleModule_ProvideExerciseCycleDbFactory.create(exerciseCycleModuleParam, contextProvider, userPasswordProvider, userKeyProvider));
    this.gsonBuilderProvider = new cn_meldeno_sigap_di_CoreComponent_gsonBuilder(coreComponentParam);
    // Depends on the core GsonBuilder adapter, so this line must follow the gsonBuilderProvider
    // assignment above.
    this.gsonProvider = ExerciseCycleModule_ProvideGsonFactory.create(exerciseCycleModuleParam, gsonBuilderProvider);
    this.retrofitBuilderProvider = new cn_meldeno_sigap_di_CoreComponent_retrofitBuilder(coreComponentParam);
    // Needs both gsonProvider and retrofitBuilderProvider assigned first; the memoized result is
    // the API that the repo factory receives.
    this.exerciseCycleApiProvider = DoubleCheck.provider(ExerciseCycleModule_ProvideExerciseCycleApiFactory.create(exerciseCycleModuleParam, gsonProvider, retrofitBuilderProvider));
    this.schedulersProviderProvider = new cn_meldeno_sigap_di_CoreComponent_schedulersProvider(coreComponentParam);
    // Combines the memoized API with the schedulers adapter, so it must come after both
    // assignments.
    this.exerciseCycleRepoProvider = DoubleCheck.provider(ExerciseCycleRepo_Factory.create(exerciseCycleApiProvider, schedulersProviderProvider));
    // Depends only on schedulers, so moving it among the later lines would not change the result.
    this.exerciseCycleSourceProvider = DoubleCheck.provider(ExerciseCycleSource_Factory.create(schedulersProviderProvider));
    // Takes the memoized database provider, so every DAO request resolves against the same
    // database object that getDatabase returns.
    this.exerciseCycleDaoProvider = DoubleCheck.provider(ExerciseCycleModule_ProvideExerciseCycleDaoFactory.create(exerciseCycleModuleParam, exerciseCycleDatabaseProvider));
    // Must follow the DAO line, because it captures exerciseCycleDaoProvider at this point.
    this.exerciseCycleCacheProvider = DoubleCheck.provider(ExerciseCycleCache_Factory.create(exerciseCycleDaoProvider, schedulersProviderProvider));
    // The last two adapters are not memoized here; every screen that uses them wraps them in its
    // own Lazy.
    this.userMeProvider = new cn_meldeno_sigap_di_CoreComponent_userMe(coreComponentParam);
    this.configManagerProvider = new cn_meldeno_sigap_di_CoreComponent_configManager(coreComponentParam);
  }

  /**
   * Entry point that gives the core-side injector its dispatching injector, so later per-class
   * injection requests resolve through injectorFactoryMap. Each call installs a freshly built
   * dispatching injector on the given instance.
   */
  @Override
  public void inject2(ModuleDispatchingInjector injector) {
    injectModuleDispatching(injector);
  }

  /**
   * The first call triggers database creation through the module factory, using context, password
   * and key. Later calls return the cached object.
   */
  @Override
  public ExerciseCycleDatabase getDatabase() {
    return exerciseCycleDatabaseProvider.get();
  }

  /**
   * Returns the same instance it was given, after setting its dispatching injector field.
   */
  private ModuleDispatchingInjector injectModuleDispatching(ModuleDispatchingInjector instance) {
    ModuleDispatchingInjector_MembersInjector.injectDispatchingAndroidInjector(instance, dispatchingInjector());
    return instance;
  }

  /**
   * Maps each of the ten injectable classes to its factory provider. The raw Provider casts bridge
   * the specific field types to the map's value type, so the compiler does not check these
   * entries. Example: injecting an ExerciseCycleListActivity looks up that class and calls get()
   * on listActivitySubcomponentFactoryProvider. It passes the activity to create and then calls
   * inject on the new ExerciseCycleListActivitySubcomponentImpl. The builder is sized for ten;
   * adding a class needs both a put here and a provider field assigned in initialize.
   */
  private Map<Class<?>, javax.inject.Provider<AndroidInjector.Factory<?>>> injectorFactoryMap() {
    return MapBuilder.<Class<?>, javax.inject.Provider<AndroidInjector.Factory<?>>>newMapBuilder(10).put(ExerciseCycleHomeFragment.class, (javax.inject.Provider) homeFragmentSubcomponentFactoryProvider).put(ExerciseCycleWebFragment.class, (javax.inject.Provider) webFragmentSubcomponentFactoryProvider).put(ExerciseCycleMainFragment.class, (javax.inject.Provider) mainFragmentSubcomponentFactoryProvider).put(ExerciseCycleSubmitActivity.class, (javax.inject.Provider) submitActivitySubcomponentFactoryProvider).put(TagExerciseCycleActivity.class, (javax.inject.Provider) tagActivitySubcomponentFactoryProvider).put(ExerciseCyclePraiseListActivity.class, (javax.inject.Provider) praiseListActivitySubcomponentFactoryProvider).put(ExerciseCycleDetailActivity.class, (javax.inject.Provider) detailActivitySubcomponentFactoryProvider).put(ExerciseCycleListActivity.class, (javax.inject.Provider) listActivitySubcomponentFactoryProvider).put(ExerciseCycleStatePollingService.class, (javax.inject.Provider) statePollingServiceSubcomponentFactoryProvider).put(ExerciseCycleTagsActivity.class, (javax.inject.Provider) tagsActivitySubcomponentFactoryProvider).build();
  }

  /**
   * Used by the submit and tags injectors. Unlike gsonProvider, it reads the core GsonBuilder
   * directly and calls the module once per injection. If the core component returns a null
   * builder, it throws NullPointerException.
   */
  private Gson provideGson() {
    return ExerciseCycleModule_ProvideGsonFactory.provideGson(module, Preconditions.checkNotNullFromComponent(coreComponent.gsonBuilder()));
  }

  /**
   * Callers must set the core component on the returned builder before build(), or build() throws
   * IllegalStateException.
   */
  public static ExerciseCycleComponent.Builder builder() {
    return new Builder();
  }

  /**
   * All ten factories share this shape: keep the component, reject a null instance and return a
   * new injector object per create call. The per-class differences live in the matching Impl
   * classes.
   */
  private static final class ExerciseCycleHomeFragmentSubcomponentFactory implements ExerciseCycleModuleBinds_ExerciseCycleHomeFragment.ExerciseCycleHomeFragmentSubcomponent.Factory {
    private final DaggerExerciseCycleComponent component;

    private ExerciseCycleHomeFragmentSubcomponentFactory(DaggerExerciseCycleComponent component) {
      this.component = component;
    }

    @Override
    public ExerciseCycleModuleBinds_ExerciseCycleHomeFragment.ExerciseCycleHomeFragmentSubcomponent create(
        ExerciseCycleHomeFragment instance) {
      // Throws NullPointerException on null, so the error appears here rather than later inside
      // the presenter, which receives this fragment as its first argument.
      Preconditions.checkNotNull(instance);
      return new ExerciseCycleHomeFragmentSubcomponentImpl(component, instance);
    }
  }

  private static final class ExerciseCycleWebFragmentSubcomponentFactory implements ExerciseCycleModuleBinds_ExerciseCycleWebFragment.ExerciseCycleWebFragmentSubcomponent.Factory {
    private final DaggerExerciseCycleComponent component;

    private ExerciseCycleWebFragmentSubcomponentFactory(DaggerExerciseCycleComponent component) {
      this.component = component;
    }

    @Override
    public ExerciseCycleModuleBinds_ExerciseCycleWebFragment.ExerciseCycleWebFragmentSubcomponent create(
        ExerciseCycleWebFragment instance) {
      Preconditions.checkNotNull(instance);
      return new ExerciseCycleWebFragmentSubcomponentImpl(component, instance);
    }
  }

  private static final class ExerciseCycleMainFragmentSubcomponentFactory implements ExerciseCycleModuleBinds_ExerciseCycleMainFragment.ExerciseCycleMainFragmentSubcomponent.Factory {
    private final DaggerExerciseCycleComponent component;

    private ExerciseCycleMainFragmentSubcomponentFactory(DaggerExerciseCycleComponent component) {
      this.component = component;
    }

    @Override
    public ExerciseCycleModuleBinds_ExerciseCycleMainFragment.ExerciseCycleMainFragmentSubcomponent create(
        ExerciseCycleMainFragment instance) {
      Preconditions.checkNotNull(instance);
      return new ExerciseCycleMainFragmentSubcomponentImpl(component, instance);
    }
  }

  private static final class ExerciseCycleSubmitActivitySubcomponentFactory implements ExerciseCycleModuleBinds_ExerciseCycleSubmitActivity.ExerciseCycleSubmitActivitySubcomponent.Factory {
    private final DaggerExerciseCycleComponent component;

    private ExerciseCycleSubmitActivitySubcomponentFactory(DaggerExerciseCycleComponent component) {
      this.component = component;
    }

    @Override
    public ExerciseCycleModuleBinds_ExerciseCycleSubmitActivity.ExerciseCycleSubmitActivitySubcomponent create(
        ExerciseCycleSubmitActivity instance) {
      Preconditions.checkNotNull(instance);
      return new ExerciseCycleSubmitActivitySubcomponentImpl(component, instance);
    }
  }

  private static final class TagExerciseCycleActivitySubcomponentFactory implements ExerciseCycleModuleBinds_TagExerciseCycleActivity.TagExerciseCycleActivitySubcomponent.Factory {
    private final DaggerExerciseCycleComponent component;

    private TagExerciseCycleActivitySubcomponentFactory(DaggerExerciseCycleComponent component) {
      this.component = component;
    }

    @Override
    public ExerciseCycleModuleBinds_TagExerciseCycleActivity.TagExerciseCycleActivitySubcomponent create(
        TagExerciseCycleActivity instance) {
      Preconditions.checkNotNull(instance);
      return new TagExerciseCycleActivitySubcomponentImpl(component, instance);
    }
  }

  private static final class ExerciseCyclePraiseListActivitySubcomponentFactory implements ExerciseCycleModuleBinds_ExerciseCyclePraiseListActivity.ExerciseCyclePraiseListActivitySubcomponent.Factory {
    private final DaggerExerciseCycleComponent component;

    private ExerciseCyclePraiseListActivitySubcomponentFactory(
        DaggerExerciseCycleComponent component) {
      this.component = component;
    }

    @Override
    public ExerciseCycleModuleBinds_ExerciseCyclePraiseListActivity.ExerciseCyclePraiseListActivitySubcomponent create(
        ExerciseCyclePraiseListActivity instance) {
      Preconditions.checkNotNull(instance);
      return new ExerciseCyclePraiseListActivitySubcomponentImpl(component, instance);
    }
  }

  private static final class ExerciseCycleDetailActivitySubcomponentFactory implements ExerciseCycleModuleBinds_ExerciseCycleDetailActivity.ExerciseCycleDetailActivitySubcomponent.Factory {
    private final DaggerExerciseCycleComponent component;

    private ExerciseCycleDetailActivitySubcomponentFactory(DaggerExerciseCycleComponent component) {
      this.component = component;
    }

    @Override
    public ExerciseCycleModuleBinds_ExerciseCycleDetailActivity.ExerciseCycleDetailActivitySubcomponent create(
        ExerciseCycleDetailActivity instance) {
      Preconditions.checkNotNull(instance);
      return new ExerciseCycleDetailActivitySubcomponentImpl(component, instance);
    }
  }

  private static final class ExerciseCycleListActivitySubcomponentFactory implements ExerciseCycleModuleBinds_ExerciseCycleListActivity.ExerciseCycleListActivitySubcomponent.Factory {
    private final DaggerExerciseCycleComponent component;

    private ExerciseCycleListActivitySubcomponentFactory(DaggerExerciseCycleComponent component) {
      this.component = component;
    }

    @Override
    public ExerciseCycleModuleBinds_ExerciseCycleListActivity.ExerciseCycleListActivitySubcomponent create(
        ExerciseCycleListActivity instance) {
      Preconditions.checkNotNull(instance);
      return new ExerciseCycleListActivitySubcomponentImpl(component, instance);
    }
  }

  /**
   * Works like the screen factories, but the object it gets is a service; the matching injector
   * sets only the service's own three fields.
   */
  private static final class ExerciseCycleStatePollingServiceSubcomponentFactory implements ExerciseCycleModuleBinds_StatePollingService.ExerciseCycleStatePollingServiceSubcomponent.Factory {
    private final DaggerExerciseCycleComponent component;

    private ExerciseCycleStatePollingServiceSubcomponentFactory(
        DaggerExerciseCycleComponent component) {
      this.component = component;
    }

    @Override
    public ExerciseCycleModuleBinds_StatePollingService.ExerciseCycleStatePollingServiceSubcomponent create(
        ExerciseCycleStatePollingService instance) {
      Preconditions.checkNotNull(instance);
      return new ExerciseCycleStatePollingServiceSubcomponentImpl(component, instance);
    }
  }

  private static final class ExerciseCycleTagsActivitySubcomponentFactory implements ExerciseCycleModuleBinds_ExerciseCycleTagActivity.ExerciseCycleTagsActivitySubcomponent.Factory {
    private final DaggerExerciseCycleComponent component;

    private ExerciseCycleTagsActivitySubcomponentFactory(DaggerExerciseCycleComponent component) {
      this.component = component;
    }

    @Override
    public ExerciseCycleModuleBinds_ExerciseCycleTagActivity.ExerciseCycleTagsActivitySubcomponent create(
        ExerciseCycleTagsActivity instance) {
      Preconditions.checkNotNull(instance);
      return new ExerciseCycleTagsActivitySubcomponentImpl(component, instance);
    }
  }

  /**
   * Keeps the fragment given to create so createPresenter can pass it to the presenter. Injection
   * fills the base-class field, then the presenter, then the two lazy fields.
   */
  private static final class ExerciseCycleHomeFragmentSubcomponentImpl implements ExerciseCycleModuleBinds_ExerciseCycleHomeFragment.ExerciseCycleHomeFragmentSubcomponent {
    private final DaggerExerciseCycleComponent component;

    private final ExerciseCycleHomeFragment fragment;

    private final ExerciseCycleHomeFragmentSubcomponentImpl self = this;

    private ExerciseCycleHomeFragmentSubcomponentImpl(DaggerExerciseCycleComponent component,
        ExerciseCycleHomeFragment instanceParam) {
      this.component = component;
      this.fragment = instanceParam;

    }

    /**
     * The presenter is built from the fragment stored at create time, not from this parameter. The
     * dispatching injector passes the same object to both, so they match when called through it.
     */
    @Override
    public void inject(ExerciseCycleHomeFragment instance) {
      injectExerciseCycleHomeFragment(instance);
    }

    private ExerciseCycleHomeFragment injectExerciseCycleHomeFragment(
        ExerciseCycleHomeFragment instance) {
      // The schedulers field comes from BaseFragment and the presenter field from
      // BaseMVPListFragment. A new presenter is made on each injection, while the repo, source and
      // cache inside it are shared across the component.
      BaseFragment_MembersInjector.injectSchedulersProvider(instance, Preconditions.checkNotNullFromComponent(component.coreComponent.schedulersProvider()));
      BaseMVPListFragment_MembersInjector.injectPresenter(instance, createPresenter());
      // Each Lazy defers the core lookup until the fragment first calls get(), then returns the
      // remembered value. The fragment therefore does not read the core component during
      // injection.
      ExerciseCycleHomeFragment_MembersInjector.injectUserMe(instance, DoubleCheck.lazy(component.userMeProvider));
      ExerciseCycleHomeFragment_MembersInjector.injectConfigManager(instance, DoubleCheck.lazy(component.configManagerProvider));
      return instance;
    }

    private ExerciseCycleHomePresenter createPresenter() {
      // Argument order is fragment, repo, source, cache, then the core commonRepo. A null
      // commonRepo from the core component fails here with NullPointerException.
      return new ExerciseCycleHomePresenter(this.fragment, component.exerciseCycleRepoProvider.get(), component.exerciseCycleSourceProvider.get(), component.exerciseCycleCacheProvider.get(), Preconditions.checkNotNullFromComponent(component.coreComponent.commonRepo()));
    }
  }

  /**
   * Gives the web fragment the core repo, the request interceptor and an auth bridge. It receives
   * no presenter and none of this component's memoized objects.
   */
  private static final class ExerciseCycleWebFragmentSubcomponentImpl implements ExerciseCycleModuleBinds_ExerciseCycleWebFragment.ExerciseCycleWebFragmentSubcomponent {
    private final DaggerExerciseCycleComponent component;

    private final ExerciseCycleWebFragmentSubcomponentImpl self = this;

    private ExerciseCycleWebFragmentSubcomponentImpl(DaggerExerciseCycleComponent component,
        ExerciseCycleWebFragment instanceParam) {
      this.component = component;


    }

    @Override
    public void inject(ExerciseCycleWebFragment instance) {
      injectExerciseCycleWebFragment(instance);
    }

    private ExerciseCycleWebFragment injectExerciseCycleWebFragment(
        ExerciseCycleWebFragment instance) {
      BaseFragment_MembersInjector.injectSchedulersProvider(instance, Preconditions.checkNotNullFromComponent(component.coreComponent.schedulersProvider()));
      ExerciseCycleWebFragment_MembersInjector.injectCoreRepo(instance, Preconditions.checkNotNullFromComponent(component.coreComponent.coreRepo()));
      // A new AuthBridgeApiProvider is built on every injection, wrapping the core authApi at that
      // moment.
      ExerciseCycleWebFragment_MembersInjector.injectAuthApiProvider(instance, createAuthBridgeApi());
      ExerciseCycleWebFragment_MembersInjector.injectRequestInterceptor(instance, Preconditions.checkNotNullFromComponent(component.coreComponent.requestInterceptor()));
      return instance;
    }

    /**
     * Throws NullPointerException if the core component returns a null authApi, before any
     * fragment field after the core repo is set.
     */
    private AuthBridgeApiProvider createAuthBridgeApi() {
      return new AuthBridgeApiProvider(Preconditions.checkNotNullFromComponent(component.coreComponent.authApi()));
    }
  }

  /**
   * The lightest screen injector: only the base schedulers field and a lazy config manager.
   */
  private static final class ExerciseCycleMainFragmentSubcomponentImpl implements ExerciseCycleModuleBinds_ExerciseCycleMainFragment.ExerciseCycleMainFragmentSubcomponent {
    private final DaggerExerciseCycleComponent component;

    private final ExerciseCycleMainFragmentSubcomponentImpl self = this;

    private ExerciseCycleMainFragmentSubcomponentImpl(DaggerExerciseCycleComponent component,
        ExerciseCycleMainFragment instanceParam) {
      this.component = component;


    }

    @Override
    public void inject(ExerciseCycleMainFragment instance) {
      injectExerciseCycleMainFragment(instance);
    }

    private ExerciseCycleMainFragment injectExerciseCycleMainFragment(
        ExerciseCycleMainFragment instance) {
      BaseFragment_MembersInjector.injectSchedulersProvider(instance, Preconditions.checkNotNullFromComponent(component.coreComponent.schedulersProvider()));
      ExerciseCycleMainFragment_MembersInjector.injectConfigManager(instance, DoubleCheck.lazy(component.configManagerProvider));
      return instance;
    }
  }

  /**
   * Has the most collaborators of the screen injectors: a presenter over the shared repo, Gson,
   * userSP, an image uploader and the shared source.
   */
  private static final class ExerciseCycleSubmitActivitySubcomponentImpl implements ExerciseCycleModuleBinds_ExerciseCycleSubmitActivity.ExerciseCycleSubmitActivitySubcomponent {
    private final DaggerExerciseCycleComponent component;

    private final ExerciseCycleSubmitActivity activity;

    private final ExerciseCycleSubmitActivitySubcomponentImpl self = this;

    private ExerciseCycleSubmitActivitySubcomponentImpl(DaggerExerciseCycleComponent component,
        ExerciseCycleSubmitActivity instanceParam) {
      this.component = component;
      this.activity = instanceParam;

    }

    @Override
    public void inject(ExerciseCycleSubmitActivity instance) {
      injectExerciseCycleSubmitActivity(instance);
    }

    private ExerciseCycleSubmitActivity injectExerciseCycleSubmitActivity(
        ExerciseCycleSubmitActivity instance) {
      BaseActivity_MembersInjector.injectSchedulersProvider(instance, Preconditions.checkNotNullFromComponent(component.coreComponent.schedulersProvider()));
      // Field order follows the class hierarchy: BaseActivity schedulers first, then the
      // BaseMVPActivity presenter, then the activity's own fields.
      BaseMVPActivity_MembersInjector.injectPresenter(instance, createPresenter());
      // Each injection calls provideGson again rather than reading a cached Gson.
      ExerciseCycleSubmitActivity_MembersInjector.injectGson(instance, component.provideGson());
      ExerciseCycleSubmitActivity_MembersInjector.injectUserSP(instance, Preconditions.checkNotNullFromComponent(component.coreComponent.userSP()));
      // A new uploader per injection, so two submit activities never share uploader state created
      // here.
      ExerciseCycleSubmitActivity_MembersInjector.injectImageUploader(instance, createImageUploader());
      ExerciseCycleSubmitActivity_MembersInjector.injectExerciseCycleSource(instance, component.exerciseCycleSourceProvider.get());
      return instance;
    }

    private ExerciseCycleSubmitPresenter createPresenter() {
      return new ExerciseCycleSubmitPresenter(this.activity, component.exerciseCycleRepoProvider.get());
    }

    /**
     * Both arguments come straight from the core component; a null upload API or schedulers
     * provider throws NullPointerException.
     */
    private ImageUploader createImageUploader() {
      return new ImageUploader(Preconditions.checkNotNullFromComponent(component.coreComponent.uploadApi()), Preconditions.checkNotNullFromComponent(component.coreComponent.schedulersProvider()));
    }
  }

  /**
   * The source reaches this activity twice, inside the presenter and in its timeLineSource field.
   * Both are the same memoized object.
   */
  private static final class TagExerciseCycleActivitySubcomponentImpl implements ExerciseCycleModuleBinds_TagExerciseCycleActivity.TagExerciseCycleActivitySubcomponent {
    private final DaggerExerciseCycleComponent component;

    private final TagExerciseCycleActivity activity;

    private final TagExerciseCycleActivitySubcomponentImpl self = this;

    private TagExerciseCycleActivitySubcomponentImpl(DaggerExerciseCycleComponent component,
        TagExerciseCycleActivity instanceParam) {
      this.component = component;
      this.activity = instanceParam;

    }

    @Override
    public void inject(TagExerciseCycleActivity instance) {
      injectTagExerciseCycleActivity(instance);
    }

    private TagExerciseCycleActivity injectTagExerciseCycleActivity(
        TagExerciseCycleActivity instance) {
      BaseActivity_MembersInjector.injectSchedulersProvider(instance, Preconditions.checkNotNullFromComponent(component.coreComponent.schedulersProvider()));
      BaseMVPListActivity_MembersInjector.injectPresenter(instance, createPresenter());
      TagExerciseCycleActivity_MembersInjector.injectUserMe(instance, DoubleCheck.lazy(component.userMeProvider));
      TagExerciseCycleActivity_MembersInjector.injectConfigManager(instance, DoubleCheck.lazy(component.configManagerProvider));
      // Same source object as the one passed to the presenter below, because
      // exerciseCycleSourceProvider is DoubleCheck-wrapped.
      TagExerciseCycleActivity_MembersInjector.injectTimeLineSource(instance, component.exerciseCycleSourceProvider.get());
      return instance;
    }

    private TagExerciseCyclePresenter createPresenter() {
      return new TagExerciseCyclePresenter(activity, component.exerciseCycleRepoProvider.get(), component.exerciseCycleSourceProvider.get());
    }
  }

  /**
   * Needs only schedulers and a presenter over the shared repo; it has no fields of its own to
   * fill.
   */
  private static final class ExerciseCyclePraiseListActivitySubcomponentImpl implements ExerciseCycleModuleBinds_ExerciseCyclePraiseListActivity.ExerciseCyclePraiseListActivitySubcomponent {
    private final DaggerExerciseCycleComponent component;

    private final ExerciseCyclePraiseListActivity activity;

    private final ExerciseCyclePraiseListActivitySubcomponentImpl self = this;

    private ExerciseCyclePraiseListActivitySubcomponentImpl(DaggerExerciseCycleComponent component,
        ExerciseCyclePraiseListActivity instanceParam) {
      this.component = component;
      this.activity = instanceParam;

    }

    @Override
    public void inject(ExerciseCyclePraiseListActivity instance) {
      injectExerciseCyclePraiseListActivity(instance);
    }

    private ExerciseCyclePraiseListActivity injectExerciseCyclePraiseListActivity(
        ExerciseCyclePraiseListActivity instance) {
      BaseActivity_MembersInjector.injectSchedulersProvider(instance, Preconditions.checkNotNullFromComponent(component.coreComponent.schedulersProvider()));
      BaseMVPListActivity_MembersInjector.injectPresenter(instance, createPresenter());
      return instance;
    }

    private ExerciseCyclePraiseListPresenter createPresenter() {
      return new ExerciseCyclePraiseListPresenter(activity, component.exerciseCycleRepoProvider.get());
    }
  }

  /**
   * The presenter receives the same cache object as the home presenter and the polling service.
   */
  private static final class ExerciseCycleDetailActivitySubcomponentImpl implements ExerciseCycleModuleBinds_ExerciseCycleDetailActivity.ExerciseCycleDetailActivitySubcomponent {
    private final DaggerExerciseCycleComponent component;

    private final ExerciseCycleDetailActivity activity;

    private final ExerciseCycleDetailActivitySubcomponentImpl self = this;

    private ExerciseCycleDetailActivitySubcomponentImpl(DaggerExerciseCycleComponent component,
        ExerciseCycleDetailActivity instanceParam) {
      this.component = component;
      this.activity = instanceParam;

    }

    @Override
    public void inject(ExerciseCycleDetailActivity instance) {
      injectExerciseCycleDetailActivity(instance);
    }

    private ExerciseCycleDetailActivity injectExerciseCycleDetailActivity(
        ExerciseCycleDetailActivity instance) {
      BaseActivity_MembersInjector.injectSchedulersProvider(instance, Preconditions.checkNotNullFromComponent(component.coreComponent.schedulersProvider()));
      BaseMVPListActivity_MembersInjector.injectPresenter(instance, createPresenter());
      // As in the other screens, userMe and configManager arrive as Lazy wrappers, while the
      // source is resolved now.
      ExerciseCycleDetailActivity_MembersInjector.injectUserMe(instance, DoubleCheck.lazy(component.userMeProvider));
      ExerciseCycleDetailActivity_MembersInjector.injectExerciseCycleSource(instance, component.exerciseCycleSourceProvider.get());
      ExerciseCycleDetailActivity_MembersInjector.injectConfigManager(instance, DoubleCheck.lazy(component.configManagerProvider));
      return instance;
    }

    private ExerciseCycleDetailPresenter createPresenter() {
      return new ExerciseCycleDetailPresenter(activity, component.exerciseCycleRepoProvider.get(), component.exerciseCycleSourceProvider.get(), component.exerciseCycleCacheProvider.get());
    }
  }

  /**
   * Same field set as the detail injector apart from the presenter, which gets no cache.
   */
  private static final class ExerciseCycleListActivitySubcomponentImpl implements ExerciseCycleModuleBinds_ExerciseCycleListActivity.ExerciseCycleListActivitySubcomponent {
    private final DaggerExerciseCycleComponent component;

    private final ExerciseCycleListActivity activity;

    private final ExerciseCycleListActivitySubcomponentImpl self = this;

    private ExerciseCycleListActivitySubcomponentImpl(DaggerExerciseCycleComponent component,
        ExerciseCycleListActivity instanceParam) {
      this.component = component;
      this.activity = instanceParam;

    }

    @Override
    public void inject(ExerciseCycleListActivity instance) {
      injectExerciseCycleListActivity(instance);
    }

    private ExerciseCycleListActivity injectExerciseCycleListActivity(
        ExerciseCycleListActivity instance) {
      BaseActivity_MembersInjector.injectSchedulersProvider(instance, Preconditions.checkNotNullFromComponent(component.coreComponent.schedulersProvider()));
      BaseMVPListActivity_MembersInjector.injectPresenter(instance, createPresenter());
      ExerciseCycleListActivity_MembersInjector.injectUserMe(instance, DoubleCheck.lazy(component.userMeProvider));
      ExerciseCycleListActivity_MembersInjector.injectExerciseCycleSource(instance, component.exerciseCycleSourceProvider.get());
      ExerciseCycleListActivity_MembersInjector.injectConfigManager(instance, DoubleCheck.lazy(component.configManagerProvider));
      return instance;
    }

    private ExerciseCycleListPresenter createPresenter() {
      return new ExerciseCycleListPresenter(activity, component.exerciseCycleRepoProvider.get(), component.exerciseCycleSourceProvider.get());
    }
  }

  /**
   * Gets no base-class fields and no presenter. It receives the same repo and cache objects the
   * presenters in this component use.
   */
  private static final class ExerciseCycleStatePollingServiceSubcomponentImpl implements ExerciseCycleModuleBinds_StatePollingService.ExerciseCycleStatePollingServiceSubcomponent {
    private final DaggerExerciseCycleComponent component;

    private final ExerciseCycleStatePollingServiceSubcomponentImpl self = this;

    private ExerciseCycleStatePollingServiceSubcomponentImpl(
        DaggerExerciseCycleComponent component, ExerciseCycleStatePollingService instanceParam) {
      this.component = component;


    }

    @Override
    public void inject(ExerciseCycleStatePollingService instance) {
      injectExerciseCycleStatePollingService(instance);
    }

    private ExerciseCycleStatePollingService injectExerciseCycleStatePollingService(
        ExerciseCycleStatePollingService instance) {
      ExerciseCycleStatePollingService_MembersInjector.injectExerciseCycleRepo(instance, component.exerciseCycleRepoProvider.get());
      ExerciseCycleStatePollingService_MembersInjector.injectExerciseCycleCache(instance, component.exerciseCycleCacheProvider.get());
      // This is the only injector that takes schedulers through the service's own field instead of
      // a base class's.
      ExerciseCycleStatePollingService_MembersInjector.injectSchedulerProvider(instance, Preconditions.checkNotNullFromComponent(component.coreComponent.schedulersProvider()));
      return instance;
    }
  }

  /**
   * Uses BaseMVPActivity rather than the list base class, so its presenter goes into that parent's
   * field.
   */
  private static final class ExerciseCycleTagsActivitySubcomponentImpl implements ExerciseCycleModuleBinds_ExerciseCycleTagActivity.ExerciseCycleTagsActivitySubcomponent {
    private final DaggerExerciseCycleComponent component;

    private final ExerciseCycleTagsActivity activity;

    private final ExerciseCycleTagsActivitySubcomponentImpl self = this;

    private ExerciseCycleTagsActivitySubcomponentImpl(DaggerExerciseCycleComponent component,
        ExerciseCycleTagsActivity instanceParam) {
      this.component = component;
      this.activity = instanceParam;

    }

    @Override
    public void inject(ExerciseCycleTagsActivity instance) {
      injectExerciseCycleTagsActivity(instance);
    }

    private ExerciseCycleTagsActivity injectExerciseCycleTagsActivity(
        ExerciseCycleTagsActivity instance) {
      BaseActivity_MembersInjector.injectSchedulersProvider(instance, Preconditions.checkNotNullFromComponent(component.coreComponent.schedulersProvider()));
      BaseMVPActivity_MembersInjector.injectPresenter(instance, createPresenter());
      ExerciseCycleTagsActivity_MembersInjector.injectUserSP(instance, Preconditions.checkNotNullFromComponent(component.coreComponent.userSP()));
      ExerciseCycleTagsActivity_MembersInjector.injectGson(instance, component.provideGson());
      return instance;
    }

    /**
     * Built from the activity stored at create time plus the shared repo.
     */
    private ExerciseCycleTagPresenter createPresenter() {
      return new ExerciseCycleTagPresenter(activity, component.exerciseCycleRepoProvider.get());
    }
  }

  /**
   * Each core adapter defers the read to get(). checkNotNullFromComponent turns a null from the
   * core component into a NullPointerException.
   */
  private static final class cn_meldeno_sigap_di_CoreComponent_context implements Provider<Context> {
    private final CoreComponent coreComponent;

    cn_meldeno_sigap_di_CoreComponent_context(CoreComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    @Override
    public Context get() {
      return Preconditions.checkNotNullFromComponent(coreComponent.context());
    }
  }

  /**
   * Read only by the database factory. Because the database is memoized, it is normally asked for
   * once per component, or again only after a failed creation.
   */
  private static final class cn_meldeno_sigap_di_CoreComponent_userPassword implements Provider<String> {
    private final CoreComponent coreComponent;

    cn_meldeno_sigap_di_CoreComponent_userPassword(CoreComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    @Override
    public String get() {
      return Preconditions.checkNotNullFromComponent(coreComponent.userPassword());
    }
  }

  private static final class cn_meldeno_sigap_di_CoreComponent_userKey implements Provider<String> {
    private final CoreComponent coreComponent;

    cn_meldeno_sigap_di_CoreComponent_userKey(CoreComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    @Override
    public String get() {
      return Preconditions.checkNotNullFromComponent(coreComponent.userKey());
    }
  }

  /**
   * Consumed only through gsonProvider; provideGson goes to the core component directly.
   */
  private static final class cn_meldeno_sigap_di_CoreComponent_gsonBuilder implements Provider<GsonBuilder> {
    private final CoreComponent coreComponent;

    cn_meldeno_sigap_di_CoreComponent_gsonBuilder(CoreComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    @Override
    public GsonBuilder get() {
      return Preconditions.checkNotNullFromComponent(coreComponent.gsonBuilder());
    }
  }

  /**
   * Read by the API factory; since the API is memoized, a builder is normally fetched once per
   * component.
   */
  private static final class cn_meldeno_sigap_di_CoreComponent_retrofitBuilder implements Provider<Retrofit.Builder> {
    private final CoreComponent coreComponent;

    cn_meldeno_sigap_di_CoreComponent_retrofitBuilder(CoreComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    @Override
    public Retrofit.Builder get() {
      return Preconditions.checkNotNullFromComponent(coreComponent.retrofitBuilder());
    }
  }

  /**
   * Feeds the repo, source and cache factories; the injector classes call the core accessor
   * directly.
   */
  private static final class cn_meldeno_sigap_di_CoreComponent_schedulersProvider implements Provider<SchedulersProvider> {
    private final CoreComponent coreComponent;

    cn_meldeno_sigap_di_CoreComponent_schedulersProvider(CoreComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    @Override
    public SchedulersProvider get() {
      return Preconditions.checkNotNullFromComponent(coreComponent.schedulersProvider());
    }
  }

  /**
   * Wrapped by DoubleCheck.lazy in each injector, so one Lazy calls this get() once at most.
   */
  private static final class cn_meldeno_sigap_di_CoreComponent_userMe implements Provider<UserMe> {
    private final CoreComponent coreComponent;

    cn_meldeno_sigap_di_CoreComponent_userMe(CoreComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    @Override
    public UserMe get() {
      return Preconditions.checkNotNullFromComponent(coreComponent.userMe());
    }
  }

  /**
   * Shared by the home, main, tag, detail and list injectors, each through its own Lazy.
   */
  private static final class cn_meldeno_sigap_di_CoreComponent_configManager implements Provider<ConfigManager> {
    private final CoreComponent coreComponent;

    cn_meldeno_sigap_di_CoreComponent_configManager(CoreComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    @Override
    public ConfigManager get() {
      return Preconditions.checkNotNullFromComponent(coreComponent.configManager());
    }
  }

  /**
   * The core component is the Builder's only input. It can be reused, and each build() call yields
   * a new component with a new ExerciseCycleModule.
   */
  private static final class Builder implements ExerciseCycleComponent.Builder {
    private CoreComponent coreComponent;

    @Override
    public Builder coreComponent(CoreComponent coreComponentParam) {
      // Rejects null at once with NullPointerException. The check in build() therefore only
      // catches a builder whose coreComponent was never set. Example: builder().build() throws
      // IllegalStateException, while builder().coreComponent(null) throws NullPointerException at
      // that call.
      this.coreComponent = Preconditions.checkNotNull(coreComponentParam);
      return this;
    }

    @Override
    public ExerciseCycleComponent build() {
      Preconditions.checkBuilderRequirement(coreComponent, CoreComponent.class);
      // A module is created here for each component, and no other ExerciseCycleModule is used.
      return new DaggerExerciseCycleComponent(new ExerciseCycleModule(), coreComponent);
    }
  }
}

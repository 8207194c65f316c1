/*
 * Supplies ContactRepo objects to Dagger, wiring in five dependencies: a Gson instance, the
 * contact API client, the department DAO, a SharedPreferences handle and the schedulers provider.
 * create or the constructor stores the providers. get reads each one and forwards the values to
 * newInstance, which builds the repository.
 */
package cn.meldeno.sigap.module.contact;

import android.content.SharedPreferences;

import cn.meldeno.sigap.base.rx.SchedulersProvider;
import cn.meldeno.sigap.module.contact.data.dao.DepartmentDao;

import com.google.gson.Gson;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class ContactRepo_Factory implements Factory<ContactRepo> {
  private final Provider<Gson> gsonProvider;

  private final Provider<ContactApi> contactApiProvider;

  private final Provider<DepartmentDao> departmentDaoProvider;

  private final Provider<SharedPreferences> userPrefsProvider;

  private final Provider<SchedulersProvider> schedulersProvider;

  public ContactRepo_Factory(Provider<Gson> gsonProvider,
      Provider<ContactApi> contactApiProvider, Provider<DepartmentDao> departmentDaoProvider,
      Provider<SharedPreferences> userPrefsProvider,
      Provider<SchedulersProvider> schedulersProvider) {
    this.gsonProvider = gsonProvider;
    this.contactApiProvider = contactApiProvider;
    this.departmentDaoProvider = departmentDaoProvider;
    this.userPrefsProvider = userPrefsProvider;
    this.schedulersProvider = schedulersProvider;
  }

  @Override
  public ContactRepo get() {
    // Every call reads all five providers and builds a separate ContactRepo, and nothing is cached
    // in the factory between calls.
    return newInstance(gsonProvider.get(), contactApiProvider.get(), departmentDaoProvider.get(), userPrefsProvider.get(), schedulersProvider.get());
  }

  public static ContactRepo_Factory create(Provider<Gson> gsonProvider,
      Provider<ContactApi> contactApiProvider, Provider<DepartmentDao> departmentDaoProvider,
      Provider<SharedPreferences> userPrefsProvider,
      Provider<SchedulersProvider> schedulersProvider) {
    return new ContactRepo_Factory(gsonProvider, contactApiProvider, departmentDaoProvider, userPrefsProvider, schedulersProvider);
  }

  public static ContactRepo newInstance(Gson gson, ContactApi contactApi,
      DepartmentDao departmentDao, SharedPreferences userPrefs,
      SchedulersProvider schedulersProvider) {
    // The five parameter types all differ, so any mismatch between this call and the ContactRepo
    // constructor shows up as a compile error, not as silently swapped wiring.
    return new ContactRepo(gson, contactApi, departmentDao, userPrefs, schedulersProvider);
  }
}

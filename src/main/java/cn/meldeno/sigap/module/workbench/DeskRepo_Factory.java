/*
 * Builds a DeskRepo from a DeskApi and a SchedulersProvider, with the injection framework
 * supplying both through providers.
 */
package cn.meldeno.sigap.module.workbench;

import cn.meldeno.sigap.base.rx.SchedulersProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class DeskRepo_Factory implements Factory<DeskRepo> {
  private final Provider<DeskApi> deskApiProvider;

  private final Provider<SchedulersProvider> schedulersProvider;

  public DeskRepo_Factory(Provider<DeskApi> deskApiProvider,
      Provider<SchedulersProvider> schedulersProvider) {
    this.deskApiProvider = deskApiProvider;
    this.schedulersProvider = schedulersProvider;
  }

  @Override
  public DeskRepo get() {
    // Each call asks both providers again, so any scoping of the repository or its inputs comes
    // from the providers, not from this factory.
    return newInstance(deskApiProvider.get(), schedulersProvider.get());
  }

  public static DeskRepo_Factory create(Provider<DeskApi> deskApiProvider,
      Provider<SchedulersProvider> schedulersProvider) {
    return new DeskRepo_Factory(deskApiProvider, schedulersProvider);
  }

  /**
   * Lets callers build one without providers.
   */
  public static DeskRepo newInstance(DeskApi deskApi, SchedulersProvider schedulersProvider) {
    return new DeskRepo(deskApi, schedulersProvider);
  }
}

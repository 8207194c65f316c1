/*
 * Supplies a BriefingDetailActivity with its base activity's schedulers provider and its own
 * DeskRepo, taking one value from each provider on every injectMembers call.
 */
package cn.meldeno.sigap.module.workbench.briefing;

import cn.meldeno.sigap.base.component.BaseActivity_MembersInjector;
import cn.meldeno.sigap.base.rx.SchedulersProvider;
import cn.meldeno.sigap.module.workbench.DeskRepo;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class BriefingDetailActivity_MembersInjector implements MembersInjector<BriefingDetailActivity> {
  private final Provider<SchedulersProvider> schedulersProvider;

  private final Provider<DeskRepo> deskRepoProvider;

  public BriefingDetailActivity_MembersInjector(Provider<SchedulersProvider> schedulersProvider,
      Provider<DeskRepo> deskRepoProvider) {
    this.schedulersProvider = schedulersProvider;
    this.deskRepoProvider = deskRepoProvider;
  }

  public static MembersInjector<BriefingDetailActivity> create(
      Provider<SchedulersProvider> schedulersProvider, Provider<DeskRepo> deskRepoProvider) {
    return new BriefingDetailActivity_MembersInjector(schedulersProvider, deskRepoProvider);
  }

  @Override
  public void injectMembers(BriefingDetailActivity instance) {
    // The base-class field is set first, through the base activity injector, then the activity's
    // own repository field.
    BaseActivity_MembersInjector.injectSchedulersProvider(instance, schedulersProvider.get());
    injectDeskRepo(instance, deskRepoProvider.get());
  }

  @InjectedFieldSignature("cn.meldeno.sigap.module.workbench.briefing.BriefingDetailActivity.deskRepo")
  public static void injectDeskRepo(BriefingDetailActivity instance, DeskRepo deskRepo) {
    // Plain field assignment, so deskRepo must stay non-private and reachable from this package;
    // the annotation above names the field it fills.
    instance.deskRepo = deskRepo;
  }
}

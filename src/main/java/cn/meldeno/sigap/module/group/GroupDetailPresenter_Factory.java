/*
 * Creates GroupDetailPresenter objects from a view provider and an IgsIMRepo provider. get() pulls
 * both and passes them to newInstance, which calls the presenter constructor with the view first
 * and the repo second.
 */
package cn.meldeno.sigap.module.group;

import cn.meldeno.sigap.module.IgsIMRepo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class GroupDetailPresenter_Factory implements Factory<GroupDetailPresenter> {
  private final Provider<GroupDetailContract.View> viewProvider;

  private final Provider<IgsIMRepo> igsImRepoProvider;

  public GroupDetailPresenter_Factory(Provider<GroupDetailContract.View> viewProvider,
      Provider<IgsIMRepo> igsImRepoProvider) {
    this.viewProvider = viewProvider;
    this.igsImRepoProvider = igsImRepoProvider;
  }

  @Override
  public GroupDetailPresenter get() {
    // Every call builds a new presenter and asks both providers again; nothing is cached here.
    return newInstance(viewProvider.get(), igsImRepoProvider.get());
  }

  // Wraps the providers without calling them.
  public static GroupDetailPresenter_Factory create(
      Provider<GroupDetailContract.View> viewProvider, Provider<IgsIMRepo> igsImRepoProvider) {
    return new GroupDetailPresenter_Factory(viewProvider, igsImRepoProvider);
  }

  public static GroupDetailPresenter newInstance(GroupDetailContract.View view,
      IgsIMRepo igsImRepo) {
    return new GroupDetailPresenter(view, igsImRepo);
  }
}

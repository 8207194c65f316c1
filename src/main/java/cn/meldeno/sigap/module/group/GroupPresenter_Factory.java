/*
 * Builds GroupPresenter objects from a GroupCreateContract.View provider and an IgsIMRepo
 * provider, so this presenter is tied to the group-creation view contract. get() resolves both and
 * hands them to newInstance, which calls the constructor with the view first.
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
public final class GroupPresenter_Factory implements Factory<GroupPresenter> {
  private final Provider<GroupCreateContract.View> viewProvider;

  private final Provider<IgsIMRepo> igsImRepoProvider;

  public GroupPresenter_Factory(Provider<GroupCreateContract.View> viewProvider,
      Provider<IgsIMRepo> igsImRepoProvider) {
    this.viewProvider = viewProvider;
    this.igsImRepoProvider = igsImRepoProvider;
  }

  @Override
  public GroupPresenter get() {
    // Every get() yields a new presenter built from fresh provider calls.
    return newInstance(viewProvider.get(), igsImRepoProvider.get());
  }

  // Stores the providers without calling them.
  public static GroupPresenter_Factory create(Provider<GroupCreateContract.View> viewProvider,
      Provider<IgsIMRepo> igsImRepoProvider) {
    return new GroupPresenter_Factory(viewProvider, igsImRepoProvider);
  }

  public static GroupPresenter newInstance(GroupCreateContract.View view, IgsIMRepo igsImRepo) {
    return new GroupPresenter(view, igsImRepo);
  }
}

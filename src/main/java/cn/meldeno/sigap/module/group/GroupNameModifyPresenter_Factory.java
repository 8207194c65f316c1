/*
 * Produces GroupNameModifyPresenter objects from a GroupNameModifyContract.View provider and an
 * IgsIMRepo provider. get() fetches one of each and forwards them to newInstance, which runs the
 * presenter constructor with the view first and the repo second.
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
public final class GroupNameModifyPresenter_Factory implements Factory<GroupNameModifyPresenter> {
  private final Provider<GroupNameModifyContract.View> viewProvider;

  private final Provider<IgsIMRepo> igsImRepoProvider;

  public GroupNameModifyPresenter_Factory(
      Provider<GroupNameModifyContract.View> viewProvider, Provider<IgsIMRepo> igsImRepoProvider) {
    this.viewProvider = viewProvider;
    this.igsImRepoProvider = igsImRepoProvider;
  }

  @Override
  public GroupNameModifyPresenter get() {
    // Both providers are consulted on every call, so each presenter gets whatever they return at
    // that moment.
    return newInstance(viewProvider.get(), igsImRepoProvider.get());
  }

  // Only stores the two providers; no lookup happens yet.
  public static GroupNameModifyPresenter_Factory create(
      Provider<GroupNameModifyContract.View> viewProvider,
      Provider<IgsIMRepo> igsImRepoProvider) {
    return new GroupNameModifyPresenter_Factory(viewProvider, igsImRepoProvider);
  }

  public static GroupNameModifyPresenter newInstance(GroupNameModifyContract.View view,
      IgsIMRepo igsImRepo) {
    return new GroupNameModifyPresenter(view, igsImRepo);
  }
}

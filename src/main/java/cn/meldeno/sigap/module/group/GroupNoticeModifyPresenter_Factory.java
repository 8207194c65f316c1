/*
 * Produces GroupNoticeModifyPresenter objects from a GroupNoticeModifyContract.View provider and
 * an IgsIMRepo provider. get() pulls both values and passes them through newInstance to the
 * presenter constructor, view first and repo second.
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
public final class GroupNoticeModifyPresenter_Factory implements Factory<GroupNoticeModifyPresenter> {
  private final Provider<GroupNoticeModifyContract.View> viewProvider;

  private final Provider<IgsIMRepo> igsImRepoProvider;

  public GroupNoticeModifyPresenter_Factory(
      Provider<GroupNoticeModifyContract.View> viewProvider, Provider<IgsIMRepo> igsImRepoProvider) {
    this.viewProvider = viewProvider;
    this.igsImRepoProvider = igsImRepoProvider;
  }

  @Override
  public GroupNoticeModifyPresenter get() {
    // No caching: each get() returns a new presenter built from fresh provider calls.
    return newInstance(viewProvider.get(), igsImRepoProvider.get());
  }

  public static GroupNoticeModifyPresenter_Factory create(
      Provider<GroupNoticeModifyContract.View> viewProvider,
      Provider<IgsIMRepo> igsImRepoProvider) {
    return new GroupNoticeModifyPresenter_Factory(viewProvider, igsImRepoProvider);
  }

  // Direct constructor path for callers that already hold the view and the repo.
  public static GroupNoticeModifyPresenter newInstance(GroupNoticeModifyContract.View view,
      IgsIMRepo igsImRepo) {
    return new GroupNoticeModifyPresenter(view, igsImRepo);
  }
}

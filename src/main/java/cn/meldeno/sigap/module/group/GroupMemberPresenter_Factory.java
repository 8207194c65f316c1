/*
 * Builds GroupMemberPresenter objects around a GroupMembersContract.View and an IgsIMRepo. get()
 * resolves both providers and hands them to newInstance, which calls the presenter constructor
 * with the view, then the repo.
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
public final class GroupMemberPresenter_Factory implements Factory<GroupMemberPresenter> {
  private final Provider<GroupMembersContract.View> viewProvider;

  private final Provider<IgsIMRepo> igsImRepoProvider;

  public GroupMemberPresenter_Factory(Provider<GroupMembersContract.View> viewProvider,
      Provider<IgsIMRepo> igsImRepoProvider) {
    this.viewProvider = viewProvider;
    this.igsImRepoProvider = igsImRepoProvider;
  }

  @Override
  public GroupMemberPresenter get() {
    // A fresh presenter comes out of every get(); the factory keeps no instance, so any reuse is
    // up to the caller.
    return newInstance(viewProvider.get(), igsImRepoProvider.get());
  }

  public static GroupMemberPresenter_Factory create(
      Provider<GroupMembersContract.View> viewProvider, Provider<IgsIMRepo> igsImRepoProvider) {
    return new GroupMemberPresenter_Factory(viewProvider, igsImRepoProvider);
  }

  // Usable on its own when the view and repo are already available.
  public static GroupMemberPresenter newInstance(GroupMembersContract.View view,
      IgsIMRepo igsImRepo) {
    return new GroupMemberPresenter(view, igsImRepo);
  }
}

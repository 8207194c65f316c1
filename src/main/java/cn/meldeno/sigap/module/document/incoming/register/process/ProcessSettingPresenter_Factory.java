/*
 * Dagger factory for ProcessSettingPresenter: get reads a view and a DocumentRepo from the two
 * stored providers and passes them, in constructor order, to newInstance.
 */
package cn.meldeno.sigap.module.document.incoming.register.process;

import cn.meldeno.sigap.module.document.DocumentRepo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class ProcessSettingPresenter_Factory implements Factory<ProcessSettingPresenter> {
  private final Provider<ProcessSettingContract.View> viewProvider;

  private final Provider<DocumentRepo> documentRepoProvider;

  public ProcessSettingPresenter_Factory(Provider<ProcessSettingContract.View> viewProvider,
      Provider<DocumentRepo> documentRepoProvider) {
    this.viewProvider = viewProvider;
    this.documentRepoProvider = documentRepoProvider;
  }

  @Override
  public ProcessSettingPresenter get() {
    return newInstance(viewProvider.get(), documentRepoProvider.get());
  }

  /**
   * Static counterpart of the constructor. It stores the same two providers without calling them,
   * so nothing is resolved until get runs.
   */
  public static ProcessSettingPresenter_Factory create(
      Provider<ProcessSettingContract.View> viewProvider,
      Provider<DocumentRepo> documentRepoProvider) {
    return new ProcessSettingPresenter_Factory(viewProvider, documentRepoProvider);
  }

  /**
   * Skips the providers entirely, for callers that already hold both values.
   */
  public static ProcessSettingPresenter newInstance(
      ProcessSettingContract.View view, DocumentRepo documentRepo) {
    return new ProcessSettingPresenter(view, documentRepo);
  }
}

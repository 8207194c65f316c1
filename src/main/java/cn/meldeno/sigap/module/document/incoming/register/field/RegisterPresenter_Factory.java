/*
 * Dagger factory that creates a RegisterPresenter from four dependencies: the view, DocumentRepo,
 * AttachmentRepo and CoreRepo. get resolves each provider in that order and forwards the results
 * to newInstance. create builds a factory from the same four providers.
 */
package cn.meldeno.sigap.module.document.incoming.register.field;

import cn.meldeno.sigap.common.attachment.AttachmentRepo;
import cn.meldeno.sigap.core.api.CoreRepo;
import cn.meldeno.sigap.module.document.DocumentRepo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class RegisterPresenter_Factory implements Factory<RegisterPresenter> {
  private final Provider<RegisterContract.View> viewProvider;

  private final Provider<DocumentRepo> documentRepoProvider;

  private final Provider<AttachmentRepo> attachmentRepoProvider;

  private final Provider<CoreRepo> coreRepoProvider;

  public RegisterPresenter_Factory(Provider<RegisterContract.View> viewProvider,
      Provider<DocumentRepo> documentRepoProvider,
      Provider<AttachmentRepo> attachmentRepoProvider, Provider<CoreRepo> coreRepoProvider) {
    this.viewProvider = viewProvider;
    this.documentRepoProvider = documentRepoProvider;
    this.attachmentRepoProvider = attachmentRepoProvider;
    this.coreRepoProvider = coreRepoProvider;
  }

  /**
   * Each call asks all four providers again. A new presenter is built on every get, while the view
   * and repos are shared or not as their own providers decide.
   */
  @Override
  public RegisterPresenter get() {
    return newInstance(viewProvider.get(), documentRepoProvider.get(), attachmentRepoProvider.get(), coreRepoProvider.get());
  }

  public static RegisterPresenter_Factory create(Provider<RegisterContract.View> viewProvider,
      Provider<DocumentRepo> documentRepoProvider,
      Provider<AttachmentRepo> attachmentRepoProvider, Provider<CoreRepo> coreRepoProvider) {
    return new RegisterPresenter_Factory(viewProvider, documentRepoProvider, attachmentRepoProvider, coreRepoProvider);
  }

  /**
   * The argument order must match the RegisterPresenter constructor, so keep the two in step if
   * that constructor changes.
   */
  public static RegisterPresenter newInstance(RegisterContract.View view,
      DocumentRepo documentRepo, AttachmentRepo attachmentRepo, CoreRepo coreRepo) {
    return new RegisterPresenter(view, documentRepo, attachmentRepo, coreRepo);
  }
}

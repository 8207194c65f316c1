/*
 * Builds DocumentInComingListPresenter objects for Dagger. The factory keeps one provider for each
 * constructor argument. On each get it pulls a view and a DocumentRepo and hands them to
 * newInstance, which calls the presenter constructor.
 */
package cn.meldeno.sigap.module.document.incoming.list;

import cn.meldeno.sigap.module.document.DocumentRepo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class DocumentInComingListPresenter_Factory implements Factory<DocumentInComingListPresenter> {
  private final Provider<DocumentInComingListContract.View> viewProvider;

  private final Provider<DocumentRepo> documentRepoProvider;

  public DocumentInComingListPresenter_Factory(
      Provider<DocumentInComingListContract.View> viewProvider,
      Provider<DocumentRepo> documentRepoProvider) {
    this.viewProvider = viewProvider;
    this.documentRepoProvider = documentRepoProvider;
  }

  /**
   * Both providers are called again on every get. Whether two presenters share a view or a repo
   * therefore depends on how those providers are scoped.
   */
  @Override
  public DocumentInComingListPresenter get() {
    return newInstance(viewProvider.get(), documentRepoProvider.get());
  }

  public static DocumentInComingListPresenter_Factory create(
      Provider<DocumentInComingListContract.View> viewProvider,
      Provider<DocumentRepo> documentRepoProvider) {
    return new DocumentInComingListPresenter_Factory(viewProvider, documentRepoProvider);
  }

  public static DocumentInComingListPresenter newInstance(DocumentInComingListContract.View view,
      DocumentRepo documentRepo) {
    return new DocumentInComingListPresenter(view, documentRepo);
  }
}

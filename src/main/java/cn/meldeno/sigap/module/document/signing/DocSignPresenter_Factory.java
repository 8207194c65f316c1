/*
 * Dagger factory for DocSignPresenter that combines the document repository, the signing view and
 * a Gson instance. get() pulls one value from each provider and passes them to newInstance, which
 * calls the presenter's constructor, so every get() yields a new presenter. create only stores the
 * providers.
 */
package cn.meldeno.sigap.module.document.signing;

import cn.meldeno.sigap.module.document.DocumentRepo;

import com.google.gson.Gson;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class DocSignPresenter_Factory implements Factory<DocSignPresenter> {
  private final Provider<DocumentRepo> repoProvider;

  private final Provider<DocSignContract.View> viewProvider;

  private final Provider<Gson> gsonProvider;

  public DocSignPresenter_Factory(Provider<DocumentRepo> repoProvider,
      Provider<DocSignContract.View> viewProvider, Provider<Gson> gsonProvider) {
    this.repoProvider = repoProvider;
    this.viewProvider = viewProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public DocSignPresenter get() {
    return newInstance(repoProvider.get(), viewProvider.get(), gsonProvider.get());
  }

  public static DocSignPresenter_Factory create(Provider<DocumentRepo> repoProvider,
      Provider<DocSignContract.View> viewProvider, Provider<Gson> gsonProvider) {
    return new DocSignPresenter_Factory(repoProvider, viewProvider, gsonProvider);
  }

  public static DocSignPresenter newInstance(DocumentRepo repo, DocSignContract.View view,
      Gson gson) {
    // Argument order follows the presenter constructor: repository, view, then Gson.
    return new DocSignPresenter(repo, view, gson);
  }
}

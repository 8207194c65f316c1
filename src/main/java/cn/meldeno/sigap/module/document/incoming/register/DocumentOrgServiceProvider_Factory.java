/*
 * Dagger factory for DocumentOrgServiceProvider: get asks the stored repo provider for a
 * DocumentRepo and passes it to newInstance, which runs the one-argument constructor.
 */
package cn.meldeno.sigap.module.document.incoming.register;

import cn.meldeno.sigap.module.document.DocumentRepo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class DocumentOrgServiceProvider_Factory implements Factory<DocumentOrgServiceProvider> {
  private final Provider<DocumentRepo> repoProvider;

  public DocumentOrgServiceProvider_Factory(Provider<DocumentRepo> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public DocumentOrgServiceProvider get() {
    return newInstance(repoProvider.get());
  }

  public static DocumentOrgServiceProvider_Factory create(Provider<DocumentRepo> repoProvider) {
    return new DocumentOrgServiceProvider_Factory(repoProvider);
  }

  /**
   * Static entry point for callers that already hold a DocumentRepo and do not need the provider.
   */
  public static DocumentOrgServiceProvider newInstance(DocumentRepo repo) {
    return new DocumentOrgServiceProvider(repo);
  }
}

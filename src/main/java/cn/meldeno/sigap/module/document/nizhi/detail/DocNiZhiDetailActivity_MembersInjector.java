/*
 * Fills the injected fields of a DocNiZhiDetailActivity, whose presenter type is
 * DocDetailPresenter from the document detail package rather than this one. injectMembers resolves
 * each provider once per call and hands the scheduler and presenter to the base-class injectors.
 * It then assigns me, gson, authManager and attachmentDownloader through the static setters. Each
 * setter writes one field and can be used on its own.
 */
package cn.meldeno.sigap.module.document.nizhi.detail;

import cn.meldeno.sigap.auth.AuthManager;
import cn.meldeno.sigap.auth.data.UserMe;
import cn.meldeno.sigap.base.component.BaseActivity_MembersInjector;
import cn.meldeno.sigap.base.component.BaseMVPActivity_MembersInjector;
import cn.meldeno.sigap.base.rx.SchedulersProvider;
import cn.meldeno.sigap.common.AttachmentDownloader;
import cn.meldeno.sigap.module.document.detail.DocDetailPresenter;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class DocNiZhiDetailActivity_MembersInjector implements MembersInjector<DocNiZhiDetailActivity> {
  private final Provider<SchedulersProvider> schedulersProvider;

  private final Provider<DocDetailPresenter> presenterProvider;

  private final Provider<UserMe> userMeProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<AuthManager> authManagerProvider;

  private final Provider<AttachmentDownloader> attachmentDownloaderProvider;

  /**
   * The UserMe provider arrives as meProvider but is stored as userMeProvider. It feeds the
   * activity field named me, not userMe as on the register screens.
   */
  public DocNiZhiDetailActivity_MembersInjector(Provider<SchedulersProvider> schedulersProvider,
      Provider<DocDetailPresenter> presenterProvider, Provider<UserMe> meProvider,
      Provider<Gson> gsonProvider, Provider<AuthManager> authManagerProvider,
      Provider<AttachmentDownloader> attachmentDownloaderProvider) {
    this.schedulersProvider = schedulersProvider;
    this.presenterProvider = presenterProvider;
    this.userMeProvider = meProvider;
    this.gsonProvider = gsonProvider;
    this.authManagerProvider = authManagerProvider;
    this.attachmentDownloaderProvider = attachmentDownloaderProvider;
  }

  public static MembersInjector<DocNiZhiDetailActivity> create(
      Provider<SchedulersProvider> schedulersProvider,
      Provider<DocDetailPresenter> presenterProvider, Provider<UserMe> meProvider,
      Provider<Gson> gsonProvider, Provider<AuthManager> authManagerProvider,
      Provider<AttachmentDownloader> attachmentDownloaderProvider) {
    return new DocNiZhiDetailActivity_MembersInjector(schedulersProvider, presenterProvider, meProvider, gsonProvider, authManagerProvider, attachmentDownloaderProvider);
  }

  /**
   * Base fields come first, so the inherited setup is in place before the subclass fields are set.
   * Each get returns a new or a shared object, depending on the provider.
   */
  @Override
  public void injectMembers(DocNiZhiDetailActivity instance) {
    BaseActivity_MembersInjector.injectSchedulersProvider(instance, schedulersProvider.get());
    BaseMVPActivity_MembersInjector.injectPresenter(instance, presenterProvider.get());
    injectMe(instance, userMeProvider.get());
    injectGson(instance, gsonProvider.get());
    injectAuthManager(instance, authManagerProvider.get());
    injectAttachmentDownloader(instance, attachmentDownloaderProvider.get());
  }

  /**
   * Plain assignment to the attachmentDownloader field named in the annotation. A second call
   * replaces the earlier downloader.
   */
  @InjectedFieldSignature("cn.meldeno.sigap.module.document.nizhi.detail.DocNiZhiDetailActivity.attachmentDownloader")
  public static void injectAttachmentDownloader(DocNiZhiDetailActivity instance,
      AttachmentDownloader attachmentDownloader) {
    instance.attachmentDownloader = attachmentDownloader;
  }

  /**
   * Stores the AuthManager on the activity. Like the other setters, it neither reads nor checks
   * the instance's current state.
   */
  @InjectedFieldSignature("cn.meldeno.sigap.module.document.nizhi.detail.DocNiZhiDetailActivity.authManager")
  public static void injectAuthManager(DocNiZhiDetailActivity instance, AuthManager authManager) {
    instance.authManager = authManager;
  }

  @InjectedFieldSignature("cn.meldeno.sigap.module.document.nizhi.detail.DocNiZhiDetailActivity.gson")
  public static void injectGson(DocNiZhiDetailActivity instance, Gson gson) {
    instance.gson = gson;
  }

  /**
   * Writes the activity's me field, which is where the injected UserMe ends up for this screen.
   */
  @InjectedFieldSignature("cn.meldeno.sigap.module.document.nizhi.detail.DocNiZhiDetailActivity.me")
  public static void injectMe(DocNiZhiDetailActivity instance, UserMe me) {
    instance.me = me;
  }
}

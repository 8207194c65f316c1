/*
 * Dagger members injector that fills the fields of an existing DocPaperFragment. injectMembers
 * first lets the base fragment and base MVP fragment injectors set the schedulers provider and a
 * DocSignPresenter. It then assigns the fragment's own repositories, UserMe, auth bridge provider,
 * web request interceptor and Gson through the static inject methods. Each static method writes
 * one field directly, so those fields must stay non-private and non-final for this package-level
 * assignment to compile. create only stores the providers; values are fetched when injectMembers
 * runs.
 */
package cn.meldeno.sigap.module.document.signing;

import cn.meldeno.sigap.auth.data.UserMe;
import cn.meldeno.sigap.base.component.BaseFragment_MembersInjector;
import cn.meldeno.sigap.base.component.BaseMVPFragment_MembersInjector;
import cn.meldeno.sigap.base.rx.SchedulersProvider;
import cn.meldeno.sigap.common.attachment.AttachmentRepo;
import cn.meldeno.sigap.core.api.CoreRepo;
import cn.meldeno.sigap.core.bridge.AuthBridgeApiProvider;
import cn.meldeno.sigap.core.bridge.CoreWebRequestInterceptor;
import cn.meldeno.sigap.module.document.DocumentRepo;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class DocPaperFragment_MembersInjector implements MembersInjector<DocPaperFragment> {
  /**
   * One provider is held per injected member, in the order injectMembers reads them, and none of
   * them is called before injection.
   */
  private final Provider<SchedulersProvider> schedulersProvider;

  /**
   * Supplies the presenter that the MVP base class receives, so the presenter set on this fragment
   * is a DocSignPresenter.
   */
  private final Provider<DocSignPresenter> presenterProvider;

  private final Provider<DocumentRepo> documentRepoProvider;

  private final Provider<AttachmentRepo> attachmentRepoProvider;

  private final Provider<CoreRepo> coreRepoProvider;

  private final Provider<UserMe> userMeProvider;

  /**
   * Although named authApiProvider, this field is a Provider of AuthBridgeApiProvider; the
   * fragment's field receives the AuthBridgeApiProvider object it yields, not this Provider.
   */
  private final Provider<AuthBridgeApiProvider> authApiProvider;

  private final Provider<CoreWebRequestInterceptor> requestInterceptorProvider;

  private final Provider<Gson> gsonProvider;

  public DocPaperFragment_MembersInjector(Provider<SchedulersProvider> schedulersProvider,
      Provider<DocSignPresenter> presenterProvider, Provider<DocumentRepo> documentRepoProvider,
      Provider<AttachmentRepo> attachmentRepoProvider, Provider<CoreRepo> coreRepoProvider,
      Provider<UserMe> userMeProvider, Provider<AuthBridgeApiProvider> authApiProvider,
      Provider<CoreWebRequestInterceptor> requestInterceptorProvider, Provider<Gson> gsonProvider) {
    this.schedulersProvider = schedulersProvider;
    this.presenterProvider = presenterProvider;
    this.documentRepoProvider = documentRepoProvider;
    this.attachmentRepoProvider = attachmentRepoProvider;
    this.coreRepoProvider = coreRepoProvider;
    this.userMeProvider = userMeProvider;
    this.authApiProvider = authApiProvider;
    this.requestInterceptorProvider = requestInterceptorProvider;
    this.gsonProvider = gsonProvider;
  }

  /**
   * Builds the injector from the same nine providers in the same positional order as the
   * constructor, without calling any of them.
   */
  public static MembersInjector<DocPaperFragment> create(
      Provider<SchedulersProvider> schedulersProvider,
      Provider<DocSignPresenter> presenterProvider, Provider<DocumentRepo> documentRepoProvider,
      Provider<AttachmentRepo> attachmentRepoProvider, Provider<CoreRepo> coreRepoProvider,
      Provider<UserMe> userMeProvider, Provider<AuthBridgeApiProvider> authApiProvider,
      Provider<CoreWebRequestInterceptor> requestInterceptorProvider,
      Provider<Gson> gsonProvider) {
    return new DocPaperFragment_MembersInjector(schedulersProvider, presenterProvider, documentRepoProvider, attachmentRepoProvider, coreRepoProvider, userMeProvider, authApiProvider, requestInterceptorProvider, gsonProvider);
  }

  @Override
  public void injectMembers(DocPaperFragment instance) {
    // Superclass fields are set before any field declared on this fragment: first the schedulers
    // provider through BaseFragment, then the presenter through BaseMVPFragment.
    BaseFragment_MembersInjector.injectSchedulersProvider(instance, schedulersProvider.get());
    BaseMVPFragment_MembersInjector.injectPresenter(instance, presenterProvider.get());
    // Each line asks its provider once, so injecting two fragments asks every provider twice;
    // whether they share objects depends on how the providers were bound.
    injectDocumentRepo(instance, documentRepoProvider.get());
    injectAttachmentRepo(instance, attachmentRepoProvider.get());
    injectCoreRepo(instance, coreRepoProvider.get());
    injectUserMe(instance, userMeProvider.get());
    injectAuthApiProvider(instance, authApiProvider.get());
    injectRequestInterceptor(instance, requestInterceptorProvider.get());
    injectGson(instance, gsonProvider.get());
  }

  /**
   * The annotation records the exact field this method writes; the value is assigned without a
   * null check, so whatever the provider returned is stored as is.
   */
  @InjectedFieldSignature("cn.meldeno.sigap.module.document.signing.DocPaperFragment.documentRepo")
  public static void injectDocumentRepo(DocPaperFragment instance, DocumentRepo documentRepo) {
    instance.documentRepo = documentRepo;
  }

  @InjectedFieldSignature("cn.meldeno.sigap.module.document.signing.DocPaperFragment.attachmentRepo")
  public static void injectAttachmentRepo(DocPaperFragment instance,
      AttachmentRepo attachmentRepo) {
    instance.attachmentRepo = attachmentRepo;
  }

  @InjectedFieldSignature("cn.meldeno.sigap.module.document.signing.DocPaperFragment.coreRepo")
  public static void injectCoreRepo(DocPaperFragment instance, CoreRepo coreRepo) {
    instance.coreRepo = coreRepo;
  }

  @InjectedFieldSignature("cn.meldeno.sigap.module.document.signing.DocPaperFragment.userMe")
  public static void injectUserMe(DocPaperFragment instance, UserMe userMe) {
    instance.userMe = userMe;
  }

  /**
   * Public and static, so this one field can be set on an existing fragment without touching the
   * other eight.
   */
  @InjectedFieldSignature("cn.meldeno.sigap.module.document.signing.DocPaperFragment.authApiProvider")
  public static void injectAuthApiProvider(DocPaperFragment instance,
      AuthBridgeApiProvider authApiProvider) {
    instance.authApiProvider = authApiProvider;
  }

  @InjectedFieldSignature("cn.meldeno.sigap.module.document.signing.DocPaperFragment.requestInterceptor")
  public static void injectRequestInterceptor(DocPaperFragment instance,
      CoreWebRequestInterceptor requestInterceptor) {
    instance.requestInterceptor = requestInterceptor;
  }

  @InjectedFieldSignature("cn.meldeno.sigap.module.document.signing.DocPaperFragment.gson")
  public static void injectGson(DocPaperFragment instance, Gson gson) {
    instance.gson = gson;
  }
}

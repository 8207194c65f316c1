/*
 * Shows a document's paper as a HybridFragment page nested in this fragment, and turns a signing
 * result into an agree action. The document comes from the host's Args under "oa_document".
 * refresh registers a DocumentBridgeApiProvider for it and loads the page with the document id and
 * tab. Hybrid's providers and web request handler are registered globally, so each registration
 * made here is undone in onDetach. When DocSigningActivity returns, the shared DocSigningResult is
 * read and any signature file is uploaded before DocProcessActivity is started to agree.
 */
package cn.meldeno.sigap.module.document.signing

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import cn.meldeno.sigap.auth.data.UserMe
import cn.meldeno.sigap.base.component.BaseMVPFragment
import cn.meldeno.sigap.base.extras.Args
import cn.meldeno.sigap.common.attachment.AttachmentRepo
import cn.meldeno.sigap.core.api.CoreRepo
import cn.meldeno.sigap.core.bridge.AuthBridgeApiProvider
import cn.meldeno.sigap.core.bridge.CoreWebRequestInterceptor
import cn.meldeno.sigap.module.document.DocumentBridgeApiProvider
import cn.meldeno.sigap.module.document.DocumentRepo
import cn.meldeno.sigap.module.document.R
import cn.meldeno.sigap.module.document.data.DocDetail
import cn.meldeno.sigap.module.document.detail.action.DocProcessActivity
import cn.meldeno.sigap.base.extensions.toast
import com.uber.autodispose.AutoDispose
import io.reactivex.android.schedulers.AndroidSchedulers
import com.google.gson.Gson
import com.quick.jsbridge.bridge.Hybrid
import com.quick.jsbridge.bridge.HybridParams
import com.quick.jsbridge.view.HybridFragment
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

/**
 * The document's paper (收文处理签 / 发文呈批签): the office server's hybrid page for the document,
 * with the auth bridge and the app's request headers.
 */
class DocPaperFragment : BaseMVPFragment<DocSignContract.View, DocSignPresenter>(), DocSignContract.View {

    @Inject
    lateinit var documentRepo: DocumentRepo

    @Inject
    lateinit var attachmentRepo: AttachmentRepo

    @Inject
    lateinit var coreRepo: CoreRepo

    @Inject
    lateinit var userMe: UserMe

    @Inject
    lateinit var authApiProvider: AuthBridgeApiProvider

    @Inject
    lateinit var requestInterceptor: CoreWebRequestInterceptor

    @Inject
    lateinit var gson: Gson

    private lateinit var doc: DocDetail
    /**
     * Read from the "tab" argument in onCreate and put into the page address; it is -1 when
     * absent.
     */
    private var tab = -1
    /** The document bridge of the paper shown now: the page reads the document and starts signing through it. */
    private var documentApiProvider: DocumentBridgeApiProvider? = null

    override fun getLayoutId(): Int = R.layout.document_fragment_paper

    override fun shouldLoadData(): Boolean = false

    override fun onAttach(context: Context) {
        // Injection before super.onAttach, as dagger-android expects, so authApiProvider and
        // requestInterceptor exist for the registrations below.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
        // These stay registered with Hybrid from attach to detach, where onDetach removes them.
        Hybrid.registerHybridApiProvider(authApiProvider)
        Hybrid.registerWebViewClientListenerHandler(requestInterceptor)
    }

    override fun onDetach() {
        super.onDetach()
        Hybrid.removeHybridApiProvider(authApiProvider)
        // The current document provider is removed too, or it would stay registered with Hybrid
        // after the fragment leaves.
        documentApiProvider?.let { Hybrid.removeHybridApiProvider(it) }
        Hybrid.removeWebViewClientListenerHandler(requestInterceptor)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        doc = Args.get(requireActivity(), "oa_document")
        tab = arguments?.getInt("tab", -1) ?: -1
    }

    override fun initView(view: View) {}

    override fun loadData() {
        refresh(doc)
    }

    /** Shows the paper of [doc] (again, after the detail was reloaded). */
    fun refresh(doc: DocDetail) {
        this.doc = doc
        // The old document's provider is removed before the new one is registered, so repeated
        // refreshes do not pile up providers.
        documentApiProvider?.let { Hybrid.removeHybridApiProvider(it) }
        documentApiProvider = DocumentBridgeApiProvider(doc, gson = gson).also { Hybrid.registerHybridApiProvider(it) }
        val page = HybridFragment().apply {
            arguments = Bundle().apply {
                // A missing tab gives tab=-1 in the query.
                putSerializable("bean", HybridParams(url = "$PAPER_PAGE?id=${doc.id}&tab=$tab", hasProgressbar = false))
            }
        }
        // A fresh page replaces the previous one on each refresh. Committing now makes the page
        // exist at once, and allowing state loss stops a refresh after the state is saved from
        // throwing.
        childFragmentManager.beginTransaction().replace(R.id.layoutPaper, page).commitNowAllowingStateLoss()
    }

    /**
     * The handwriting (or the comment given instead) that DocSigningActivity left in
     * DocSigningResult agrees to the document: a picture is uploaded first and goes with the
     * comment as the link.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // All three must hold: the signing request code, an OK result, and a result left in
        // DocSigningResult.
        if (requestCode != DocSigningActivity.REQUEST_SIGNING || resultCode != Activity.RESULT_OK || !DocSigningResult.hasResult()) return
        val comment = DocSigningResult.resultComment.orEmpty()
        // Without a file, the comment alone agrees with an empty link and no upload is made.
        val file = DocSigningResult.file ?: return agreeWithSigning(comment, "")
        // Delivered on the main thread and dropped if the fragment is destroyed first; a failed
        // upload toasts and does not agree.
        attachmentRepo.uploadFile(file)
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable(untilDestroyScopeProvider))
            .subscribe({ agreeWithSigning(comment, it.link) }, { toast(it.message ?: "签字上传失败") })
    }

    private fun agreeWithSigning(comment: String, link: String) {
        // Cleared before the next screen starts, so a later result check does not reuse this
        // signing.
        DocSigningResult.clear()
        DocProcessActivity.startAgreeWithLink(requireActivity(), doc, comment, link, arguments?.getString("from_document"), "")
    }

    companion object {
        private const val PAPER_PAGE = "https://office.example/h5/document/paper"

        @JvmStatic
        fun newInstance(bundle: Bundle?): DocPaperFragment = DocPaperFragment().apply { arguments = bundle }
    }
}

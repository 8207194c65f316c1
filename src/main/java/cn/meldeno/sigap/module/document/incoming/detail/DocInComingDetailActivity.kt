/*
 * Shows one incoming document's detail in a tabbed pager and passes user actions (claim, reject,
 * return) to the presenter. onCreate injects dependencies and route arguments, remaps the tab
 * code, then calls loadDetail, whose result arrives in showDetail. The first showDetail builds the
 * tab headers and adapter from the tab code and doc.isFinished; later calls push the new DocDetail
 * into the existing pages. currentDoc is shared state: claim, reject and return read it, so they
 * must run only after showDetail has set it. Presenter callbacks report outcomes through toasts, a
 * reload, DocDispatchManager refreshes or an error overlay.
 */
package cn.meldeno.sigap.module.document.incoming.detail

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import cn.meldeno.sigap.auth.data.UserMe
import cn.meldeno.sigap.base.component.BaseFragment
import cn.meldeno.sigap.base.component.BaseMVPActivity
import cn.meldeno.sigap.base.extensions.showToast
import cn.meldeno.sigap.base.extensions.showToastWarning
import cn.meldeno.sigap.base.extras.Args
import cn.meldeno.sigap.module.document.R
import cn.meldeno.sigap.module.document.data.DocDetail
import cn.meldeno.sigap.module.document.detail.fragment.DocApprovalChainFragment
import cn.meldeno.sigap.module.document.detail.fragment.DocApprovalHistoryFragment
import cn.meldeno.sigap.module.document.helper.DocDispatchManager
import cn.meldeno.sigap.module.document.signing.DocPaperFragment
import cn.meldeno.sigap.router.Router
import cn.meldeno.sigap.ui.EmptyFragment
import cn.meldeno.sigap.ui.extensions.hideView
import cn.meldeno.sigap.ui.extensions.isViewVisible
import cn.meldeno.sigap.ui.extensions.setViewVisible
import cn.meldeno.sigap.ui.extensions.showView
import cn.meldeno.sigap.ui.extensions.showViewIf
import com.angcyo.tablayout.delegate.ViewPager1Delegate
import cn.meldeno.sigap.ui.widget.NoScrollViewPager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.scwang.smart.refresh.header.MaterialHeader
import com.scwang.smart.refresh.layout.constant.RefreshState
import dagger.android.AndroidInjection
import kotlinx.android.synthetic.main.document_activity_detail_incoming.*
import javax.inject.Inject
import kotlin.jvm.JvmField

@Route(path = "/document/incoming/detail")
class DocInComingDetailActivity :
    BaseMVPActivity<DocInComingDetailContract.View, DocInComingDetailPresenter>(),
    DocInComingDetailContract.View {

    /**
     * Without an id, loadDetail sends no request and onCreate skips the tab remapping.
     */
    @Autowired(name = "id")
    @JvmField
    var docId: String? = null

    /**
     * Set only by showDetail. isErrorViewEnabled checks whether it is initialized, and claimDoc,
     * rejectDoc, returnDoc and setRefreshing read it, so they need a detail to have arrived first.
     */
    private lateinit var currentDoc: DocDetail

    /**
     * Nullable, so both loadDetail and showDetail read it with a false fallback.
     */
    @Autowired(name = "doc_undo")
    @JvmField
    var isUndo: Boolean? = false

    /**
     * Tab code: remapped in onCreate and passed to presenter.load. Codes 7 and 8 give a single
     * page with no headers and show tvTitle, and dispatchAfterFinish compares it with 9.
     */
    @Autowired(name = "tab")
    @JvmField
    var tab: Int = 9

    /**
     * Chooses which DocDispatchManager refresh finish runs and whether the error overlay shows
     * btnJump; the default value makes that button visible.
     */
    @Autowired(name = "from_document")
    @JvmField
    var docFrom: String? = "others_path"

    override fun getLayoutId(): Int {
        return R.layout.document_activity_detail_incoming
    }

    /**
     * True until the first showDetail, which also makes onLoadingStart pick the full-screen
     * loading view over the progress indicator.
     */
    override fun isErrorViewEnabled(): Boolean {
        return !::currentDoc.isInitialized
    }

    override fun onRetry() {
        loadDetail()
    }

    /**
     * Read only by finish, which refreshes the originating list only when this is true.
     */
    var isDirty = false


    @Inject
    lateinit var me: UserMe


    // Blocks tab switching while the approval chain page has unsaved edits
    val touchListener = View.OnTouchListener { v, event ->
        val vp: NoScrollViewPager = vpContent
        // The approval chain page sits at position 3 only in the full four-tab layout. In any
        // other layout no page is looked up, so the touch is not consumed and tab switching
        // proceeds.
        val fragment = vp.adapter?.takeIf { it.count > 3 }?.instantiateItem(vp, 3) as? DocApprovalChainFragment
        // Returns true, consuming the touch, only when the chain page is in edit mode; a null or
        // false result lets the tab switch.
        fragment?.getEditEnabled()?.apply {
            if (this) {
                showToastWarning("请先保存办理流程")
            }
        } == true
    }

    private fun initViews() {
        btnBack.setOnClickListener {
            onBackPressed()
        }
        // Binds the header to the pager before showDetail inflates any tab views into
        // headerTabLayout.
        ViewPager1Delegate.install(vpContent, headerTabLayout)
        (refreshLayout.refreshHeader as MaterialHeader).setColorSchemeResources(R.color.basePrimaryColor)
        // Pull-to-refresh reloads through the same path as retry.
        refreshLayout.setOnRefreshListener {
            loadDetail()
        }
    }


    private fun dispatchAfterFinish() {
        // Code 9 refreshes every list and any other code refreshes only the third; for example,
        // route tab 1 was remapped to 9 in onCreate and takes the refreshAll branch.
        if (tab == 9) {
            DocDispatchManager.refreshAll()
        } else {
            DocDispatchManager.refreshThird()
        }
    }

    override fun finish() {
        // Refreshes run before super.finish, so they happen on every close path, including
        // showResult and btnJump. docFrom values other than these two refresh nothing.
        if (isDirty) {
            if (docFrom == "doc_home") {
                DocDispatchManager.refresh()
            } else if (docFrom == "doc_sw_home") {
                dispatchAfterFinish()
            }
        }
        super.finish()
    }

    override fun setRefreshing(refreshing: Boolean) {
        // True marks the document claimed locally and refreshes the third list; false only shows a
        // failure toast.
        if (refreshing) {
            showToast("签收成功")
            (vpContent.adapter?.instantiateItem(vpContent, 0) as? DocInComingContentFragment)?.apply {
                currentDoc.claimStatus = "claim"
                refresh(currentDoc)
            }
            DocDispatchManager.refreshThird()
        } else {
            showToast("签收失败,请稍后重试")
        }
    }

    override fun setLoading(loading: Boolean) {
        if (loading) {
            showToast("操作成功")
            // Success reloads the whole detail from the server instead of patching currentDoc.
            loadDetail()
            DocDispatchManager.refreshThird()
        } else {
            showToast("操作失败,请稍后重试")
        }
    }


    fun getRefreshView(): View = refreshLayout

    /**
     * Both flags are inverted, so passing true disables. For example, setScrollEnabled(true,
     * false) turns pull-to-refresh off and leaves pager swiping on.
     */
    fun setScrollEnabled(ucEnabled: Boolean, vpEnabled: Boolean) {
        refreshLayout.setEnableRefresh(!ucEnabled)
        vpContent.setScrollEnabled(!vpEnabled)
    }

    fun claimDoc() {
        // Claim sends the document id, while reject below sends nodeId.
        presenter.claim(currentDoc.docType, currentDoc.id, scopeProvider)
    }

    fun rejectDoc() {
        presenter.reject(currentDoc.docType, currentDoc.nodeId, scopeProvider)
    }

    override fun showResult(success: Boolean, message: String?) {
        // Success refreshes the third list and closes the screen; failure shows the message in the
        // error overlay, with a default text when it is null.
        if (success) {
            DocDispatchManager.refreshThird()
            finish()
        } else {
            showMessage(message ?: "操作失败")
        }
    }


    fun returnDoc(backMessage: String) {
        // Mutates currentDoc in place before submitting, so the message and the -1 status stay on
        // it even if the submit fails.
        currentDoc.backMessage = backMessage
        currentDoc.status = "-1"
        presenter.submit(currentDoc)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val vp = vpContent
        // Forwards the result to every page, not only the visible one; pages that aren't
        // BaseFragment are skipped.
        vp.adapter?.run {
            for (i in 0 until count) {
                (instantiateItem(vp, i) as? BaseFragment)?.onActivityResult(
                    requestCode,
                    resultCode,
                    data
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection precedes super.onCreate so injected fields are ready before the base class
        // setup runs.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        //添加注解支持
        ARouter.getInstance().inject(this)
        // Only when an id was passed, route indexes 0 to 3 map onto codes 7, 9, 10 and 12 and
        // other values are kept; for example, 2 becomes 10 and 9 stays 9.
        docId?.apply {
            tab = when (tab) {
                0 -> 7
                1 -> 9
                2 -> 10
                3 -> 12
                else -> tab
            }
        }
        initViews()
        loadDetail()
    }

    override fun showMessage(message: String?, result: String) {
        showErrorWithAction(message, result)
    }

    override fun showNotice(message: String?) {
        showErrorWithAction(message)
    }

    /**
     * Reuses the content view with layoutWithdraw shown over it. btnContent appears only for a
     * non-empty second message, so showNotice and showError leave it hidden.
     */
    private fun showErrorWithAction(errMessage: String?, message: String? = null) {
        showContentView()
        layoutWithdraw.showView()
        tvErr.text = errMessage
        btnContent.showViewIf(!message.isNullOrEmpty())
        message?.run { btnContent.text = this }
        btnJump.showViewIf(docFrom == "others_path")
        // The listener is set again on each call, replacing the previous one.
        btnJump.setOnClickListener {
            Router.openDocumentHome()
            finish()
        }
    }

    override fun showTitle(title: String?) {
        showToast(title ?: "")
    }

    override fun finishLoading() {
        // Stops the pull-to-refresh animation as well as swapping in the content view.
        refreshLayout.finishRefresh()
        showContentView()
    }

    override fun onLoadingStart() {
        // Before the first detail, the full loading view; after that, a progress indicator, unless
        // a pull refresh is already showing its own header.
        if (isErrorViewEnabled()) {
            showLoadingView()
        } else if (refreshLayout.state == RefreshState.None) {
            showLoading()
        }
    }

    override fun showError(errorMessage: String?) {
        showErrorWithAction(errorMessage)
    }

    override fun showDetail(doc: DocDetail) {
        dismissProgress()
        layoutWithdraw.hideView()
        // isUndo comes from the route rather than the server, so it is copied onto every loaded
        // doc.
        doc.undo = isUndo ?: false
        currentDoc = doc
        // Stores the doc under this class's name and the key oa_document so it can be read back by
        // that key.
        Args.put(
            DocInComingDetailActivity::class.java.name,
            "oa_document",
            currentDoc
        )
        tvTitle.setViewVisible(tab == 7 || tab == 8)
        // An existing adapter means the pages already exist, so each page is updated with the new
        // doc. BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT keeps every page but the current one below
        // resumed, so those pages get the update stored in pendingAction instead.
        vpContent.adapter?.run {
            for (i in 0 until count) {
                val fragment = instantiateItem(vpContent, i) as BaseFragment
                when (fragment) {
                    is DocPaperFragment -> {
                        if (fragment.isResumed) {
                            fragment.refresh(doc)
                        } else {
                            fragment.pendingAction = {
                                fragment.refresh(doc)
                            }
                        }
                    }

                    is DocInComingContentFragment -> {
                        if (fragment.isResumed) {
                            fragment.refresh(doc)
                        } else {
                            fragment.pendingAction = {
                                fragment.refresh(doc)
                            }
                        }
                    }

                    is DocApprovalHistoryFragment -> {
                        if (fragment.isResumed) {
                            fragment.setHistory(doc.history)
                        } else {
                            fragment.pendingAction = {
                                fragment.setHistory(doc.history)
                            }
                        }
                    }

                    is DocApprovalChainFragment -> {
                        if (fragment.isResumed) {
                            fragment.setChains(doc.approvalChains)
                        } else {
                            fragment.pendingAction = {
                                fragment.setChains(doc.approvalChains)
                            }
                        }
                    }
                }
            }
        } ?: run {
            // First load only: the layout chosen here is kept for later reloads, which take the
            // branch above.
            val bundle = bundleOf("tab" to tab, "from_document" to docFrom)
            val titles = mutableListOf<String>("收文处理签", "公文详情", "办理历史", "办理流程")
            headerTabLayout.removeAllViews()
            // Tab 7 or 8 clears the titles, giving no headers and one page. A finished doc keeps
            // the two middle titles, and any other doc shows all four.
            if (tab != 7 && tab != 8) {
                if (doc.isFinished) {
                    titles.remove("收文处理签")
                    titles.remove("办理流程")
                }
            } else {
                titles.clear()
            }
            headerTabLayout.setViewVisible(titles.isNotEmpty())
            if (headerTabLayout.isViewVisible()) {
                LayoutInflater.from(headerTabLayout.context)
                    .run { titles.forEach { inflate(R.layout.document_tab_item, headerTabLayout, false).apply { (this as? TextView)?.text = it  }.run { headerTabLayout.addView(this) } } }
            }
            // Keeps every page alive off screen so instantiateItem elsewhere returns the live
            // fragments; with no titles the limit is 1.
            vpContent.offscreenPageLimit = if (titles.isNotEmpty()) titles.size else 1
            vpContent.adapter = object :
                FragmentPagerAdapter(supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

                override fun getCount(): Int {
                    // An empty title list still gives one page, the single content page.
                    return if (titles.isEmpty()) 1 else titles.size
                }

                override fun getItem(position: Int): Fragment {
                    return when {
                        tab == 7 || tab == 8 -> {
                            DocInComingContentFragment.newInstance(bundle)
                        }

                        // A finished doc puts content at position 0 and history at 1, matching the
                        // two remaining titles.
                        doc.isFinished -> {
                            when (position) {
                                0 -> DocInComingContentFragment.newInstance(bundle)
                                1 -> DocApprovalHistoryFragment.newInstance(bundle)
                                else -> EmptyFragment()
                            }
                        }

                        else -> {
                            when (position) {
                                0 -> DocPaperFragment.newInstance(bundle)
                                1 -> DocInComingContentFragment.newInstance(bundle)
                                2 -> DocApprovalHistoryFragment.newInstance(bundle)
                                3 -> DocApprovalChainFragment.newInstance(bundle)
                                else -> EmptyFragment()
                            }
                        }
                    }

                }

            }
        }
        // Runs on every showDetail, so the tabs added on first load get touchListener and have it
        // set again on each reload.
        for (it in headerTabLayout.children.iterator()) {
            it.setOnTouchListener(touchListener)
        }
    }


    /**
     * Called from onCreate, retry, pull-to-refresh and setLoading; the load is skipped when docId
     * is null.
     */
    fun loadDetail() {
        docId?.apply {
            presenter.load(tab, this, isUndo ?: false, scopeProvider)
        }
    }


}

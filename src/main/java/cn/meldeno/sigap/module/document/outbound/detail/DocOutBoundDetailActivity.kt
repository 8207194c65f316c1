/*
 * Shows an outbound document's detail screen for the routed id, loading it through the presenter
 * and building a tab pager whose pages depend on the document's status. On the first result,
 * showDetail maps the status to a tab code (4, 5 or 6), adds the matching header tabs and creates
 * the adapter. Later results push the new document into the existing page fragments instead.
 * currentDoc is the shared state: the public edit methods change it and hand it to the presenter,
 * and presenter outcomes return through onOperationResult and onDiscardResult. Those edit methods
 * need showDetail to have run first.
 */
package cn.meldeno.sigap.module.document.outbound.detail

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import cn.meldeno.sigap.auth.data.UserMe
import cn.meldeno.sigap.base.component.BaseFragment
import cn.meldeno.sigap.base.component.BaseMVPActivity
import cn.meldeno.sigap.base.extensions.showToast
import cn.meldeno.sigap.base.extras.Args
import cn.meldeno.sigap.module.document.R
import cn.meldeno.sigap.module.document.data.DisCardReq
import cn.meldeno.sigap.module.document.data.DocDetail
import cn.meldeno.sigap.module.document.data.DocHeFaItem
import cn.meldeno.sigap.module.document.detail.fragment.DocApprovalHistoryFragment
import cn.meldeno.sigap.module.document.helper.DocDispatchManager
import cn.meldeno.sigap.module.document.openDispatchDetail
import cn.meldeno.sigap.module.document.signing.DocPaperFragment
import cn.meldeno.sigap.router.Router
import cn.meldeno.sigap.ui.EmptyFragment
import com.angcyo.tablayout.delegate.ViewPager1Delegate
import cn.meldeno.sigap.ui.widget.NoScrollViewPager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.angcyo.tablayout.DslTabLayout
import com.scwang.smart.refresh.header.MaterialHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import dagger.android.AndroidInjection
import javax.inject.Inject
import kotlin.jvm.JvmField

@Route(path = "/document/dispatch/detail")
class DocOutBoundDetailActivity :
    BaseMVPActivity<DocOutBoundDetailContract.View, DocOutBoundDetailPresenter>(),
    DocOutBoundDetailContract.View {

    /**
     * Filled by ARouter from the "id" extra; while it is null, loadDetail sends no request.
     */
    @JvmField
    @Autowired(name = "id")
    var documentId: String? = null

    /**
     * Any routed value is overwritten by showDetail from the document status before pages are
     * built, so it only matters as the default -1 until then.
     */
    @JvmField
    @Autowired(name = "tab")
    var tab: Int = -1

    /**
     * Set only by showDetail. Calling updateHeFaItems, submitRemark or onOperationResult before
     * the first load would throw, and isErrorViewEnabled checks whether it is set.
     */
    private lateinit var currentDoc: DocDetail

    @Inject
    lateinit var me: UserMe

    override fun getLayoutId() = R.layout.document_activity_detail_fawen

    private fun initView() {
        val viewPager = findViewById<NoScrollViewPager>(R.id.vpContent)
        viewPager.setScrollEnabled(true)
        findViewById<AppCompatImageView>(R.id.btnBack).setOnClickListener { onBackPressed() }

        // The tab layout starts empty; showDetail adds its tabs once the status is known.
        val headerTabLayout = findViewById<DslTabLayout>(R.id.headerTabLayout)
        //当顶部Page切换的时候, 底部ItemPage也会切换
        ViewPager1Delegate.install(viewPager, headerTabLayout)

        val smartRefreshLayout = findViewById<SmartRefreshLayout>(R.id.refreshLayout)
        (smartRefreshLayout.refreshHeader as MaterialHeader).setColorSchemeResources(R.color.basePrimaryColor)
        // Pull-to-refresh reloads the detail, and showDetail then refreshes the existing pages
        // rather than rebuilding them.
        smartRefreshLayout.setOnRefreshListener {
            loadDetail()
        }
    }

    // 创建TabView函数
    private fun createTabView(position: Int): View {
        return TextView(this).apply {
            layoutParams = DslTabLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            gravity = Gravity.CENTER
            maxLines = 1
            ellipsize = TextUtils.TruncateAt.END
            setTextColor(resources.getColor(R.color.common_color_999999))
            text = when (position) {
                0 -> "发文呈批签"
                1 -> "公文详情"
                2 -> "办理历史"
                3 -> "分发对象"
                else -> ""
            }
        }
    }

    /**
     * Any status other than "0" or "1", including null, is treated as tab 6.
     */
    private fun tabForStatus(status: String?): Int = when (status) {
        "0" -> 4   // 草稿
        "1" -> 5   // 已提交
        else -> 6  // 已生效
    }

    fun loadData() {
        loadDetail()
    }

    fun loadDetail() {
        //发文详情
        documentId?.let {
            // The scope provider is handed to the presenter together with the id for the detail
            // request.
            presenter.loadDetail(it, untilDestroyScopeProvider)
        }
    }

    fun getRefreshableView() = findViewById<SmartRefreshLayout>(R.id.refreshLayout)

    override fun showDetail(doc: DocDetail) {
        dismissLoading()

        tab = tabForStatus(doc.status)
        // For drafts the displayed document is the nested draftDoc. It takes the outer id,
        // baseInfo and extraInfo, so it reports the outer document's id. A status "0" document
        // with no draftDoc throws here.
        val resolvedDoc = if (tab == 4) {
            doc.draftDoc!!.id = doc.id
            doc.draftDoc!!.baseInfo = doc.baseInfo
            doc.draftDoc!!.extraInfo = doc.extraInfo
            doc.draftDoc!!
        } else {
            doc
        }

        currentDoc = resolvedDoc
        // Stores the resolved document in Args under this class name and the key "oa_document".
        Args.put(this::class.java.name, "oa_document", currentDoc)
        // The same bundle goes to every page and carries the resolved tab code.
        val bundle = bundleOf("tab" to tab, "from_document" to "doc_fw_home")

        val viewPager = findViewById<NoScrollViewPager>(R.id.vpContent)
        // Tabs and the adapter are built only once, so the page set stays fixed by the first
        // status even if a later load returns a different status.
        if (viewPager.adapter === null) {
            val headerTabLayout = findViewById<DslTabLayout>(R.id.headerTabLayout)
            when (tab) {
                //草稿
                4 -> {
                    headerTabLayout.addView(createTabView(0))
                    headerTabLayout.addView(createTabView(1))
                    headerTabLayout.addView(createTabView(2))
                }
                //已提交
                5 -> {
                    headerTabLayout.addView(createTabView(1))
                    headerTabLayout.setDrawIndicator(false)
                }
                //已生效
                6 -> {
                    headerTabLayout.addView(createTabView(1))
                    headerTabLayout.addView(createTabView(3))
                }
            }
            // Keeping as many offscreen pages as there are tabs keeps every page alive, so the
            // refresh loop below can reach each one.
            viewPager.offscreenPageLimit = headerTabLayout.childCount
            // 创建ViewPager的适配器
            viewPager.adapter = object : FragmentPagerAdapter(supportFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
                override fun getCount(): Int {
                    return headerTabLayout.childCount
                }

                // Positions map per tab code: draft gives paper, content and history; tab 6 gives
                // content and distribution; tab 5, the only other case, gives content alone.
                override fun getItem(position: Int): Fragment {
                    return when (tab) {
                        //草稿
                        4 -> when (position) {
                            0 -> DocPaperFragment.newInstance(bundle = bundle) //发文呈批签
                            1 -> DocOutBoundContentFragment.newInstance(bundle = bundle) //公文详情
                            2 -> DocApprovalHistoryFragment.newInstance(bundle = bundle) //办理历史
                            else -> EmptyFragment() //空页面
                        }
                        //已生效
                        6 -> when (position) {
                            0 -> DocOutBoundContentFragment.newInstance(bundle = bundle) //公文详情
                            1 -> DocOutBoundDistributedFragment.newInstance(bundle) //分发对象
                            else -> EmptyFragment() //空页面
                        }
                        //已提交
                        else -> DocOutBoundContentFragment.newInstance(bundle = bundle) //公文详情
                    }
                }
            }
        } else {
            val frCount = if (viewPager.adapter != null) {
                viewPager.adapter!!.count
            } else {
                1
            }

            for (index in 0 until frCount) {
                // instantiateItem returns the fragment already added for that position, or creates
                // it, so every page gets the new document.
                val fragment = (viewPager.adapter!!.instantiateItem(viewPager, index)) as BaseFragment
                if (fragment is DocPaperFragment) {
                    // Each page is updated at once if resumed; otherwise the update is kept in
                    // pendingAction and reads currentDoc when it runs.
                    if (fragment.isResumed) {
                        fragment.refresh(currentDoc)
                    } else {
                        fragment.pendingAction = {
                            fragment.refresh(currentDoc)
                        }
                    }
                } else if (fragment is DocOutBoundContentFragment) {
                    if (fragment.isResumed) {
                        fragment.showContent(currentDoc)
                    } else {
                        fragment.pendingAction = {
                            fragment.showContent(currentDoc)
                        }
                    }
                } else if (fragment is DocApprovalHistoryFragment) {
                    if (fragment.isResumed) {
                        fragment.setHistory(currentDoc.history)
                    } else {
                        fragment.pendingAction = {
                            fragment.setHistory(currentDoc.history)
                        }
                    }
                } else if (fragment is DocOutBoundDistributedFragment) {
                    if (fragment.isResumed) {
                        fragment.updateDoc(currentDoc)
                    } else {
                        fragment.pendingAction = {
                            fragment.updateDoc(currentDoc)
                        }
                    }
                }
            }
        }
    }

    /**
     * confirm=true sets actionType to "" and clears every remark field. confirm=false sets
     * actionType to "2" and keeps the existing remark.
     */
    fun updateHeFaItems(items: List<DocHeFaItem>?, confirm: Boolean){
        currentDoc.heFaItems = items
        currentDoc.actionType = if(confirm) "" else "2"

        if(confirm) {
            currentDoc.remark = null
            currentDoc.remarkUser = null
            currentDoc.remarkInfo = null
        }
        presenter.updateDoc(currentDoc)
    }

    /**
     * Records the comment under the injected user's name with an empty actionType, then sends the
     * whole document to the presenter.
     */
    fun submitRemark(comments: String) {
        currentDoc.remark = comments
        currentDoc.remarkUser = me.userName
        currentDoc.actionType = ""

        presenter.updateDoc(currentDoc)
    }

    fun discardDoc(req: DisCardReq) {
        presenter.discardDoc(req)
    }

    fun recallDoc(req: DisCardReq) {
        presenter.recallDoc(req)
    }

    /**
     * When closePage is true, the detail is reopened with tab 6, the dispatch list is refreshed
     * and this screen closes; otherwise the detail reloads in place. Failures only show the
     * message.
     */
    override fun onOperationResult(success: Boolean, closePage: Boolean, msg: String) {
        if (success) {
            if (closePage) {
                Router.openDispatchDetail(currentDoc.id, 6)
                DocDispatchManager.refreshFourth()
                finish()
            } else {
                showMessage("操作成功")
                loadDetail()
            }
        } else {
            showMessage(msg)
        }
    }

    /**
     * A failed discard or recall produces no message or action here.
     */
    override fun onDiscardResult(success: Boolean, msg: String) {
        if (success) {
            showToast(msg)
            DocDispatchManager.refreshFourth()
            finish()
        }
    }

    /**
     * excludeStatus=true turns off pull-to-refresh, and carryScroll=true turns off pager swiping.
     */
    fun setSwipeEnabled(excludeStatus: Boolean, carryScroll: Boolean) {
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableRefresh(!excludeStatus)
        findViewById<NoScrollViewPager>(R.id.vpContent).setScrollEnabled(!carryScroll)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 将结果转发给各页面的 Fragment
        val viewPager = findViewById<NoScrollViewPager>(R.id.vpContent)

        // Before the first document arrives there is no adapter, so the count is 0 and no fragment
        // receives the result.
        val frCount = if (viewPager.adapter != null) {
            viewPager.adapter!!.count
        } else {
            0
        }

        for (index in 0 until frCount) {
            val fragment = (viewPager.adapter!!.instantiateItem(viewPager, index)) as BaseFragment
            fragment.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Dagger injects me before super.onCreate.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        // ARouter sets documentId and tab before loadDetail reads the id.
        ARouter.getInstance()
            .inject(this)
        initView()
        loadDetail()
    }

    /**
     * The error view stays available only until a document has been shown.
     */
    override fun isErrorViewEnabled(): Boolean = !::currentDoc.isInitialized

    /**
     * Both cases show the content view, but only before the first document does the refresh header
     * also play its animation as a loading cue.
     */
    override fun onLoadingStart() {
        if (isErrorViewEnabled()) {
            showContentView()
            findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoRefreshAnimationOnly()
        } else {
            showContentView()
        }
    }

    /**
     * Ends both the pull-to-refresh animation and any progress dialog, whichever one started the
     * load.
     */
    override fun finishLoading() {
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
        dismissProgress()
    }
}

/*
 * Shows one document's details in a four-page tabbed pager (paper, content, approval history,
 * approval chain) and refreshes those pages whenever the presenter returns new data. onCreate
 * injects dependencies and router arguments, builds the views and calls loadDetail. The presenter
 * replies through updateView, onError, onLoadingStart and finishLoading. The first successful
 * reply creates the pager adapter; later replies give the new detail to the existing pages, or
 * defer it until a page is resumed. A WpsHelper is created only on signing devices with WPS
 * enabled, and finish checks it for unsaved edits before closing.
 */
package cn.meldeno.sigap.module.document.nizhi.detail

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.os.bundleOf
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import cn.meldeno.sigap.auth.AuthManager
import cn.meldeno.sigap.auth.data.UserMe
import cn.meldeno.sigap.base.component.BaseFragment
import cn.meldeno.sigap.base.component.BaseMVPActivity
import cn.meldeno.sigap.base.extensions.toast
import cn.meldeno.sigap.base.extras.Args
import cn.meldeno.sigap.base.util.DeviceUtils
import cn.meldeno.sigap.common.AttachmentDownloader
import cn.meldeno.sigap.common.attachment.Attachment
import cn.meldeno.sigap.module.document.DocConfig
import cn.meldeno.sigap.module.document.R
import cn.meldeno.sigap.module.document.data.DocDetail
import cn.meldeno.sigap.module.document.data.DocItem
import cn.meldeno.sigap.module.document.detail.DocDetailContract
import cn.meldeno.sigap.module.document.detail.DocDetailPresenter
import cn.meldeno.sigap.module.document.detail.fragment.DocApprovalChainFragment
import cn.meldeno.sigap.module.document.detail.fragment.DocApprovalHistoryFragment
import cn.meldeno.sigap.module.document.detail.fragment.DocContentFragment
import cn.meldeno.sigap.module.document.helper.DocDispatchManager
import cn.meldeno.sigap.module.document.nkto.OnWpsEventListener
import cn.meldeno.sigap.module.document.nkto.WpsHelper
import cn.meldeno.sigap.module.document.signing.DocPaperFragment
import cn.meldeno.sigap.module.document.widget.DocDetailQuitDialog
import cn.meldeno.sigap.router.Router
import cn.meldeno.sigap.ui.EmptyFragment
import cn.meldeno.sigap.ui.extensions.hide
import cn.meldeno.sigap.ui.extensions.show
import com.angcyo.tablayout.delegate.ViewPager1Delegate
import cn.meldeno.sigap.ui.widget.DrawableCenterTextView
import cn.meldeno.sigap.ui.widget.NoScrollViewPager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.angcyo.tablayout.DslTabLayout
import com.google.gson.Gson
import com.scwang.smart.refresh.header.MaterialHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import dagger.android.AndroidInjection
import javax.inject.Inject
import kotlin.jvm.JvmField

@Route(path = "/document/detail")
class DocNiZhiDetailActivity : BaseMVPActivity<DocDetailContract.View, DocDetailPresenter>(), DocDetailContract.View, OnWpsEventListener {

	/**
	 * Filled from the "oa_document" router extra. onCreate replaces it with an id-only DocItem
	 * when the "id" extra is present.
	 */
	@Autowired(name = "oa_document")
	@JvmField
	var document: DocItem? = null

	@Autowired(name = "id")
	@JvmField
	var documentId: String? = null

	@Inject
	lateinit var me: UserMe

	@Inject
	lateinit var gson: Gson

	@Inject
	lateinit var authManager: AuthManager

	@Inject
	lateinit var attachmentDownloader: AttachmentDownloader

	/**
	 * When true, finish skips the unsaved-edit check and first asks DocDispatchManager to refresh,
	 * based on docFrom.
	 */
	var allowFinish = false
	private var wpsHelper: WpsHelper? = null

	private var currentDoc: DocDetail? = null // 记录当前正在阅读哪个公文的详情

	override fun getLayoutId(): Int = R.layout.document_activity_detail_nizhi

	/**
	 * Passed to requestDetail and to every page's arguments. In finish, a value of 1 coming from
	 * "doc_nizhi_home" selects refreshSecondAndReload.
	 */
	@Autowired(name = "tab")
	@JvmField
	var tab: Int = 1

	@Autowired(name = "from_document")
	@JvmField
	var docFrom: String? = "others_path"

	/**
	 * Attached to each tab header view. Returning true consumes the touch, so tabs cannot be
	 * switched while the approval chain page at position 3 is in edit mode. The listener returns
	 * false if there is no adapter or no such page.
	 */
	val touchListener = View.OnTouchListener { _, event ->
		val viewPager = findViewById<NoScrollViewPager>(R.id.vpContent)
		val page3 = viewPager.adapter?.instantiateItem(viewPager, 3) as? DocApprovalChainFragment
		page3?.let {
			val isEdit = it.getEditEnabled()
			if (isEdit) {
				toast("请先保存办理流程")
			}
			isEdit
		} ?: false
	}

	private fun setupViews() {
		findViewById<AppCompatImageView>(R.id.btnBack).setOnClickListener {
			onBackPressed()
		}

		val viewPager = findViewById<NoScrollViewPager>(R.id.vpContent)
		val tabLayout = findViewById<DslTabLayout>(R.id.headerTabLayout)
		// Binds the tab layout to the pager so that selecting a tab and paging stay in step.
		ViewPager1Delegate.install(viewPager, tabLayout)

		findViewById<SmartRefreshLayout>(R.id.refreshLayout).refreshHeader.let { it as MaterialHeader }
				.setColorSchemeResources(R.color.basePrimaryColor)
		// Pull-to-refresh reloads the detail, and finishLoading ends the refresh animation.
		findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener {
			//请求数据
			loadDetail()
		}

	}

	fun onReload() {
		loadDetail()
	}

	/**
	 * Forwards WPS progress to the content page at position 1.
	 */
	override fun onProgressChanged(progress: Float) {
		val viewPager = findViewById<NoScrollViewPager>(R.id.vpContent)
		val page1 = viewPager.adapter?.instantiateItem(viewPager, 1) as? DocContentFragment
		page1?.updateProgress(progress)
	}

	fun onLoadingRetry(): View {
		return findViewById<SmartRefreshLayout>(R.id.refreshLayout)
	}

	/**
	 * The error and loading views apply only until a first detail arrives. After that, reloads are
	 * shown only by the refresh header.
	 */
	override fun isErrorViewEnabled(): Boolean {
		return currentDoc == null
	}

	override fun finish() {
		if (allowFinish) {
			when (docFrom) {
				"doc_home" -> {
					DocDispatchManager.refresh()
				}

				"doc_nizhi_home" -> {
					if (tab == 1) {
						DocDispatchManager.refreshSecondAndReload()
					} else {
						DocDispatchManager.refreshSecond()
					}
				}
			}
			super.finish()
			return
		}
		// The dialog either leaves without saving or opens WPS to save. Choosing WPS does not
		// close the screen.
		if (wpsHelper?.hasUnsavedEdit() == true) {
			DocDetailQuitDialog(
					this@DocNiZhiDetailActivity,
					onSure = {
						super.finish()
					},
					onWps = {
						wpsHelper?.openWpsToSave()
					}).show("温馨提示", "若您直接离开，您刚刚在线编辑的内容将不被保存，是否前往WPS保存您已编辑的内容？")
		} else {
			super.finish()
		}
	}

	/**
	 * Sends nothing when neither the "oa_document" nor the "id" extra was supplied.
	 */
	fun loadDetail() {
		document?.let {
			presenter.requestDetail(it.id, tab, it.tabType, scopeProvider)
		}
	}

	override fun getHostActivity(): Activity {
		return this
	}

	/**
	 * Hides the refreshable content and shows the withdraw layout with the message. Its button
	 * goes to the main screen and then runs through finish.
	 */
	override fun onError(msg: String?) {
		showContentView()
		findViewById<View>(R.id.layoutWithdraw).show()
		findViewById<SmartRefreshLayout>(R.id.refreshLayout).hide()

		findViewById<TextView>(R.id.tvErr).let {
			it.text = msg
		}

		findViewById<DrawableCenterTextView>(R.id.btnJump).let {
			it.setOnClickListener {
				Router.navigateToMain()
				finish()
			}
		}
	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		val viewPager = findViewById<NoScrollViewPager>(R.id.vpContent)
		// Gives the result to every page that is a BaseFragment, then to wpsHelper.
		// instantiateItem may create a page that was not yet created.
		for (i in 0 until (viewPager.adapter?.count ?: 0)) {
			(viewPager.adapter?.instantiateItem(viewPager, i) as? BaseFragment)?.let {
				it.onActivityResult(requestCode, resultCode, data)
			}
		}

		wpsHelper?.onActivityResult(requestCode, resultCode, data)

	}

	override fun onCreate(savedInstanceState: Bundle?) {
		// Injection runs first, then ARouter fills the @Autowired fields, which the steps below
		// read.
		AndroidInjection.inject(this)
		super.onCreate(savedInstanceState)
		ARouter.getInstance().inject(this)

		// 这里处理两个ID的兼容 一个是整个DocItem一个是仅仅Id
		documentId?.let {
			document = DocItem(id = it)
		}
		if (DeviceUtils.isSigningDevice(this) && DocConfig.isWpsEnabled()) {
			wpsHelper = WpsHelper(authManager, this@DocNiZhiDetailActivity, attachmentDownloader)
		}

		setupViews()
		loadDetail()
	}

	override fun onDestroy() {
		wpsHelper?.release()
		super.onDestroy()
	}

	override fun updateView(doc: DocDetail) {
		showContentView()
		findViewById<View>(R.id.layoutWithdraw).hide()
		// The non-null assertion holds because loadDetail only makes a request when document is
		// set. tabType is copied from the item that was sent with the request.
		doc.tabType = document!!.tabType
		currentDoc = doc
		// Stores the detail under this activity's class name with key "oa_document".
		Args.put(DocNiZhiDetailActivity::class.java.name, "oa_document", doc)

		findViewById<AppCompatTextView>(R.id.tvTitle).hide()
		findViewById<DslTabLayout>(R.id.headerTabLayout).show()

		val args = bundleOf("tab" to tab, "from_document" to docFrom)

		val viewPager = findViewById<NoScrollViewPager>(R.id.vpContent)
		// A limit of 4 with only 4 pages keeps every page alive, so instantiateItem returns
		// existing fragments.
		viewPager.setOffscreenPageLimit(4)
		// The adapter is built only on the first success. Later successes take the else branch and
		// update the existing pages.
		if (viewPager.adapter == null) {
			// Under this behavior only the visible page reaches resumed, so the other pages get
			// their update through pendingAction.
			viewPager.adapter = object : FragmentPagerAdapter(supportFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
				override fun getItem(position: Int): Fragment {
					return when (position) {
						0 -> DocPaperFragment.newInstance(args)
						1 -> DocContentFragment.newInstance(args)
						2 -> DocApprovalHistoryFragment.newInstance(args)
						3 -> DocApprovalChainFragment.newInstance(args)
						else -> EmptyFragment()
					}
				}

				override fun getCount(): Int {
					return 4
				}
			}
		} else {
			// The adapter is non-null here, so the loop covers all 4 positions.
			for (i in 0 until (viewPager.adapter?.count ?: 1)) {
				when (val entity = viewPager.adapter?.instantiateItem(viewPager, i) as BaseFragment) {
					is DocPaperFragment -> {
						if (entity.isResumed) {
							entity.refresh(doc)
						} else {
							// Assigning pendingAction replaces any earlier deferred action, so a
							// page that is not resumed applies only the latest detail.
							entity.pendingAction = {
								entity.refresh(doc)
							}
						}
					}

					is DocContentFragment -> {
						if (entity.isResumed) {
							entity.updateContent(doc)
						} else {
							entity.pendingAction = {
								entity.updateContent(doc)
							}
						}
					}

					is DocApprovalHistoryFragment -> {
						if (entity.isResumed) {
							entity.setHistory(doc.history)
						} else {
							entity.pendingAction = {
								entity.setHistory(doc.history)
							}
						}
					}

					is DocApprovalChainFragment -> {
						if (entity.isResumed) {
							entity.setChains(doc.approvalChains)
						} else {
							entity.pendingAction = {
								entity.setChains(doc.approvalChains)
							}
						}
					}
				}
			}
		}

		val headerTabLayout = findViewById<DslTabLayout>(R.id.headerTabLayout)
		// The listeners are attached again after every update to the tab header views.
		headerTabLayout.children.forEach {
			it.setOnTouchListener(touchListener)
		}
	}

	fun openAttachment(attachment: Attachment?) {
		if (attachment == null) return
		// Uses the WPS app when it is available and falls back to the in-app viewer otherwise.
		if (wpsHelper!!.isWpsAvailable()) {
			wpsHelper!!.openInWps(attachment, me)
		} else {
			wpsHelper!!.openInApp(attachment, me)
		}
	}


	/**
	 * Ends both the pull-to-refresh spinner and the loading view, whichever one was shown.
	 */
	override fun finishLoading() {
		findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
		dismissLoading()
	}

	/**
	 * Shows a full loading view only while no detail has been shown yet.
	 */
	override fun onLoadingStart() {
		if (isErrorViewEnabled()) {
			showLoading()
		}
	}

	/**
	 * The presenter downloads the file and replies through onAttachmentLoaded, which hands it to
	 * the content page at position 1.
	 */
	override fun onAttachmentSelected(attachment: Attachment) {
		presenter.downloadAttachment(attachment, scopeProvider)
	}

	override fun onAttachmentLoaded(attachment: Attachment) {
		val viewPager = findViewById<NoScrollViewPager>(R.id.vpContent)
		(viewPager.adapter?.instantiateItem(viewPager, 1) as? DocContentFragment)?.updateAttachment(attachment)
	}

	/**
	 * Each flag disables one gesture. For example, setScrollLocked(true, false) turns off
	 * pull-to-refresh but keeps page swiping.
	 */
	fun setScrollLocked(lockRefresh: Boolean, lockViewPager: Boolean) {
		findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableRefresh(!lockRefresh)
		findViewById<NoScrollViewPager>(R.id.vpContent).setScrollEnabled(!lockViewPager)
	}


}

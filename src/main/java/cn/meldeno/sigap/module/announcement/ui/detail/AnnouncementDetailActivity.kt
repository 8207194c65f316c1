/*
 * Shows one announcement's details, opened by route with an id, kind and accept flag. onCreate
 * wires the list and asks the presenter for the detail, and pull-to-refresh and retry make the
 * same request. The presenter answers through updateView, which rebuilds the flat items list of
 * rows, labels, attachments and an Int padding marker, and redraws it. Tapping the title row asks
 * the presenter to mark the item read, and the result comes back through onDetailUpdated or
 * onRefreshFailed. Read changes and load failures go out through AnnouncementEventManager.
 */
package cn.meldeno.sigap.module.announcement.ui.detail

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import cn.meldeno.sigap.base.component.viewbinding.BaseViewBindingMVPActivity
import cn.meldeno.sigap.common.attachment.Attachment
import cn.meldeno.sigap.module.announcement.AnnouncementEventManager
import cn.meldeno.sigap.module.announcement.R
import cn.meldeno.sigap.module.announcement.data.ADContent
import cn.meldeno.sigap.module.announcement.data.AnnouncementDetail
import cn.meldeno.sigap.module.announcement.databinding.AnnouncementDetailActivityBinding
import cn.meldeno.sigap.module.announcement.ui.ADetailContract
import cn.meldeno.sigap.module.announcement.ui.binders.ADFileEndPaddingItemBinder
import cn.meldeno.sigap.module.announcement.ui.binders.ADFileItemBinder
import cn.meldeno.sigap.module.announcement.ui.binders.ADFileLabelItemBinder
import cn.meldeno.sigap.module.announcement.ui.binders.ADHContentItemVieBinder
import cn.meldeno.sigap.module.announcement.ui.binders.ADHeadItemVieBinder
import cn.meldeno.sigap.module.announcement.ui.binders.ADVContentItemVieBinder
import cn.meldeno.sigap.ui.extensions.formatTime

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.drakeet.multitype.MultiTypeAdapter
import com.scwang.smart.refresh.header.MaterialHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout

import dagger.android.AndroidInjection

import kotlin.jvm.JvmField

import org.jetbrains.anko.startActivity

/**
 * The three route fields keep their defaults until ARouter.inject runs in onCreate, so they must
 * not be read earlier.
 */
@Route(path = "/announcement/detail")
class AnnouncementDetailActivity :
    BaseViewBindingMVPActivity<AnnouncementDetailActivityBinding, ADetailContract.View, cn.meldeno.sigap.module.announcement.ui.detail.ADPresenter>(),
    ADetailContract.View {
    //    通知编号
    @JvmField
    @Autowired(name = "id")
    var id: String = ""

    //    通知类型
    @JvmField
    @Autowired(name = "kind")
    var kind: String = "0"

    //    是否被接收
    @JvmField
    @Autowired(name = "accept")
    var accept: String = ""

    //    UI 数据集合
    private val items = mutableListOf<Any>()

    /**
     * The adapter holds the same list object as items, so rows are changed in items and then
     * announced with a notify call.
     */
    private val adapter = MultiTypeAdapter(items)
    /**
     * Stays null until the first updateView, so isDetailMissing tells a first load apart from a
     * refresh.
     */
    private var currentDetail: AnnouncementDetail? = null

    override fun isDetailMissing(): Boolean = currentDetail == null

    //    显示加载状态
    override fun showLoading() {
        // With no detail yet, the full-screen loading view is shown. Later, the base loading
        // indicator is skipped while the refresh header is already animating.
        if (isDetailMissing()) {
            showLoadingView()
            return
        }
        if (!binding.refreshLayout.isRefreshing && !binding.refreshLayout.isLoading)
            super.showLoading(null)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        // Must run before bindView and loadDetail, because both read kind, and loadDetail also
        // reads id.
        ARouter.getInstance().inject(this)
        bindView()
        loadDetail()
    }

    private fun bindView() {
        binding.refreshLayout.setEnableLoadMore(false)
        (binding.refreshLayout.refreshHeader as MaterialHeader).setColorSchemeResources(R.color.basePrimaryColor)
        binding.refreshLayout.setOnRefreshListener { onRefresh(it) }
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        // The adapter position decides the binder: position 0 always gets the head binder,
        // whichever ADContent is there. Every other ADContent goes to the horizontal or vertical
        // binder by isHorizontal.
        this.adapter
            .register(
                ADContent::class
            )
            .to(
                ADHeadItemVieBinder(kind),
                ADHContentItemVieBinder(),
                ADVContentItemVieBinder(),
            )
            .withKotlinClassLinker { index, content ->
                if (index == 0)
                    ADHeadItemVieBinder::class
                else
                    if (content.isHorizontal()) ADHContentItemVieBinder::class else ADVContentItemVieBinder::class
            }
        adapter.register(String::class.java, ADFileLabelItemBinder())
        adapter.register(Attachment::class.java, ADFileItemBinder())
        // The padding marker is stored boxed in a list of Any, so it is registered under the
        // object type Integer, not primitive int.
        adapter.register(Int::class.javaObjectType, ADFileEndPaddingItemBinder())
        binding.recyclerView.adapter = adapter
    }

    private fun onRefresh(it: RefreshLayout) {
        loadDetail()
    }

    private fun loadDetail() {
        // bindToLifecycle ties the request to this activity's lifecycle.
        presenter.loadDetail(kind, id, bindToLifecycle())
    }

    override fun getContentView(): View = binding.refreshLayout

    override fun updateView(announcementDetail: AnnouncementDetail) {
        showContentView()
        //        标记当前信息的已阅状态和之前的一致，回执
        currentDetail?.let {
            announcementDetail.setRead(it.isRead())
        }
        currentDetail = announcementDetail
        //        通知类型为 0、已阅且未接收时，需要刷新通知列表
        if (kind == "0" && announcementDetail.isRead() && accept == "0") {
            AnnouncementEventManager.notifyListChanged()
        }

        // The list is rebuilt in full on every update, in a fixed order: title, department,
        // content, receive status, attachments, start time and address.
        items.clear()
        if (announcementDetail.title.isNotEmpty()) {
            items.add(
                ADContent(
                    R.drawable.ic_tzbt, "通知标题", "【${announcementDetail.typeName()}】${announcementDetail.title}",
                    0,
                    affix = announcementDetail.hasAffix(),
                    onclick = {
//                        这次刷新是用来标记是否已阅的
                        presenter.markRead(announcementDetail.id, bindToLifecycle())
                    }
                )
            )
        }
        // The row shows only when departmentId is non-empty, but it displays departmentName.
        if (announcementDetail.departmentId().isNotEmpty()) {
            items.add(ADContent(R.drawable.ic_fbbm, "发布部门", hint = announcementDetail.departmentName(), icon = 0, horizontal = true))
        }
        if (announcementDetail.content().isNotEmpty()) {
            items.add(
                ADContent(
                    R.drawable.ic_nr, "内容", hint = announcementDetail.content(), icon = 0,
                    onclick = {
                        startActivity<AContentDetailActivity>("content" to announcementDetail.content())
                    }
                )
            )
        }
        // Only kind "1" gets a receive-status row, whose tap opens AReceivedDetailActivity for
        // this id.
        if (kind == "1") {
            items.add(
                ADContent(
                    R.drawable.ic_jsqk,
                    "接收情况",
                    hint = announcementDetail.receiveStatus().toString(),
                    horizontal = true,
                    onclick = { startActivity<AReceivedDetailActivity>("id" to announcementDetail.id) },
                    icon = R.drawable.jinru
                )
            )
        }
        announcementDetail.attachments().let {
            if (it.isNullOrEmpty().not()) {
                items.add("相关材料")
                items.addAll(announcementDetail.attachments())
                // The marker holds the list size at this point. For example, title, department and
                // content rows, plus the label and 3 attachments, give a value of 7.
                items.add(items.size)
            }
        }
        if (announcementDetail.startTime().isNotEmpty()) {
            items.add(
                ADContent(
                    R.drawable.ic_sj,
                    "开始时间",
                    hint = formatTime(announcementDetail.startTime()) ?: "",
                    icon = 0,
                )
            )
        }
        if (announcementDetail.address().isNotEmpty()) {
            items.add(ADContent(R.drawable.ic_dz, "地址", hint = announcementDetail.address(), icon = 0))
        }
        // The whole list is redrawn, because its row count and types may change.
        adapter.notifyDataSetChanged()
    }

    override fun onDetailUpdated(success: Boolean, message: String?) {
        // This expects the title row at position 0. If there is no title, the first ADContent row
        // is updated instead.
        val first = items.firstOrNull() as? ADContent
        first?.setRead(success)
        message?.run {
            showToast(this)
        }
        // Only the head row is redrawn, and the list listeners hear of it only when marking
        // succeeded.
        adapter.notifyItemChanged(0)
        if (success) {
            AnnouncementEventManager.notifyListChanged()
        }
    }

    override fun onRefreshFailed(message: String?) {
        val missing = isDetailMissing()
        // With nothing loaded, the error view replaces the page. Otherwise the content stays, the
        // head row is unchecked, and currentDetail is marked unread, so the next updateView
        // carries false over.
        if (missing) {
            showErrorView(
                message,
                R.drawable.icon_load_error
            )
        } else {
            message?.run {
                showToast(this)
            }
            val first = items.firstOrNull() as? ADContent
            first?.setChecked(false)
            currentDetail!!.setRead(false)
            adapter.notifyItemChanged(0)
        }
        // Load failure is reported in both branches.
        AnnouncementEventManager.notifyLoadFailed()
    }

    override fun showLoadError(message: String?) {
        // Always replaces the page with the error view, even when a detail is already shown.
        showErrorView(message, R.drawable.icon_load_error)
        AnnouncementEventManager.notifyLoadFailed()
    }

    override fun showError(message: String?) {
        showErrorView(message, R.drawable.icon_load_error)
        AnnouncementEventManager.notifyLoadFailed()
    }

    override fun onRetry() {
        loadDetail()
    }

    override fun finishLoading() {
        // Also stops the refresh header, which the base call does not end.
        super.finishLoading()
        binding.refreshLayout.finishRefresh()
    }
}

/*
 * Fragment version of the list base. When the view is created, it builds the adapter over items
 * and wires the refresh layout and the recycler view, but only if they are already assigned by
 * then. Requests go through loadData2, reached from loadData, from pull-to-refresh, or from
 * reloadData. reloadData holds the request back until the fragment is resumed. Results flow
 * through onDataLoaded or onPagedDataLoaded into items and the adapter, and the view cache is
 * dropped along with the fragment's view.
 */
package cn.meldeno.sigap.base.component

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.meldeno.sigap.base.R
import cn.meldeno.sigap.base.http.IApiPage
import com.drakeet.multitype.MultiTypeAdapter
import com.scwang.smart.refresh.header.MaterialHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.uber.autodispose.ScopeProvider
import javax.inject.Inject

/**
 * 描述: 列表Fragment基类
 */
abstract class BaseMVPListFragment<V : BaseView, P : BasePresenter<V>> : BaseFragment(), BaseView {
    @Inject
    lateinit var presenter: P

    private val viewCache: MutableMap<Int, View> = mutableMapOf()

    val items = mutableListOf<Any>()

    lateinit var rvAdapter: RecyclerView.Adapter<*>

    lateinit var refreshLayout: SmartRefreshLayout
    lateinit var recyclerView: RecyclerView

    var currentPage = BaseMVPListActivity.FIRST_PAGE

    protected open fun createAdapter(): RecyclerView.Adapter<*> {
        return MultiTypeAdapter(items)
    }

    open fun createLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(context)
    }

    open fun isListEmpty(): Boolean {
        return items.isEmpty()
    }

    override val scopeProvider: ScopeProvider
        get() = untilDestroyScopeProvider

    /**
     * 重新刷新
     */
    open fun reloadData() {
        // Rows are cleared and redrawn only once recyclerView exists. A fragment that is not yet
        // resumed stores the request in pendingAction instead of starting it.
        if (::recyclerView.isInitialized) {
            items.clear()
            recyclerView.adapter?.notifyDataSetChanged()
        }
        if (isResumed) {
            loadData2()
        } else {
            pendingAction = { loadData2() }
        }
    }

    /**
     * 请求页面数据
     */
    abstract fun loadData2()

    /**
     * 请求页面数据
     */
    override fun loadData() {
        // The base class's loadData runs before the subclass request. Pull-to-refresh calls
        // loadData2 directly and skips it.
        super.loadData()
        loadData2()
    }

    override fun showMessage(message: String) {
        showToast(message)
    }


    /**
     * 数据加载成功 非分页（决定刷新结果）
     *
     * @param data      网络请求响应类
     * @param isRefresh 是否为刷新（清空原有数据）
     * @param R         泛型实体
     */
    fun <R : Any> onDataLoaded(data: IApiPage<R>, isRefresh: Boolean) {
        hideLoading()
        val refresh = data.list.isNotEmpty()
        updateItemsFromPage(data, refresh, isRefresh)
        if (::refreshLayout.isInitialized) {
            // Load-more is on whenever the page has any items, with no page-size check. A short
            // last page leaves it on until an empty page arrives and turns it off.
            refreshLayout.setEnableLoadMore(!data.list.isNullOrEmpty())
        }
        if (isListEmpty()) {
            showEmptyView()
        }
    }

    /**
     * 请求成功 多页
     *
     * @param data       响应类
     * @param targetPage 当前页
     * @param <R>        泛型
     */
    fun <R : Any> onPagedDataLoaded(data: IApiPage<R>, targetPage: Int) {
        hideLoading()
        val refresh = data.pageNum < data.totalPages
        updateItems(data, targetPage, refresh)
        // currentPage only rises, except that page 1 resets it, so load-more after a refresh asks
        // for page 2.
        if (data.pageNum > currentPage) {
            currentPage = data.pageNum
        }
        if (data.pageNum == 1) {
            currentPage = 1
        }
        if (::refreshLayout.isInitialized) {
            refreshLayout.setEnableLoadMore(if (data.pageNum < data.totalPages) true else false)
        }
        if (isListEmpty()) {
            showEmptyView()
        }
    }

    open fun updateItems(data: IApiPage<*>, targetPage: Int, hasLoaderMore: Boolean) {
        var isClear = false
        // The first page clears items. isClear is true only if rows existed, so loading into an
        // empty list uses a range insert at position 0.
        if (targetPage == BaseMVPListActivity.FIRST_PAGE) {
            isClear = items.isNotEmpty()
            items.clear()
        }
        items.addAll(data.list)
        if (isClear) {
            rvAdapter.notifyDataSetChanged()
        } else {
            // The range starts at the old size. For example, 15 rows plus 5 new ones inserts
            // positions 15 to 19.
            rvAdapter.notifyItemRangeInserted(items.size - data.list.size, data.list.size)
        }
    }

    open fun updateItemsFromPage(data: IApiPage<*>, hasLoaderMore: Boolean, isRefresh: Boolean) {
        // With isRefresh, the page replaces all rows and the list is redrawn; otherwise the page
        // is appended.
        if (isRefresh) {
            items.clear()
        }
        items.addAll(data.list)
        if (isRefresh) {
            rvAdapter.notifyDataSetChanged()
        } else {
            rvAdapter.notifyItemRangeInserted(items.size - data.list.size, data.list.size)
        }
    }

    override fun showEmptyView() {
        showEmptyView(text = null)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (::presenter.isInitialized) {
            presenter.dispose()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Building the adapter waits until the view exists, so refreshLayout and recyclerView can
        // be assigned from it first. hasAdapter reports whether this step has run.
        rvAdapter = createAdapter()
        if (rvAdapter is MultiTypeAdapter) {
            val adapter = rvAdapter as MultiTypeAdapter
            onAdapterReady(adapter)
        }
        if (::refreshLayout.isInitialized) {
            /**
             * 设置刷新控件应用样式
             */
            (refreshLayout.refreshHeader as MaterialHeader).setColorSchemeResources(R.color.basePrimaryColor)
            refreshLayout.setEnableAutoLoadMore(false)
            refreshLayout.setOnRefreshListener { //刷新
                loadData2()
            }
            refreshLayout.setOnLoadMoreListener { //加载更多
                // Load-more asks for the page after the highest one received.
                onLoadMore(currentPage + 1)
            }
        }
        if (::recyclerView.isInitialized) {
            recyclerView.layoutManager = createLayoutManager()
            recyclerView.adapter = rvAdapter
        }
    }

    /**
     * 配置适配器
     * 配置完毕接口
     *
     * @param adapter 适配器
     */
    open fun onAdapterReady(adapter: MultiTypeAdapter) {

    }

    open fun stopRefresh() {
        if (::refreshLayout.isInitialized) {
            refreshLayout.closeHeaderOrFooter()
        }
    }

    override fun finishLoading() {
        if (::refreshLayout.isInitialized) {
            refreshLayout.finishRefresh()
            refreshLayout.finishLoadMore()
        }
        super.dismissProgressAsync()
    }

    override fun onLoadingStart() {
        // With an empty list, the start of loading shows the content state here instead of a
        // loading view.
        if (isListEmpty()) {
            showContent()
        }
    }

    override fun onError(msg: String?) {
        // Null or empty messages are ignored, so no toast and no error view appear.
        if (msg.isNullOrEmpty()) {
            return
        }
        showToast(msg)
        if (isListEmpty()) {
            showErrorView()
        }
    }

    fun hasAdapter(): Boolean {
        return ::rvAdapter.isInitialized
    }

    fun clearViewCache() {
        viewCache.clear()
    }

    fun findCachedView(viewId: Int): View? {
        // The lookup goes through the fragment's view. While view is null, null is returned and
        // nothing is cached.
        return viewCache.getOrPut(viewId) { view?.findViewById(viewId) ?: return null }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cached views belong to the destroyed hierarchy, so they are dropped here.
        clearViewCache()
    }
}

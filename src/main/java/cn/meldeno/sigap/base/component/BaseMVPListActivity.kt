/*
 * Base class for list screens. After the content view is set, it runs initView, builds an adapter
 * over the shared items list, and wires the refresh layout and the recycler view if initView
 * assigned them. Results come back through onDataLoaded or onPagedDataLoaded. Both update items,
 * notify the adapter, switch load-more on or off and show the empty view when nothing is left.
 * currentPage follows the highest page received, and load-more asks for the page after it.
 */
package cn.meldeno.sigap.base.component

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
 * 描述: 列表界面基类
 */
abstract class BaseMVPListActivity<V : BaseView, P : BasePresenter<V>> : BaseActivity(), BaseView {

    @Inject
    lateinit var presenter: P

    private val viewCache: MutableMap<Int, View> = mutableMapOf()

    /**
     * The default MultiTypeAdapter is built over this list, so the update methods change it in
     * place and then notify the adapter.
     */
    val items = arrayListOf<Any>()

    lateinit var rvAdapter: RecyclerView.Adapter<*>

    lateinit var refreshLayout: SmartRefreshLayout
    lateinit var recyclerView: RecyclerView

    var currentPage = FIRST_PAGE

    open fun createLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(this)
    }

    open fun isListEmpty(): Boolean {
        return items.isEmpty()
    }

    override fun showEmptyView() {
        showEmptyState()
    }

    override val scopeProvider: ScopeProvider
        get() = baseScopeProvider()

    /**
     * 页面初始化
     */
    abstract fun initView()

    /**
     * 请求页面数据
     */
    abstract fun loadData()

    /**
     * 重新刷新
     */
    override fun reloadData() {
        loadData()
    }

    override fun showMessage(message: String) {
        toast(message)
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
        val isList = data.list.isNotEmpty()
        // Load-more stays on only after a full page. With pageSize 20, a page of 20 items turns it
        // on, and a page of 7 or 0 turns it off.
        val refresh =
            if (!isList) false else if (data.list.size >= data.pageSize) true else false
        updateItemsFromPage(data, refresh, isRefresh)
        // refreshLayout exists only if initView assigned it, so each use is guarded.
        if (::refreshLayout.isInitialized) {
            refreshLayout.setEnableLoadMore(refresh)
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
        // currentPage only rises, except that page 1 resets it. After pages 1 to 3, a refresh that
        // returns page 1 sets it back to 1, so the next load-more asks for page 2.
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

    /**
     * 创建一个默认的适配器
     *
     * @return 返回一个空的适配器对象
     */
    protected open fun createAdapter(): RecyclerView.Adapter<*> {
        return MultiTypeAdapter(items)
    }

    override fun onContentChanged() {
        super.onContentChanged()
        // initView must run first so it can assign refreshLayout and recyclerView before they are
        // wired below; any left unassigned are skipped.
        initView()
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
                loadData()
            }
            refreshLayout.setOnLoadMoreListener { //加载更多
                onLoadMore(currentPage + 1)
            }
        }
        if (::recyclerView.isInitialized) {
            recyclerView.layoutManager = createLayoutManager()
            recyclerView.adapter = rvAdapter
        }
    }

    open fun updateItems(data: IApiPage<*>, targetPage: Int, hasLoaderMore: Boolean) {
        var isClear = false
        // A first page replaces the list. isClear is true only if old rows existed, so a first
        // load into an empty list still uses a range insert from position 0.
        if (targetPage == FIRST_PAGE) {
            isClear = items.isNotEmpty()
            items.clear()
        }
        items.addAll(data.list)
        if (isClear) {
            rvAdapter.notifyDataSetChanged()
        } else {
            // The inserted range starts at the old size. For example, 20 rows plus a page of 10
            // inserts positions 20 to 29.
            rvAdapter.notifyItemRangeInserted(items.size - data.list.size, data.list.size)
        }
    }

    open fun updateItemsFromPage(data: IApiPage<*>, hasLoaderMore: Boolean, isRefresh: Boolean) {
        // With isRefresh, the page replaces all rows and the list is fully redrawn; otherwise the
        // rows are appended.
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

    override fun onDestroy() {
        super.onDestroy()
        if (::presenter.isInitialized) {
            presenter.dispose()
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

    override fun finishLoading() {
        if (::refreshLayout.isInitialized) {
            refreshLayout.finishRefresh()
            refreshLayout.finishLoadMore()
        }
        super.dismissLoading()
    }

    override fun onLoadingStart() {
        if (isListEmpty()) {
            showLoading()
        }
    }

    /**
     * A null or empty message is dropped entirely, with no toast and no error view.
     */
    override fun onError(msg: String?) {
        if (msg.isNullOrEmpty()) {
            return
        }
        toast(msg)
        if (isListEmpty()) {
            showErrorView()
        }
    }

    fun clearViewCache() {
        viewCache.clear()
    }

    fun findCachedView(viewId: Int): View? {
        // The non-local return skips caching when the view is not found, so a later call looks it
        // up again. Views that are found stay cached until clearViewCache.
        return viewCache.getOrPut(viewId) { findViewById(viewId) ?: return null }
    }

    companion object {
        const val FIRST_PAGE = 1
    }
}

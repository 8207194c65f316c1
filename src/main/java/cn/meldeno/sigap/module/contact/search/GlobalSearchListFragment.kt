package cn.meldeno.sigap.module.contact.search

import android.content.Context
import android.view.View
import cn.meldeno.sigap.base.component.BasePresenter
import cn.meldeno.sigap.base.component.BaseView
import cn.meldeno.sigap.base.http.IApiPage
import cn.meldeno.sigap.common.R
import cn.meldeno.sigap.common.databinding.FragmentGlobalSearchListLayoutBinding
import cn.meldeno.sigap.module.contact.data.GlobalParams
import cn.meldeno.sigap.module.contact.data.GlobalRequest
import com.drakeet.multitype.MultiTypeAdapter
import dagger.android.support.AndroidSupportInjection

/**
 * A global search tab that lists one kind of hit a page at a time: with no keyword it asks for
 * one; a search starts at page 1, pulling down searches again and the end of the list loads the
 * next page.
 */
abstract class GlobalSearchListFragment<V : BaseView, P : BasePresenter<V>> :
    GlobalSearchTabFragment<FragmentGlobalSearchListLayoutBinding, V, P>() {

    protected val adapter = MultiTypeAdapter()
    private val items = mutableListOf<Any>()
    protected var keyword: String? = null
    private var page = 1
    private var refreshing = false

    /** Asks the presenter for [page] of the hits of [keyword]. */
    abstract fun request(keyword: String, page: Int)

    abstract fun clearResults()

    /** Registers the rows of the tab's hits on [adapter]. */
    abstract fun registerRows()

    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun getRecycleView(): View = binding.recycleSearch

    override fun initViews() {
        registerRows()
        adapter.items = items
        binding.recycleSearch.adapter = adapter
        binding.refreshLayout.setOnRefreshListener {
            refreshing = true
            page = 1
            send()
        }
        binding.refreshLayout.setOnLoadMoreListener {
            page++
            send()
        }
    }

    override fun showInitialState() {
        search(keyword)
    }

    fun search(keyword: String?) {
        this.keyword = keyword
        page = 1
        send()
    }

    private fun send() {
        val key = keyword
        if (key.isNullOrEmpty()) {
            clearResults()
            items.clear()
            adapter.notifyDataSetChanged()
            finishLoading()
            showEmpty("输入关键词开始搜索", R.drawable.pic_search_no_result)
            return
        }
        request(key, page)
    }

    /** The request of the search template for [action]: ten hits a page. */
    protected fun templateRequest(action: String, keyword: String, page: Int) =
        GlobalRequest(action, GlobalParams(size = 10, pageIndex = page, likeKeywords = keyword))

    /** Page 1 replaces the hits, a later page adds to them. */
    protected fun showPage(result: IApiPage<Any>, pageNo: Int) {
        refreshing = false
        if (pageNo == 1 && result.list.isEmpty()) {
            items.clear()
            adapter.notifyDataSetChanged()
            showEmpty("暂无搜索结果", R.drawable.pic_search_no_result)
            return
        }
        showContent()
        if (pageNo == 1) items.clear()
        items.addAll(result.list)
        binding.refreshLayout.setEnableLoadMore(result.currentPage < result.totalPages)
        adapter.notifyDataSetChanged()
    }

    /** The keyword led somewhere: it goes into the history. */
    protected fun keepKeyword() {
        keyword?.let { searchActivity?.saveSearchHistory(it) }
    }

    override fun onLoadingStart() {
        if (page == 1 && !refreshing) showLoading()
    }

    override fun finishLoading() {
        binding.refreshLayout.finishRefresh()
        binding.refreshLayout.finishLoadMore()
    }
}

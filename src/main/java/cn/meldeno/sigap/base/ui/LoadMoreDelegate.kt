package cn.meldeno.sigap.base.ui

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.meldeno.sigap.base.http.IApiPage

/**
 * Asks its subject for the next page when a list is scrolled to its last row, while more pages
 * remain and no page is loading.
 */
class LoadMoreDelegate(private val subject: LoadMoreSubject) {

    interface LoadMoreSubject {
        fun onLoadMore(page: Int)
    }

    private var currentPage = 1
    private var hasMore = true
    private var loading = false

    fun attach(recyclerView: RecyclerView) {
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val manager = recyclerView.layoutManager as? LinearLayoutManager ?: return
                val itemCount = manager.itemCount
                if (dy > 0 && !loading && hasMore && itemCount > 0 &&
                    manager.findLastVisibleItemPosition() >= itemCount - 1
                ) {
                    loading = true
                    subject.onLoadMore(currentPage + 1)
                }
            }
        })
    }

    /** A page arrived: it is now the current one, and more follow while it is not the last. */
    fun notifyData(data: IApiPage<*>) {
        currentPage = data.pageNum
        hasMore = data.pageNum < data.totalPages
        loading = false
    }

    fun finishLoadMore() {
        loading = false
    }
}

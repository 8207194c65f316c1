/*
 * Shows one of four paged document lists, picked by a category number stored in the fragment
 * arguments. onCreate reads that category and onAdapterReady registers the matching row binder.
 * The first load, retry, load-more and finish-event refresh all go through loadPage. loadPage
 * calls the presenter method for the category and passes the host activity's search keyword. Pages
 * come back through showPage into onPagedDataLoaded. A finish event from DocDispatchManager
 * reloads page 1 at once, or later if the list isn't visible yet.
 */
package cn.meldeno.sigap.module.document.nizhi.list

import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.core.os.bundleOf

import cn.meldeno.sigap.base.component.BaseMVPListFragment
import cn.meldeno.sigap.base.http.ApiPage
import cn.meldeno.sigap.module.document.DocSearchBaseActivity
import cn.meldeno.sigap.module.document.R
import cn.meldeno.sigap.module.document.data.DocItem
import cn.meldeno.sigap.module.document.helper.DocDispatchManager
import cn.meldeno.sigap.module.document.openDocumentDetail
import cn.meldeno.sigap.router.Router

import com.drakeet.multitype.MultiTypeAdapter

import dagger.android.support.AndroidSupportInjection

class DocumentNiZhiListFragment : BaseMVPListFragment<DocumentNiZhiListContract.View, DocumentNiZhiListPresenter>(),
    DocumentNiZhiListContract.View {
    /**
     * Each factory stores one of these numbers under ARG_CATEGORY. The same number later picks the
     * presenter call and the row binder, and is forwarded to Router.openDocumentDetail.
     */
    companion object {
        private const val ARG_CATEGORY = "category"
        private const val CATEGORY_TODO = 1
        private const val CATEGORY_ONGOING = 3
        private const val CATEGORY_DONE = 2
        private const val CATEGORY_FINISHED = 14
        fun newFinishedInstance() = DocumentNiZhiListFragment().apply {
            arguments = bundleOf(ARG_CATEGORY to CATEGORY_FINISHED)
        }
        fun newDoneInstance() = DocumentNiZhiListFragment().apply {
            arguments = bundleOf(ARG_CATEGORY to CATEGORY_DONE)
        }
        fun newOngoingInstance() = DocumentNiZhiListFragment().apply {
            arguments = bundleOf(ARG_CATEGORY to CATEGORY_ONGOING)
        }
        fun newTodoInstance() = DocumentNiZhiListFragment().apply {
            arguments = bundleOf(ARG_CATEGORY to CATEGORY_TODO)
        }
    }
    /**
     * This stays -1 until onCreate runs. Any value that matches no constant makes loadPage and
     * onAdapterReady do nothing.
     */
    private var category: Int = -1
    private fun loadPage(page: Int) {
        // The keyword is read on every load, so a changed search keyword applies to the next page
        // request. Hosts that aren't a DocSearchBaseActivity send an empty keyword.
        val keyword = (activity as? DocSearchBaseActivity)?.keyword ?: ""
        when (category) {
            CATEGORY_TODO -> presenter.loadTodo(untilDestroyScopeProvider, page, keyword)
            CATEGORY_ONGOING -> presenter.loadOngoing(untilDestroyScopeProvider, page, keyword)
            CATEGORY_DONE -> presenter.loadDone(untilDestroyScopeProvider, page, keyword)
            CATEGORY_FINISHED -> presenter.loadFinished(untilDestroyScopeProvider, page, keyword)
        }
    }
    override fun onAdapterReady(adapter: MultiTypeAdapter) {
        when (category) {
            CATEGORY_TODO -> adapter.register(DocItem::class.java, DocumentItemViewBinderTodo{
                Router.openDocumentDetail(it, category, "doc_nizhi_home")
            })
            // The ongoing and finished lists both use DocumentItemViewBinderFinish. In every
            // binder, a tap opens the detail screen with the item, this fragment's category and a
            // fixed source tag.
            CATEGORY_ONGOING -> adapter.register(DocItem::class.java, DocumentItemViewBinderFinish{
                Router.openDocumentDetail(it, category, "doc_nizhi_home")
            })
            CATEGORY_DONE -> adapter.register(DocItem::class.java, DocumentItemViewBinderDone{
                Router.openDocumentDetail(it, category, "doc_nizhi_home")
            })
            CATEGORY_FINISHED -> adapter.register(DocItem::class.java, DocumentItemViewBinderFinish{
                Router.openDocumentDetail(it, category, "doc_nizhi_home")
            })
        }
    }
    override fun getLayoutId(): Int = R.layout.document_fragment_list
    override fun initView(rootView: View) {
        recyclerView = rootView.findViewById(R.id.recyclerView)
        refreshLayout = rootView.findViewById(R.id.refreshLayout)
    }
    override fun onLoadingRetry() {
        loadPage(1)
    }
    override fun shouldLoadData(): Boolean {
        return false
    }
    override fun showPage(tasks: ApiPage<DocItem>, page: Int) {
        onPagedDataLoaded(tasks, page)
    }
    override fun onAttach(context: Context) {
        // Dagger injection runs before super.onAttach, which is the order dagger.android uses for
        // fragments.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Bundle.getInt returns 0 for a missing key, so only null arguments yield -1. In both
        // cases no category matches.
        category = arguments?.getInt(ARG_CATEGORY) ?: -1
        DocDispatchManager.observeFinish(
            onFinishValue = {
                refreshWhenReady()
            },
            scopeProvider = untilDestroyScopeProvider
        )
    }
    // Refreshes now if the list is shown, otherwise defers the refresh until it is.
    private fun refreshWhenReady() {
        // Assigning pendingAction replaces any earlier pending refresh. Several finish events that
        // arrive while the list is hidden therefore lead to a single page-1 reload.
        if (!isVisible || !recyclerView.isAttachedToWindow) {
            pendingAction = {
                stopRefresh()
                loadPage(1)
            }
        } else {
            stopRefresh()
            loadPage(1)
        }
    }
    override fun onLoadMore(page: Int) {
        loadPage(page)
    }
    override fun loadData2() {
        loadPage(1)
    }
}

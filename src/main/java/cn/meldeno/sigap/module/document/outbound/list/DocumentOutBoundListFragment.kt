/*
 * Shows one outbound list as pages loaded through DocumentOutBoundListPresenter; the list is
 * chosen by a kind stored in the fragment's arguments. Every load reads the host's current search
 * keyword, so a reload after the keyword changes shows new results. First loads, retries and
 * refresh events ask for page 1, and the base's load-more asks for later pages. Each result
 * returns to the base's paging through showPage.
 */
package cn.meldeno.sigap.module.document.outbound.list

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import cn.meldeno.sigap.base.component.BaseMVPListFragment
import cn.meldeno.sigap.base.http.ApiPage
import cn.meldeno.sigap.module.document.DocSearchBaseActivity
import cn.meldeno.sigap.module.document.R
import cn.meldeno.sigap.module.document.data.DocDispatchItem
import cn.meldeno.sigap.module.document.helper.DocDispatchManager
import cn.meldeno.sigap.module.document.openDispatchDetail
import cn.meldeno.sigap.router.Router
import com.drakeet.multitype.MultiTypeAdapter
import dagger.android.support.AndroidSupportInjection

/**
 * One tab of the outbound home: drafts, dispatches to send, sent ones or disused ones, for the
 * host's keyword; a row opens the dispatch detail.
 */
class DocumentOutBoundListFragment :
    BaseMVPListFragment<DocumentOutBoundListContract.View, DocumentOutBoundListPresenter>(),
    DocumentOutBoundListContract.View {

    /**
     * Used until onCreate reads the arguments, and kept when none were given.
     */
    private var kind = KIND_TODO

    private fun loadPage(page: Int) {
        // Any host that is not a DocSearchBaseActivity searches with an empty keyword.
        val keyword = (activity as? DocSearchBaseActivity)?.keyword ?: ""
        presenter.loadPage(untilDestroyScopeProvider, kind, keyword, page)
    }

    override fun onAttach(context: Context) {
        // Injection comes before super.onAttach, as dagger-android expects for fragments, so the
        // injected presenter is set before the base class runs.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Falls back to KIND_TODO only when there are no arguments at all; a bundle without the
        // key makes getInt return 0, which is KIND_DRAFT.
        kind = arguments?.getInt(ARG_KIND) ?: KIND_TODO
        // A dispatch changed, disused or recovered in its detail moves between these lists.
        DocDispatchManager.observeRefresh(
            onRefreshFourthTintValue = { reloadData() },
            scopeProvider = untilDestroyScopeProvider
        )
    }

    override fun getLayoutId(): Int = R.layout.document_fragment_list

    override fun initView(view: View) {
        recyclerView = view.findViewById(R.id.recyclerView)
        refreshLayout = view.findViewById(R.id.refreshLayout)
    }

    override fun onAdapterReady(adapter: MultiTypeAdapter) {
        adapter.register(DocDispatchItem::class.java, DocDispatchItemViewBinder {
            // The list's kind is passed to the detail along with the id.
            Router.openDispatchDetail(it.id, kind)
        })
    }

    override fun showPage(data: ApiPage<DocDispatchItem>, page: Int) {
        onPagedDataLoaded(data, page)
    }

    /** Loads when the page is resumed (the base loads on resume only for false). */
    override fun shouldLoadData(): Boolean = false

    override fun onLoadingRetry() {
        loadPage(1)
    }

    override fun onLoadMore(page: Int) {
        loadPage(page)
    }

    override fun loadData2() {
        loadPage(1)
    }

    companion object {
        private const val ARG_KIND = "kind"
        const val KIND_DRAFT = 0
        const val KIND_TODO = 1
        const val KIND_DONE = 2
        /**
         * KIND_WRITTEN has no branch of its own in the presenter and falls to its else case, the
         * disused list.
         */
        const val KIND_WRITTEN = 3

        /**
         * Private, so the four factories below are the only way to create the fragment with a
         * kind.
         */
        private fun of(kind: Int) = DocumentOutBoundListFragment().apply {
            arguments = bundleOf(ARG_KIND to kind)
        }

        fun newDraftList() = of(KIND_DRAFT)
        fun newTodoList() = of(KIND_TODO)
        fun newDoneList() = of(KIND_DONE)
        fun newWrittenList() = of(KIND_WRITTEN)
    }
}

/*
 * One paged list, with every load going through loadPage. loadPage takes the keyword from the host
 * when the host is a DocSearchBaseActivity, and asks the presenter for that page under
 * untilDestroyScopeProvider. The presenter answers through showPage, which passes the page to the
 * base class's onPagedDataLoaded. Retry and loadData2 request page 1, onLoadMore requests later
 * pages, and any DocDispatchManager refresh calls reloadData. The type comes from the arguments in
 * onCreate, and injection runs in onAttach before super.
 */
package cn.meldeno.sigap.module.document.incoming.list

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import cn.meldeno.sigap.base.component.BaseMVPListFragment
import cn.meldeno.sigap.base.http.ApiPage
import cn.meldeno.sigap.module.document.DocSearchBaseActivity
import cn.meldeno.sigap.module.document.R
import cn.meldeno.sigap.module.document.data.DocInComingItem
import cn.meldeno.sigap.module.document.helper.DocDispatchManager
import cn.meldeno.sigap.module.document.openIncomingDetail
import cn.meldeno.sigap.router.Router
import com.drakeet.multitype.MultiTypeAdapter
import dagger.android.support.AndroidSupportInjection

/**
 * One tab of the incoming home: the documents of its type (9 to do, 10 in progress, 11 finished,
 * 15 copied) for the host's keyword; a row opens the incoming detail on that type.
 */
class DocumentInComingListFragment :
    BaseMVPListFragment<DocumentInComingListContract.View, DocumentInComingListPresenter>(),
    DocumentInComingListContract.View {

    /**
     * This is the default of 9 used when the fragment has no arguments at all.
     */
    private var type = 9

    private fun loadPage(page: Int) {
        // A different host activity, or a null keyword, sends an empty keyword.
        val keyword = (activity as? DocSearchBaseActivity)?.keyword ?: ""
        presenter.loadPage(untilDestroyScopeProvider, type, keyword, page)
    }

    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The default is replaced only when arguments exist. A bundle without the ARG_TYPE key
        // makes getInt return 0, not 9.
        type = arguments?.getInt(ARG_TYPE) ?: 9
        // Handling a document elsewhere changes which list holds it.
        DocDispatchManager.observeRefresh(
            onRefreshValue = { reloadData() },
            onRefreshThirdTintValue = { reloadData() },
            scopeProvider = untilDestroyScopeProvider
        )
    }

    override fun getLayoutId(): Int = R.layout.document_fragment_list

    override fun initView(view: View) {
        recyclerView = view.findViewById(R.id.recyclerView)
        refreshLayout = view.findViewById(R.id.refreshLayout)
    }

    override fun onAdapterReady(adapter: MultiTypeAdapter) {
        // The click lambda reads type at tap time, so it opens the detail with the type set in
        // onCreate.
        adapter.register(DocInComingItem::class.java, DocInComingItemViewBinder {
            Router.openIncomingDetail(it.id, type, parent = "doc_sw_home")
        })
    }

    override fun showPage(data: ApiPage<DocInComingItem>, page: Int) {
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
        private const val ARG_TYPE = "type"

        /**
         * The type is stored in the arguments under ARG_TYPE rather than in a field. The fragment
         * manager keeps the arguments, so onCreate reads the same type back after recreation.
         */
        fun newInstance(type: Int) = DocumentInComingListFragment().apply {
            arguments = bundleOf(ARG_TYPE to type)
        }
    }
}

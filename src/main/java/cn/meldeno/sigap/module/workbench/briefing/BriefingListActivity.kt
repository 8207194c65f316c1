/*
 * Lists briefings page by page through BriefingListPresenter, which calls back onBriefingsLoaded
 * or onError. The first load and pull-to-refresh ask for page 1, and scrolling to the list's
 * bottom asks for the next page while hasMore is set. The briefings list is the adapter's items,
 * so each page is added to it in place and the adapter is told to redraw. A tap on a row routes to
 * the detail screen with the briefing's id, file name and link.
 */
package cn.meldeno.sigap.module.workbench.briefing

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.meldeno.sigap.base.RoutingTable
import cn.meldeno.sigap.base.component.BaseMVPActivity
import cn.meldeno.sigap.base.http.ApiPage
import cn.meldeno.sigap.module.workbench.R
import cn.meldeno.sigap.module.workbench.WorkbenchRowBinder
import cn.meldeno.sigap.module.workbench.databinding.WorkbenchActivityCommonListBinding
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.drakeet.multitype.MultiTypeAdapter
import dagger.android.AndroidInjection

/**
 * The briefings, newest first and paged; a tap opens the briefing.
 */
@Route(path = RoutingTable.Workbench.BRIEFING)
class BriefingListActivity : BaseMVPActivity<BriefingListContract.View, BriefingListPresenter>(),
    BriefingListContract.View {

    private lateinit var binding: WorkbenchActivityCommonListBinding
    private val adapter = MultiTypeAdapter()
    private val briefings = mutableListOf<Briefing>()
    /**
     * page is the last page shown, as the server reported it; hasMore says whether a further page
     * exists.
     */
    private var page = 1
    private var hasMore = false

    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        binding = WorkbenchActivityCommonListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.workbenchCommonTitlebarList.setTitle(getString(R.string.workbench_briefing))
        adapter.register(Briefing::class.java, WorkbenchRowBinder<Briefing>({ it.title }, { it.createTime }) {
            ARouter.getInstance().build(RoutingTable.Workbench.BRIEFING_DETAIL)
                .withString(RoutingTable.WorkbenchParams.BRIEFING_ID_KEY, it.id)
                .withString(RoutingTable.WorkbenchParams.ORIGINAL_NAME_KEY, it.originalName)
                .withString(RoutingTable.WorkbenchParams.LINK_KEY, it.link)
                .navigation(this)
        })
        adapter.items = briefings
        binding.workbenchCommonRvList.layoutManager = LinearLayoutManager(this)
        binding.workbenchCommonRvList.adapter = adapter
        binding.workbenchCommonRvList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // canScrollVertically(1) is false once the list is at its bottom. onScrolled fires
                // many times there, but load clears hasMore, so only one request goes out.
                if (hasMore && !recyclerView.canScrollVertically(1)) load(page + 1)
            }
        })
        binding.workbenchCommonSrlList.setOnRefreshListener { load(1) }
        load(1)
    }

    private fun load(target: Int) {
        // Only a successful answer sets hasMore again, so after an error no more pages load until
        // a refresh succeeds.
        hasMore = false
        presenter.load(target)
    }

    override fun onBriefingsLoaded(page: ApiPage<Briefing>) {
        binding.workbenchCommonSrlList.isRefreshing = false
        // The server's currentPage decides, not the page asked for: page 1 replaces the list.
        // Example: currentPage 2 of totalPages 3 keeps hasMore true, while currentPage 3 of 3 sets
        // it false.
        if (page.currentPage <= 1) briefings.clear()
        briefings.addAll(page.list)
        this.page = page.currentPage
        hasMore = page.currentPage < page.totalPages
        adapter.notifyDataSetChanged()
    }

    override fun onError(message: String?) {
        binding.workbenchCommonSrlList.isRefreshing = false
        super.onError(message)
    }
}

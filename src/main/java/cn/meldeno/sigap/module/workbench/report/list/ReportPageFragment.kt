/*
 * Base for the two report tabs: each subclass gives the box string sent to DeskRepo.reports and
 * the read label shown in its rows. Rows show the title, then a line with the writer, time and
 * label; a tap opens the report detail by id. Page 1 loads each time the fragment resumes, so
 * returning from a detail screen shows fresh read states. Scrolling to the bottom loads the next
 * page.
 */
package cn.meldeno.sigap.module.workbench.report.list

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.meldeno.sigap.base.RoutingTable
import cn.meldeno.sigap.base.component.BaseFragment
import cn.meldeno.sigap.base.extensions.toast
import cn.meldeno.sigap.module.workbench.DeskRepo
import cn.meldeno.sigap.module.workbench.R
import cn.meldeno.sigap.module.workbench.WorkbenchRowBinder
import cn.meldeno.sigap.module.workbench.di.WorkbenchComponentHolder
import cn.meldeno.sigap.module.workbench.report.list.data.Report
import com.alibaba.android.arouter.launcher.ARouter
import com.drakeet.multitype.MultiTypeAdapter
import com.uber.autodispose.AutoDispose
import dagger.android.support.AndroidSupportInjection

/**
 * One tab of the report list: the reports of [box] ("send" or "receive"), paged; a tap opens the
 * report.
 */
abstract class ReportPageFragment(private val box: String) : BaseFragment() {

    private val adapter = MultiTypeAdapter()
    private val reports = mutableListOf<Report>()
    private var page = 1
    /**
     * hasMore is false while a request is pending and after a failure, which stops the scroll
     * listener from asking again.
     */
    private var hasMore = false

    /** The read state shown under a report's title. */
    abstract fun readLabel(report: Report): String

    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun getLayoutId(): Int = R.layout.workbench_fragment_report_list

    override fun initView(view: View) {
        adapter.register(Report::class.java, WorkbenchRowBinder<Report>(
            { it.title }, { "${it.createUser}  ${it.createTime}  ${readLabel(it)}" }) {
            ARouter.getInstance().build(RoutingTable.Workbench.REPORT_DETAIL)
                .withString("id", it.id).navigation(requireContext())
        })
        adapter.items = reports
        val list = view.findViewById<RecyclerView>(R.id.workbench_rv_report_list)
        list.layoutManager = LinearLayoutManager(requireContext())
        list.adapter = adapter
        list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (hasMore && !recyclerView.canScrollVertically(1)) load(page + 1)
            }
        })
    }

    override fun onResume() {
        super.onResume()
        load(1)
    }

    /** Loads page [target]; [done] runs when the answer is in. */
    fun load(target: Int, done: () -> Unit = {}) {
        hasMore = false
        deskRepo().reports(box, target)
            .`as`(AutoDispose.autoDisposable(untilDestroyScopeProvider))
            .subscribe({ result ->
                if (target == 1) reports.clear()
                reports.addAll(result.list)
                page = target
                hasMore = target < result.totalPages
                adapter.notifyDataSetChanged()
                done()
            }, { error ->
                toast(error.message.orEmpty())
                // done also runs on failure, so a caller's refresh spinner stops either way.
                done()
            })
    }

    private fun deskRepo(): DeskRepo = WorkbenchComponentHolder.workbenchComponent.deskRepo()
}

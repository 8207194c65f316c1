/*
 * Builds the report list screen: a title, a help text, and a ViewPager with the send and receive
 * tabs. The page fragments and the tab titles are listed in the same order, so one ViewPager index
 * picks both. Pull-to-refresh reloads only the current tab from page 1. It stops the spinner
 * through that load's done callback, which runs on success and on failure.
 */
package cn.meldeno.sigap.module.workbench.report.list

import android.os.Bundle
import cn.meldeno.sigap.base.RoutingTable
import cn.meldeno.sigap.base.component.BaseActivity
import cn.meldeno.sigap.module.workbench.R
import cn.meldeno.sigap.module.workbench.databinding.WorkbenchActivityReportListBinding
import cn.meldeno.sigap.module.workbench.report.list.receive.ReportReceiveFragment
import cn.meldeno.sigap.module.workbench.report.list.send.ReportSendFragment
import com.alibaba.android.arouter.facade.annotation.Route
import dagger.android.AndroidInjection

/**
 * The work reports: two tabs, the reports the user sent and those the user received; pulling down
 * reloads the shown tab.
 */
@Route(path = RoutingTable.Workbench.REPORT)
class ReportListActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        val binding = WorkbenchActivityReportListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.titleBar.setTitle(getString(R.string.workbench_report))
        binding.helpText.text = getString(R.string.workbench_report_help)
        // The fragments are kept in this list so the refresh listener can reach the one at the
        // current index.
        val pages = listOf<ReportPageFragment>(ReportSendFragment(), ReportReceiveFragment())
        binding.viewPager.adapter = binding.tabLayout.createPagerAdapter(
            supportFragmentManager,
            listOf(getString(R.string.workbench_report_send), getString(R.string.workbench_report_receive)),
            pages
        )
        binding.tabLayout.setupWithViewPager(binding.viewPager)
        binding.swipeRefresh.setOnRefreshListener {
            pages[binding.viewPager.currentItem].load(1) { binding.swipeRefresh.isRefreshing = false }
        }
    }
}

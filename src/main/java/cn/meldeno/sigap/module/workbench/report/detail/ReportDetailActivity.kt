/*
 * Loads one report by the "id" extra from the workbench repository, on start and on each
 * pull-to-refresh, then fills the title bar and the text views. The spinner stops on success and
 * on failure, and failures show the error message as a toast. When a load returns the report as
 * unread by the user, readReport is sent, and its answer, error included, is not used. A later
 * refresh shows whatever state the server then returns.
 */
package cn.meldeno.sigap.module.workbench.report.detail

import android.os.Bundle
import cn.meldeno.sigap.base.RoutingTable
import cn.meldeno.sigap.base.component.BaseActivity
import cn.meldeno.sigap.module.workbench.databinding.WorkbenchActivityReportDetailBinding
import cn.meldeno.sigap.module.workbench.di.WorkbenchComponentHolder
import cn.meldeno.sigap.module.workbench.report.list.data.ReceiveReadStatus
import cn.meldeno.sigap.module.workbench.report.list.data.Report
import com.alibaba.android.arouter.facade.annotation.Route
import com.uber.autodispose.AutoDispose
import dagger.android.AndroidInjection

/**
 * One work report (intent extra "id"): its title, writer, time, content and who of its receivers
 * read it. A received report that the user had not read is marked read.
 */
@Route(path = RoutingTable.Workbench.REPORT_DETAIL)
class ReportDetailActivity : BaseActivity() {

    private lateinit var binding: WorkbenchActivityReportDetailBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        binding = WorkbenchActivityReportDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.swipeRefresh.setOnRefreshListener { load() }
        load()
    }

    private fun load() {
        val repo = WorkbenchComponentHolder.workbenchComponent.deskRepo()
        val id = intent.getStringExtra("id").orEmpty()
        repo.report(id)
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe({ report ->
                binding.swipeRefresh.isRefreshing = false
                show(report)
                if (report.receiveRead == ReceiveReadStatus.UNREAD) {
                    repo.readReport(id).`as`(AutoDispose.autoDisposable(scopeProvider)).subscribe({}, {})
                }
            }, { error ->
                binding.swipeRefresh.isRefreshing = false
                toast(error.message.orEmpty())
            })
    }

    private fun show(report: Report) {
        binding.titleBar.setTitle(report.title)
        binding.topTitleText.text = report.title
        binding.topCreateUserText.text = report.createUser
        binding.timeDescribeText.text = report.createTime
        binding.topContentText.text = report.content
        // This is the receivers' overall read state label, for example PART_READ's label when only
        // some receivers have read the report.
        binding.topReceiveUserTitleText.text = report.isRead.label
        // Names are joined with 、, so readUsers [A, B] gives 已读：A、B, and an empty list leaves just
        // the prefix.
        binding.topReadUsersText.text = "已读：" + report.readUsers.joinToString("、")
        binding.topNoReadUsersText.text = "未读：" + report.noReadUsers.joinToString("、")
    }
}

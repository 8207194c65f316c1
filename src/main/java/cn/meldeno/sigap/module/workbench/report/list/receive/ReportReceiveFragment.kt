package cn.meldeno.sigap.module.workbench.report.list.receive

import cn.meldeno.sigap.module.workbench.report.list.ReportPageFragment
import cn.meldeno.sigap.module.workbench.report.list.data.Report

/** The reports sent to the user, with whether the user has read them. */
class ReportReceiveFragment : ReportPageFragment("receive") {
    override fun readLabel(report: Report): String = report.receiveRead.label
}

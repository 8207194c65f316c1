package cn.meldeno.sigap.module.workbench.report.list.send

import cn.meldeno.sigap.module.workbench.report.list.ReportPageFragment
import cn.meldeno.sigap.module.workbench.report.list.data.Report

/** The reports the user sent, with how far their receivers have read them. */
class ReportSendFragment : ReportPageFragment("send") {
    override fun readLabel(report: Report): String = report.isRead.label
}

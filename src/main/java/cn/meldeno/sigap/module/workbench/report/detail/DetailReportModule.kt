package cn.meldeno.sigap.module.workbench.report.detail

import dagger.Module

/**
 * The report detail screen's own bindings: it needs none beyond the workbench's (DeskRepo).
 */
@Module
class DetailReportModule

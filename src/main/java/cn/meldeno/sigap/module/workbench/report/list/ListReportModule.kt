package cn.meldeno.sigap.module.workbench.report.list

import dagger.Module

/**
 * The report list screens' own bindings: they need none beyond the workbench's (DeskRepo).
 */
@Module
class ListReportModule

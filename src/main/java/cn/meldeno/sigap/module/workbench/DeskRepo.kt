/*
 * Wraps each DeskApi call. extractData unwraps the ApiResult payload, extractSuccess turns the
 * empty result into a Boolean, and applySchedulers moves the work onto the SchedulersProvider's
 * threads. The paged lists all request PAGE_SIZE items per page, while the notification card
 * passes its own size.
 */
package cn.meldeno.sigap.module.workbench

import cn.meldeno.sigap.base.extensions.applySchedulers
import cn.meldeno.sigap.base.http.ApiPage
import cn.meldeno.sigap.base.http.extractData
import cn.meldeno.sigap.base.http.extractSuccess
import cn.meldeno.sigap.base.rx.SchedulersProvider
import cn.meldeno.sigap.core.data.WorkBenchNotification
import cn.meldeno.sigap.module.workbench.briefing.Briefing
import cn.meldeno.sigap.module.workbench.report.list.data.Report
import cn.meldeno.sigap.module.workbench.systemnotice.SystemNotice
import io.reactivex.Flowable
import javax.inject.Inject

/**
 * The workbench's data, delivered on the main thread.
 */
class DeskRepo @Inject constructor(
    private val deskApi: DeskApi,
    private val schedulersProvider: SchedulersProvider
) {

    fun notifications(size: Int): Flowable<ApiPage<WorkBenchNotification>> =
        deskApi.notifications(size).extractData().applySchedulers(schedulersProvider)

    fun systemNotices(page: Int): Flowable<ApiPage<SystemNotice>> =
        deskApi.systemNotices(page, PAGE_SIZE).extractData().applySchedulers(schedulersProvider)

    fun systemNotice(id: String): Flowable<SystemNotice> =
        deskApi.systemNotice(id).extractData().applySchedulers(schedulersProvider)

    fun briefings(page: Int): Flowable<ApiPage<Briefing>> =
        deskApi.briefings(page, PAGE_SIZE).extractData().applySchedulers(schedulersProvider)

    fun briefing(id: String): Flowable<Briefing> =
        deskApi.briefing(id).extractData().applySchedulers(schedulersProvider)

    /**
     * box goes into the request path as given, so it must be "send" or "receive", as
     * DeskApi.reports expects.
     */
    fun reports(box: String, page: Int): Flowable<ApiPage<Report>> =
        deskApi.reports(box, page, PAGE_SIZE).extractData().applySchedulers(schedulersProvider)

    fun report(id: String): Flowable<Report> =
        deskApi.report(id).extractData().applySchedulers(schedulersProvider)

    /**
     * The Boolean reflects the empty result's success state; there is no payload.
     */
    fun readReport(id: String): Flowable<Boolean> =
        deskApi.readReport(id).extractSuccess().applySchedulers(schedulersProvider)

    companion object {
        // Shared by systemNotices, briefings and reports, so every paged list here moves in steps
        // of 20 items.
        const val PAGE_SIZE = 20
    }
}

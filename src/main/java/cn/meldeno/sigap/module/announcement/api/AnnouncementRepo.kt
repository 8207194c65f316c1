/*
 * Wraps AnnouncementApi so each call yields only its data (through extractData) or a success flag
 * (through extractSuccess), and subscribes on the io scheduler.
 */
package cn.meldeno.sigap.module.announcement.api

import cn.meldeno.sigap.base.http.ApiPage
import cn.meldeno.sigap.base.http.extractData
import cn.meldeno.sigap.base.http.extractSuccess
import cn.meldeno.sigap.base.rx.SchedulersProvider
import cn.meldeno.sigap.module.announcement.data.AnnouncementDetail
import cn.meldeno.sigap.module.announcement.data.AnnouncementReceiver
import io.reactivex.Flowable
import javax.inject.Inject

/** Announcements; calls run on the io scheduler, callers pick where results arrive. */
class AnnouncementRepo @Inject constructor(
    private val announcementApi: AnnouncementApi,
    private val schedulersProvider: SchedulersProvider
) {

    /**
     * Pages always hold 20 items; the caller passes only the page number.
     */
    fun page(kind: String, page: Int): Flowable<ApiPage<AnnouncementDetail>> =
        announcementApi.page(kind, page, 20).extractData().subscribeOn(schedulersProvider.io())

    /**
     * Takes kind before id, the reverse of the order in AnnouncementApi.detail.
     */
    fun detail(kind: String, id: String): Flowable<AnnouncementDetail> =
        announcementApi.detail(id, kind).extractData().subscribeOn(schedulersProvider.io())

    /**
     * Emits whether the server accepted the read mark.
     */
    fun markRead(id: String): Flowable<Boolean> =
        announcementApi.read(id).extractSuccess().subscribeOn(schedulersProvider.io())

    fun receivers(id: String): Flowable<List<AnnouncementReceiver>> =
        announcementApi.receivers(id).extractData().subscribeOn(schedulersProvider.io())
}

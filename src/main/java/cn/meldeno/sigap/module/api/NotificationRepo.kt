/*
 * Wraps the notification calls. Each call unwraps the server result and subscribes on the io
 * scheduler, leaving the observing scheduler to the caller.
 */
package cn.meldeno.sigap.module.api

import cn.meldeno.sigap.base.http.ApiPage
import cn.meldeno.sigap.base.http.extractData
import cn.meldeno.sigap.base.http.extractSuccess
import cn.meldeno.sigap.base.rx.SchedulersProvider
import cn.meldeno.sigap.module.data.IgsNotification
import io.reactivex.Flowable
import javax.inject.Inject

/**
 * The user's notifications; calls run on the io scheduler, callers pick where results arrive.
 */
class NotificationRepo @Inject constructor(
    private val notificationApi: NotificationApi,
    private val schedulersProvider: SchedulersProvider
) {

    /**
     * Pages hold PAGE_SIZE notices; sinceId passes through unchanged, and null sets no bound.
     */
    fun fetch(type: String, sinceId: Int?, page: Int): Flowable<ApiPage<IgsNotification>> =
        notificationApi.notices(type, sinceId, page, PAGE_SIZE).extractData().subscribeOn(schedulersProvider.io())

    /** Whether [noticeUserId] has unread notifications. */
    fun hasUnread(noticeUserId: String): Flowable<Boolean> =
        notificationApi.unread(noticeUserId).extractData().map { it.unRead > 0 }.subscribeOn(schedulersProvider.io())

    /**
     * The read call's outcome comes out as a Boolean.
     */
    fun markRead(id: String): Flowable<Boolean> =
        notificationApi.read(id).extractSuccess().subscribeOn(schedulersProvider.io())

    /**
     * Works like markRead, but for every notification at once.
     */
    fun markAllRead(): Flowable<Boolean> =
        notificationApi.readAll().extractSuccess().subscribeOn(schedulersProvider.io())

    companion object {
        // Sent as the size of every page fetch.
        const val PAGE_SIZE = 20
    }
}

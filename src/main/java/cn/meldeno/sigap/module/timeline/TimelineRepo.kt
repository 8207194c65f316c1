/*
 * Wraps each TimelineApi call for the timeline feature and returns it as a Flowable. Each method
 * builds its request payload, calls the matching api method, and passes the result through
 * unwrapData, or through toSuccess in the case of delete. The paged list calls always send the
 * literal 10 after the page number, so callers choose only the page and the filters. Most methods
 * also apply the injected SchedulersProvider through applySchedulers. One instance is shared per
 * TimelineScope.
 */
package cn.meldeno.sigap.module.timeline

import cn.meldeno.sigap.auth.data.User
import cn.meldeno.sigap.base.extensions.applySchedulers
import cn.meldeno.sigap.base.http.ApiPage
import cn.meldeno.sigap.base.http.toSuccess
import cn.meldeno.sigap.base.http.unwrapData
import cn.meldeno.sigap.base.rx.SchedulersProvider
import cn.meldeno.sigap.module.contact.data.GlobalRequest
import cn.meldeno.sigap.module.timeline.data.Timeline
import cn.meldeno.sigap.module.timeline.data.TimelineLikePayload
import cn.meldeno.sigap.module.timeline.data.TimelineListPayload
import cn.meldeno.sigap.module.timeline.data.TimelineNotify
import cn.meldeno.sigap.module.timeline.data.TimelineNotifyListPayload
import cn.meldeno.sigap.module.timeline.data.TimelineNotifyStatus
import cn.meldeno.sigap.module.timeline.data.TimelinePayload
import cn.meldeno.sigap.module.timeline.data.TimelinePraiseItem
import cn.meldeno.sigap.module.timeline.data.TimelinePraiseListPayload
import cn.meldeno.sigap.module.timeline.data.TimelineTag
import cn.meldeno.sigap.module.timeline.di.TimelineScope
import io.reactivex.Flowable
import javax.inject.Inject

@TimelineScope
class TimelineRepo @Inject constructor(private val api: TimelineApi, private val schedulers: SchedulersProvider) {
    /**
     * Every argument has a default (page 1 and empty strings for tagId, userId and maxId), so
     * list() with no arguments requests the first page with no filter values set.
     */
    fun list(page : Int = 1, tagId:String = "", userId : String = "", maxId : String = "") : Flowable<ApiPage<Timeline>> =
        api.list(TimelineListPayload(page, 10, tagId, userId, maxId))
            .unwrapData().applySchedulers(schedulers)

    fun getTimelinePraiseList(contentId:String = "", page: Int =1) : Flowable<ApiPage<TimelinePraiseItem>> =
        api.praiseList(TimelinePraiseListPayload(page, 10, contentId))
            .unwrapData().applySchedulers(schedulers)

    /**
     * Like and dislike call the same api.like endpoint and differ only in the flag, which is 1
     * here and 0 in dislike. Both emit the User returned by the server.
     */
    fun like(id: String): Flowable<User> =
        api.like(TimelineLikePayload(id, 1))
            .unwrapData().applySchedulers(schedulers)

    fun dislike(id: String): Flowable<User> =
        api.like(TimelineLikePayload(id, 0))
            .unwrapData().applySchedulers(schedulers)

    fun tags(): Flowable<List<TimelineTag>> =
        api.tags().unwrapData().applySchedulers(schedulers)

    /**
     * Uses toSuccess instead of unwrapData, so subscribers get a Boolean instead of a data body.
     */
    fun delete(id: String): Flowable<Boolean> =
        api.delete(id).toSuccess().applySchedulers(schedulers)

    /**
     * Returns a TimelineApiPage, not the ApiPage used by the other paged calls.
     */
    fun listNotifies(page: Int = 1) : Flowable<TimelineApiPage<TimelineNotify>> =
        this.api.listNotifies(TimelineNotifyListPayload(page, 10)).unwrapData().applySchedulers(schedulers)

    fun notifyStatus(fromId : String, toId : String): Flowable<TimelineNotifyStatus> =
        this.api.notifyStatus(fromId, toId).unwrapData()

    fun timeline(id: String): Flowable<Timeline> = api.timeline(id).unwrapData().applySchedulers(schedulers)

    fun publish(payload: TimelinePayload): Flowable<Timeline> =
        api.publish(payload).unwrapData().applySchedulers(schedulers)

    /**
     * Unlike list, all paging and filter values come from the caller-built GlobalRequest.
     */
    fun timelinePageList(params: GlobalRequest): Flowable<ApiPage<Timeline>> =
        this.api.timelinePageList(params).unwrapData().applySchedulers(schedulers)

}

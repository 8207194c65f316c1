/*
 * Drives the timeline detail screen. Each action calls TimelineRepo, may update the passed
 * Timeline on success, reports through a View callback with the position it was given, and sends
 * an SaOnEvent for delete, like and unlike. Every request chain uses the view's scopeProvider
 * through view!!, so the view must be attached when an action starts. An ApiException with code
 * 4001 is handled apart from other failures in every action except delete. observeTimeline relays
 * TimelineSource events to the same View callbacks.
 */
package cn.meldeno.sigap.module.timeline.detail

import cn.meldeno.sigap.base.event.EventManager
import cn.meldeno.sigap.base.extensions.bindToView
import cn.meldeno.sigap.base.http.ApiException
import cn.meldeno.sigap.base.http.ApiPage
import cn.meldeno.sigap.module.timeline.TimelineCache
import cn.meldeno.sigap.module.timeline.TimelineRepo
import cn.meldeno.sigap.module.timeline.TimelineSource
import cn.meldeno.sigap.module.timeline.contentProperties
import cn.meldeno.sigap.module.timeline.data.Timeline
import cn.meldeno.sigap.module.timeline.trackLikeError
import cn.meldeno.sigap.module.timeline.updatePraise
import cn.meldeno.sigap.sa.SaOnEvent

import com.uber.autodispose.ScopeProvider
import com.uber.autodispose.autoDispose

import javax.inject.Inject

import timber.log.Timber

/**
 * The View is supplied by the binding in TimelineDetailModule; the repository, event source and
 * cache are injected alongside it.
 */
class TimelineDetailPresenter @Inject constructor(
    view: TimelineDetailContract.View,
    private val timelineRepo: TimelineRepo,
    private val timelineSource: TimelineSource,
    private val timelineCache: TimelineCache
) :
    TimelineDetailContract.Presenter<TimelineDetailContract.View>(view) {


    /**
     * 订阅Timeline的变化
     */
    fun observeTimeline(scopeProvider: ScopeProvider) {
        // Publish events are ignored. Like, unlike and delete events map one-to-one onto the view
        // callbacks without modifying the Timeline here.
        timelineSource.subscribe(
            scopeProvider,
            onPublish = { _ ->
            },
            onLike = { timeline, user, position ->
                view?.onLikeAdded(timeline, user, position)

            },
            onDislike = { timeline, user, position ->
                view?.onLikeRemoved(timeline, user, position)
            },
            onDelete = { timeline, position ->
                view?.onTimelineDeleted(timeline, position)
            }
        )

    }

    fun updateCache(data: Timeline) {
        Timber.d("updateCache called for timeline: ${data.id}")
        // view!! throws if this is called without a view. Whatever value the cache passes to the
        // callback is forwarded to EventManager.updatePraise.
        timelineCache.updateTimeline(data, view!!.scopeProvider) { it ->
            Timber.d("updateCache callback executed, calling EventManager.updatePraise")
            EventManager.updatePraise(it)
        }
    }

    /**
     * 删除
     */
    override fun deleteTimeline(timeline: Timeline, position: Int) {
        // On success, the delete tracking event is sent before the view removes the item and shows
        // its confirmation. Failures go to errorHandler instead of the 4001 branching used
        // elsewhere.
        timelineRepo.delete(timeline.id)
            .bindToView(view)
            .autoDispose(view!!.scopeProvider)
            .subscribe({ liked ->
                SaOnEvent("AppContentsdDelete", contentProperties(timeline.id, timeline.contentType)).apply {
                    currentPage = view?.pageName!!
                    track()
                }
                view?.onTimelineDeleted(timeline, position)
                view?.showMessage("已删除")
            }, errorHandler)
    }

    /**
     * 取消点赞
     */
    override fun unlikeTimeline(timeline: Timeline, position: Int) {
        timelineRepo.dislike(timeline.id)
            .bindToView(view)
            .autoDispose(view!!.scopeProvider)
            .subscribe({ user ->
                timeline.praiseStatus = "0"
                // The lookup by user id keeps count and list in step. If the returned user is in
                // praises, likesCount drops by one and the entry is removed, so a count of 5
                // becomes 4. If not, likesCount is reset to the list size, so 3 listed users gives
                // 3.
                val index = timeline.praises.indexOfFirst { it.id == user.id }
                if (index >= 0) {
                    timeline.likesCount = timeline.likesCount.dec()
                    timeline.praises.removeAt(index)

                } else {
                    timeline.likesCount = timeline.praises.size
                }
                view?.onLikeRemoved(timeline, user, position)

                SaOnEvent(
                    "AppcontentLike",
                    mapOf("like_status" to false, "content_id" to timeline.id, "content_type" to timeline.contentType)
                ).apply {
                    currentPage = view?.pageName!!
                    track()
                }
            }, { t: Throwable ->
                if (t is ApiException) {
                    // With code 4001, the view shows a notice and also treats the timeline as
                    // deleted through onTimelineDeleted. Any other error goes to onError.
                    if (t.code == 4001) {
                        view?.showMessage("该工作动态已删除")
                        //提醒删除了
                        view?.onTimelineDeleted(timeline, position)
                    } else {
                        view?.onError(t.localizedMessage)
                    }
                } else {
                    view?.onError(t.localizedMessage)
                }
            })
    }

    /**
     * like
     */
    override fun likeTimeline(timeline: Timeline, position: Int) {
        timelineRepo.like(timeline.id)
            .bindToView(view)
            .autoDispose(view!!.scopeProvider)
            .subscribe({ user ->
                timeline.praiseStatus = "1"
                val index = timeline.praises.indexOfFirst { it.id == user.id }
                // A user not yet in praises is appended and likesCount rises by one, so 5 becomes
                // 6. If the user is already listed, likesCount is instead reset to the list size,
                // so a repeated like does not add to it.
                if (index < 0) {
                    timeline.likesCount = timeline.likesCount.inc()
                    timeline.praises.add(user)
                } else {
                    timeline.likesCount = timeline.praises.size
                }
                view?.onLikeAdded(timeline, user, position)
                SaOnEvent(
                    "AppcontentLike",
                    mapOf("like_status" to true, "content_id" to timeline.id, "content_type" to timeline.contentType)
                ).apply {
                    currentPage = view?.pageName!!
                    track()
                }
            }, { t: Throwable ->
                trackLikeError(timeline.id)
                // trackLikeError runs first for every failure. Code 4001 then shows the exception
                // message via showErrorMessage and, unlike the unlike path, does not call
                // onTimelineDeleted.
                if (t is ApiException) {
                    if (t.code == 4001) {
                        view?.showErrorMessage(t.message)
                    } else {
                        view?.onError(t.localizedMessage)
                    }
                } else {
                    view?.onError(t.localizedMessage)
                }
            })
    }

    /**
     * 加载点赞的人
     */
    override fun loadPraises(timeline: Timeline, position: Int) {
        // The same position is sent to the repository request and is also placed in the built page
        // and in the view callback.
        timelineRepo.getTimelinePraiseList(timeline.id, position)
            .map { rawDataPage ->
                val items = rawDataPage.list.map {
                    // Each praise entry becomes its own Timeline. It takes the parent's id,
                    // author, content, likesCount and praises, and carries the entry as
                    // praiseItem. A raw page of 3 entries yields 3 such Timelines.
                    Timeline(
                        id = timeline.id,
                        createUser = timeline.createUser,
                        content = timeline.content,
                        praiseCount = timeline.likesCount,
                        praiseUsers = timeline.praises,
                        praiseItem = it
                    )
                }
                // Total and page size are taken from the raw page, so paging figures stay those of
                // the server response.
                ApiPage<Timeline>(items, rawDataPage.total, rawDataPage.pageSize, position)
            }
            .bindToView(view)
            .autoDispose(view!!.scopeProvider)
            .subscribe({ page ->
                view?.showPraiseList(page, position)
            }, { t: Throwable ->
                if (t is ApiException) {
                    if (t.code == 4001) {
                        view?.showErrorMessage(t.message)
                    } else {
                        view?.onError(t.localizedMessage)
                    }
                } else {
                    view?.onError(t.localizedMessage)
                }
            })
    }

    /**
     * 加载
     */
    override fun loadTimeline(id: String, scrollToBottom: Boolean) {
        // The fetched Timeline goes to showLikeState unchanged, together with scrollToBottom.
        timelineRepo.timeline(id)
            .bindToView(view)
            .autoDispose(view!!.scopeProvider)
            .subscribe({ data ->
                view?.showLikeState(data, scrollToBottom)
            }, { t: Throwable ->
                if (t is ApiException) {
                    // Code 4001 shows the exception message via showErrorMessage; all other
                    // failures go to onError.
                    if (t.code == 4001) {
                        view?.showErrorMessage(t.message)
                    } else {
                        view?.onError(t.localizedMessage)
                    }
                } else {
                    view?.onError(t.localizedMessage)
                }
            })
    }

}

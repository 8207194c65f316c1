/*
 * Drives a timeline list. It loads pages and likes, unlikes and deletes items through
 * TimelineRepo, then sends each result to the view, with a loading indicator and disposal tied to
 * the view's scope. Changes made elsewhere arrive through TimelineSource once observeTimeline is
 * called and reach the same view callbacks. A successful like, unlike or delete also records an
 * analytics event tagged with the view's page name. The view must still be attached when an
 * operation starts, because its scope is read with a non-null assertion.
 */
package cn.meldeno.sigap.module.timeline.list

import cn.meldeno.sigap.base.extensions.applyLoading
import cn.meldeno.sigap.base.http.ApiException
import cn.meldeno.sigap.module.timeline.TimelineRepo
import cn.meldeno.sigap.module.timeline.TimelineSource
import cn.meldeno.sigap.module.timeline.data.Timeline
import cn.meldeno.sigap.module.timeline.deleteEventProperties
import cn.meldeno.sigap.module.timeline.trackError
import cn.meldeno.sigap.sa.SaOnEvent
import com.uber.autodispose.AutoDispose.autoDisposable
import com.uber.autodispose.ScopeProvider
import javax.inject.Inject

internal class TimelineListPresenter @Inject internal constructor(
    view: TimelineListContract.View,
    private val timelineRepo: TimelineRepo,
    private val timelineSource: TimelineSource
) : TimelineListContract.Presenter<TimelineListContract.View>(view) {
    /**
     * The subscription lives only as long as the given scope. Publish events are ignored, so new
     * items are not added to the list here.
     */
    fun observeTimeline(scopeProvider: ScopeProvider) {
        timelineSource.subscribe(
            scopeProvider,
            onPublish = {},
            onLike = { timeline, user,position ->
                view?.onUserLiked(timeline, user,position)
            },
            onDislike = { timeline, user, position ->
                view?.onUserUnliked(timeline, user,position)
            },
            onDelete = { timeline, position ->
                view?.onTimelineDeleted(timeline,position)
            }
        )
    }


    override fun loadTimelines(id: String, maxId: String, refresh: Boolean) {
        timelineRepo.list(userId = id, maxId = maxId)
            .applyLoading( view)
            .`as`(autoDisposable(view!!.scopeProvider))
            .subscribe(
                {
                    // refresh is passed as clear, so the view decides whether earlier pages are
                    // discarded.
                    view?.onPageLoaded(it, refresh)
                },
                errorHandler
            )
    }

    override fun delete(timeline: Timeline, position: Int) {
        timelineRepo.delete(timeline.id)
            .applyLoading(view)
            .`as`(autoDisposable(view!!.scopeProvider))
            .subscribe({
                // The list is updated first. A confirmation message follows, and then the delete
                // event is recorded with the item's id and content type.
                view?.onTimelineDeleted(timeline,position)
                view?.showMessage("已删除")
                val event = SaOnEvent("AppContentsdDelete", deleteEventProperties(timeline.id,timeline.contentType))
                event.setCurrentPage(view!!.pageName())
                event.track()
            },errorHandler)

    }

    override fun dislike(timeline: Timeline, position: Int) {
        timelineRepo.dislike(timeline.id)
            .applyLoading(view)
            .`as`(autoDisposable(view!!.scopeProvider))
            .subscribe(
                {
                    view?.onUserUnliked(timeline, it,position)
                    // The user emitted by the repo is passed on with the position. The analytics
                    // event uses the same name as the like event, with like_status set to false.
                    val event = SaOnEvent("AppcontentLike", mapOf("like_status" to false, "content_id" to timeline.id, "content_type" to timeline.contentType))
                    event.setCurrentPage(view!!.pageName())
                    event.track()
                },{
                    // An ApiException with code 4001 is handled as if the item were gone: a
                    // message is shown and the row is removed through onTimelineDeleted. Any other
                    // error goes to onError.
                    if ((it as? ApiException)?.code == 4001){
                        view?.showMessage("该工作动态已删除")
                        view?.onTimelineDeleted(timeline, position)
                    }else{
                        view?.onError(it.localizedMessage)
                    }
                }
            )
    }

    override fun like(timeline: Timeline, position: Int) {
        timelineRepo.like(timeline.id)
            .applyLoading(  view)
            .`as`(autoDisposable(view!!.scopeProvider))
            .subscribe(
                {
                    view?.onUserLiked(timeline, it,position)
                    val event = SaOnEvent("AppcontentLike", mapOf("like_status" to true, "content_id" to timeline.id, "content_type" to timeline.contentType))
                    event.setCurrentPage(view!!.pageName())
                    event.track()
                },
                {
                    // Unlike dislike, a failed like is also reported through trackError before the
                    // same 4001 handling.
                    trackError(timeline.id)
                    if ((it as? ApiException)?.code == 4001){
                        view?.showMessage("该工作动态已删除")
                        view?.onTimelineDeleted(timeline, position)
                    }else{
                        view?.onError(it.localizedMessage)
                    }
                }
            )
    }
}

/*
 * Drives the exercise-cycle detail screen. Each contract action calls ExerciseCycleRepo, shows
 * loading on the view and ties the subscription to the view's scope provider. A successful like,
 * unlike or delete is tracked as an analytics event and forwarded to ExerciseCycleSource. Loaded
 * cycles are written into ExerciseCycleCache. observeExerciseCycle forwards source events back
 * into the view. All five contract actions dereference view with !!, so they must only be called
 * while a view is attached.
 */
package cn.meldeno.sigap.module.exerciseCycle.detail

import cn.meldeno.sigap.base.event.EventManager
import cn.meldeno.sigap.base.extensions.withLoading
import cn.meldeno.sigap.base.http.ApiException
import cn.meldeno.sigap.base.http.ApiPage
import cn.meldeno.sigap.module.exerciseCycle.ExerciseCycleCache
import cn.meldeno.sigap.module.exerciseCycle.ExerciseCycleRepo
import cn.meldeno.sigap.module.exerciseCycle.ExerciseCycleSource
import cn.meldeno.sigap.module.exerciseCycle.contentParams
import cn.meldeno.sigap.module.exerciseCycle.data.ExerciseCycle
import cn.meldeno.sigap.module.exerciseCycle.postPraiseUpdate
import cn.meldeno.sigap.module.exerciseCycle.reportLikeFailed

import com.uber.autodispose.ScopeProvider
import com.uber.autodispose.autoDispose

import javax.inject.Inject

class ExerciseCycleDetailPresenter @Inject constructor(
        view: ExerciseCycleDetailContract.View,
        private val repo: ExerciseCycleRepo,
        private val source: ExerciseCycleSource,
        private val cache: ExerciseCycleCache
) :
        ExerciseCycleDetailContract.Presenter<ExerciseCycleDetailContract.View>(view) {

    /**
     * Updates the cached cycle within the view's scope and hands the cache a callback that posts a
     * praise-update event through EventManager.
     */
    private fun updateCache(it: ExerciseCycle) {
        cache.updateTheExerciseCycle(it, view!!.scopeProvider) {
            EventManager.postPraiseUpdate(it)
        }
    }

    /**
     * Subscribes to the source for the given scope and forwards like, dislike and delete events to
     * the view only while one is attached. Publish events are received but not acted on.
     */
    fun observeExerciseCycle(scope: ScopeProvider) {

        source.subscribe(scope, onPublish = {

        }, onLike = { exerciseCycle, user ->
            view?.showLiked(exerciseCycle, user)
        }, onDislike = { exerciseCycle, user ->
            view?.showUnliked(exerciseCycle, user)
        }, onDelete = { exerciseCycle ->
            view?.removeCycle(exerciseCycle)
        })

    }

    /**
     * On success it tracks a delete event tagged with the view's page name, passes the cycle to
     * source.delete, removes it from this view and shows a fixed message. Any error goes to
     * errorHandler.
     */
    override fun delete(exerciseCycle: ExerciseCycle) {
        repo.isLikedByUser(exerciseCycle.id)
                .withLoading(view)
                .autoDispose(view!!.scopeProvider)
                .subscribe({
                    cn.meldeno.sigap.sa.SaOnEvent("AppContentsdDelete", contentParams(exerciseCycle.id, exerciseCycle.contentType)).apply {
                        this.currentPage = view!!.pageName
                    }.track()
                    source.delete(exerciseCycle)
                    view?.removeCycle(exerciseCycle)
                    view?.showMessage("已删除")
                }, errorHandler)
    }

    /**
     * On success the repo emits a User, and that value is passed to showUnliked, to source.dislike
     * and, with like_status false, to the analytics event.
     */
    override fun unlike(exerciseCycle: ExerciseCycle) {
        repo.unlikeExerciseCycle(exerciseCycle.id)
                .withLoading(view)
                .autoDispose(view!!.scopeProvider)
                .subscribe({
                    view?.showUnliked(exerciseCycle, it)
                    cn.meldeno.sigap.sa.SaOnEvent("AppcontentLike", mapOf(
                            "like_status" to false,
                            "content_id" to exerciseCycle.id,
                            "content_type" to exerciseCycle.contentType
                    )).apply {
                        currentPage = view!!.pageName
                    }.track()
                    source.dislike(exerciseCycle, it)
                }, {
                    // Error code 4001 shows a fixed message and removes the cycle from the view.
                    // Every other error goes to onError with its localized message.
                    if (it is ApiException && it.code == 4001) {
                        view?.showMessage("该动态已删除")
                        view?.removeCycle(exerciseCycle)
                    } else {
                        view?.onError(it.localizedMessage)
                    }
                })
    }

    /**
     * Same flow as unlike, but it calls showLiked and source.like, and tracks like_status true.
     */
    override fun like(exerciseCycle: ExerciseCycle) {
        repo.likeExerciseCycle(exerciseCycle.id)
                .withLoading(view)
                .autoDispose(view!!.scopeProvider)
                .subscribe({
                    view?.showLiked(exerciseCycle, it)
                    cn.meldeno.sigap.sa.SaOnEvent(
                            "AppcontentLike", mapOf(
                            "like_status" to true,
                            "content_id" to exerciseCycle.id,
                            "content_type" to exerciseCycle.contentType
                    )
                    ).apply {
                        currentPage = view!!.pageName
                    }.track()
                    source.like(exerciseCycle, it)
                }, {
                    // Runs for every failure, before the 4001 check. The unlike path makes no such
                    // report.
                    reportLikeFailed(exerciseCycle.id)
                    // Here 4001 shows the exception's own message and keeps the cycle on screen,
                    // whereas unlike removes it.
                    if (it is ApiException && it.code == 4001) {
                        view?.showErrorMessage(it.message)
                    } else {
                        view?.onError(it.localizedMessage)
                    }
                })
    }

    /**
     * The cache is updated before the detail is shown. The praise flag is passed through unchanged
     * as the view's praiseMode.
     */
    override fun loadCycle(id: String, praise: Boolean) {
        repo.getExerciseCycle(id)
                .withLoading(view)
                .autoDispose(view!!.scopeProvider)
                .subscribe({
                    updateCache(it)
                    view?.showCycleDetail(it, praise)
                },
                        {
                            if (it is ApiException && it.code == 4001) {
                                view?.showErrorMessage(it.message)
                            } else {
                                view?.onError(it.localizedMessage)
                            }
                        })
    }

    /**
     * The page argument, not a server value, becomes the ApiPage's page and is passed again to
     * showPraisePage, while total and pageSize come from the raw response. For page 2 with a raw
     * list of 10 items, the view gets 10 cycle copies with the same id, content, createTime,
     * praiseCount and praiseUsers, each differing only in praiseItem.
     */
    override fun loadPraises(exerciseCycle: ExerciseCycle, page: Int) {
        repo.loadPraiseList(exerciseCycle.id, page)
                // each praise entry is wrapped in a copy of the parent cycle's fields
                .map { raw ->
                    ApiPage(raw.list.map { item ->
                        ExerciseCycle(
                                exerciseCycle.id,
                                exerciseCycle.content,
                                exerciseCycle.createTime,
                                praiseCount = exerciseCycle.praiseCount,
                                praiseUsers = exerciseCycle.praiseUsers,
                                praiseItem = item
                        )
                    }, raw.total, raw.pageSize, page)
                }
                .withLoading(view)
                .autoDispose(view!!.scopeProvider)
                .subscribe({
                    view?.showPraisePage(it, page)
                }, {
                    // Same split as loadCycle: 4001 shows the exception message, other errors go
                    // to onError.
                    if (it is ApiException && it.code == 4001) {
                        view?.showErrorMessage(it.message)
                    } else {
                        view?.onError(it.localizedMessage)
                    }
                })
    }

}

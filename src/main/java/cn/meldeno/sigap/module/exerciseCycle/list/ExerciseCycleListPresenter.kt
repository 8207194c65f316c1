/*
 * Drives the exercise-cycle list screen by loading pages, liking, unliking and deleting entries
 * through ExerciseCycleRepo and reporting outcomes to the View. Each request is wrapped with
 * withView and bound by AutoDispose to the view's scopeProvider, so a view must be attached when a
 * request starts. Success handlers update the view and send a SaOnEvent tagged with the view's
 * pageName. Error handlers either go to errorHandler or treat API code 4001 as an entry that no
 * longer exists. Separately, observeExerciseCycle mirrors changes pushed by ExerciseCycleSource
 * into the same view methods.
 */
package cn.meldeno.sigap.module.exerciseCycle.list

import cn.meldeno.sigap.auth.data.User
import cn.meldeno.sigap.base.extensions.withView
import cn.meldeno.sigap.base.http.ApiException
import cn.meldeno.sigap.base.http.ApiPage
import cn.meldeno.sigap.module.exerciseCycle.ExerciseCycleRepo
import cn.meldeno.sigap.module.exerciseCycle.ExerciseCycleSource
import cn.meldeno.sigap.module.exerciseCycle.contentParams
import cn.meldeno.sigap.module.exerciseCycle.reportLikeFailed
import cn.meldeno.sigap.module.exerciseCycle.data.ExerciseCycle
import cn.meldeno.sigap.sa.SaOnEvent

import com.uber.autodispose.AutoDispose
import com.uber.autodispose.ScopeProvider

import io.reactivex.functions.Consumer

import javax.inject.Inject

/**
 * 动态列表
 */
class ExerciseCycleListPresenter @Inject constructor(
    view: ExerciseCycleListContract.View,
    private val repo: ExerciseCycleRepo,
    private val source: ExerciseCycleSource
) : ExerciseCycleListContract.Presenter<ExerciseCycleListContract.View>(view) {

    /** Keeps the list in sync with like, unlike and delete changes made elsewhere */
    fun observeExerciseCycle(scopeProvider: ScopeProvider) {
        // The first callback ignores its value, and the other three forward to showLiked,
        // showUnliked and removeExerciseCycle. Updates from ExerciseCycleSource therefore reach
        // the view through the same methods as this presenter's own results, for as long as the
        // given scope lives.
        source.subscribe(scopeProvider, { _ -> }, { exerciseCycle, user ->
            view?.showLiked(exerciseCycle, user)
        }, { exerciseCycle, user ->
            view?.showUnliked(exerciseCycle, user)
        }, { exerciseCycle ->
            view?.removeExerciseCycle(exerciseCycle)
        })
    }

    /**
     * isRefresh plays no part in the request and is only carried through to showPage.
     */
    override fun loadPage(id:String,maxId: String, isRefresh: Boolean) {
        repo.loadCycleList(userId = id, maxId = maxId)
            .withView(view)
            .`as`(AutoDispose.autoDisposable(view!!.scopeProvider))
            .subscribe(
                Consumer { onPageLoaded(this, isRefresh, it) },
                Consumer(this::onLoadError)
            )
    }

    /**
     * The Consumer passes this, so presenter and the receiver are the same object here.
     */
    private fun onPageLoaded(
        presenter: ExerciseCycleListPresenter,
        isRefresh: Boolean,
        page: ApiPage<ExerciseCycle>
    ) {
        presenter.view?.showPage(page, isRefresh)
    }

    /**
     * A failed load leaves the list untouched and goes to the base presenter's errorHandler.
     */
    private fun onLoadError(e: Throwable) {
        errorHandler(e)
    }


    /**
     * On success the repository emits a User, which is handed to showLiked together with the
     * entry.
     */
    override fun likeExerciseCycle(exerciseCycle: ExerciseCycle) {
        repo.likeExerciseCycle(exerciseCycle.id)
                .withView(view)
                .`as`(AutoDispose.autoDisposable(view!!.scopeProvider))
                .subscribe(
                        Consumer { onLikeSuccess(this, exerciseCycle, it) },
                        Consumer { onLikeError(exerciseCycle, this, it) }
                )
    }

    override fun unlikeExerciseCycle(exerciseCycle: ExerciseCycle) {
        repo.unlikeExerciseCycle(exerciseCycle.id)
                .withView(view)
                .`as`(AutoDispose.autoDisposable(view!!.scopeProvider))
                .subscribe(
                        Consumer { onUnlikeSuccess(this, exerciseCycle, it) },
                        Consumer { onUnlikeError(this, exerciseCycle, it) }
                )
    }

    override fun deleteExerciseCycle(exerciseCycle: ExerciseCycle) {
        repo.isLikedByUser(exerciseCycle.id).withView(view)
                .`as`(AutoDispose.autoDisposable(view!!.scopeProvider))
                .subscribe(
                        Consumer { onDeleteSuccess(this, exerciseCycle, it) },
                        Consumer(this::onDeleteError)
                )
    }

    private fun onDeleteError(e: Throwable) {
        errorHandler(e)
    }

    /**
     * result is not read: the entry is removed, a deletion message is shown, and then the event is
     * tracked.
     */
    private fun onDeleteSuccess(
            presenter: ExerciseCycleListPresenter,
            exerciseCycle: ExerciseCycle,
            result: Boolean
    ) {
        presenter.view?.removeExerciseCycle(exerciseCycle)
        presenter.view?.showMessage("已删除")
        SaOnEvent(
                "AppContentsdDelete", contentParams(exerciseCycle.id, exerciseCycle.contentType)
        ).apply {
            currentPage = presenter.view?.pageName!!
        }.track()
    }

    private fun onUnlikeSuccess(
            presenter: ExerciseCycleListPresenter,
            exerciseCycle: ExerciseCycle,
            newUser: User
    ) {
        presenter.view?.showUnliked(exerciseCycle, newUser)
        // The same AppcontentLike event is used for likes and unlikes; like_status false marks
        // this one as an unlike.
        SaOnEvent(
                "AppcontentLike", mapOf(
                "like_status" to false,
                "content_id" to exerciseCycle.id,
                "content_type" to exerciseCycle.contentType
        )
        ).apply {
            currentPage = presenter.view?.pageName!!
        }.track()
    }

    private fun onLikeSuccess(
            presenter: ExerciseCycleListPresenter,
            exerciseCycle: ExerciseCycle,
            newUser: User
    ) {
        presenter.view?.showLiked(exerciseCycle, newUser)
        SaOnEvent(
                "AppcontentLike", mapOf(
                "like_status" to true,
                "content_id" to exerciseCycle.id,
                "content_type" to exerciseCycle.contentType
        )
        ).apply {
            currentPage = presenter.view?.pageName!!
        }.track()
    }

    /**
     * The entry comes first here, unlike onUnlikeError, and the lambda in likeExerciseCycle passes
     * the arguments in this order.
     */
    private fun onLikeError(
            exerciseCycle: ExerciseCycle,
            presenter: ExerciseCycleListPresenter,
            e: Throwable
    ) {
        // Every like failure is reported before branching, including the 4001 case; unlike
        // failures are not reported.
        reportLikeFailed(exerciseCycle.id)
        // Code 4001 is handled as the entry no longer existing, so a message is shown and the
        // entry is dropped from the list instead of showing an error. Any other failure shows its
        // localizedMessage through onError.
        if (e is ApiException && e.code == 4001) {
            presenter.view?.showMessage("该动态已删除")
            presenter.view?.removeExerciseCycle(exerciseCycle)
            return
        }
        presenter.view?.onError(e.localizedMessage)
    }

    private fun onUnlikeError(
            presenter: ExerciseCycleListPresenter,
            exerciseCycle: ExerciseCycle,
            e: Throwable
    ) {
        // The same 4001 handling as for likes, but without calling reportLikeFailed.
        if (e is ApiException && e.code == 4001) {
            presenter.view?.showMessage("该动态已删除")
            presenter.view?.removeExerciseCycle(exerciseCycle)
            return
        }
        presenter.view?.onError(e.localizedMessage)
    }
}

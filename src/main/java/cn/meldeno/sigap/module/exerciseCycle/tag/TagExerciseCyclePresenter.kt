/*
 * Drives the exercise-cycle list for a tag. Each action calls the repository, runs the result
 * through applySchedulers and ties it to the view's scope with AutoDispose. On success it updates
 * the view, and delete, like and unlike also track an analytics event carrying the view's
 * pageName. observeExerciseCycle forwards like, unlike and removal events from the shared source,
 * so changes made elsewhere reach this view too. Every action method reads view!!.scopeProvider,
 * so the view must be attached when it is called.
 */
package cn.meldeno.sigap.module.exerciseCycle.tag

import cn.meldeno.sigap.base.extensions.applySchedulers
import cn.meldeno.sigap.base.http.ApiException
import cn.meldeno.sigap.base.http.ApiPage
import cn.meldeno.sigap.module.contact.data.GlobalParams
import cn.meldeno.sigap.module.contact.data.GlobalRequest
import cn.meldeno.sigap.module.exerciseCycle.ExerciseCycleRepo
import cn.meldeno.sigap.module.exerciseCycle.ExerciseCycleSource
import cn.meldeno.sigap.module.exerciseCycle.contentParams
import cn.meldeno.sigap.module.exerciseCycle.reportLikeFailed
import cn.meldeno.sigap.module.exerciseCycle.data.ExerciseCycle
import cn.meldeno.sigap.sa.SaOnEvent
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.ScopeProvider
import javax.inject.Inject

class TagExerciseCyclePresenter @Inject internal constructor(
	view: TagExerciseCycleContract.View,
	private val exerciseCycleRepo        : ExerciseCycleRepo,
	private val exerciseCycleSource      : ExerciseCycleSource
) : TagExerciseCycleContract.Presenter<TagExerciseCycleContract.View>(view) {

    /**
     * Of the four callbacks, the first is ignored and the other three are forwarded to the view;
     * the subscription lives as long as the given scope.
     */
    fun observeExerciseCycle(scopeProvider: ScopeProvider) {
        exerciseCycleSource.subscribe(
	        scopeProvider,
            {},
            { c, user -> view?.onLiked(c, user) },
            { c, user -> view?.onUnliked(c, user) },
            { view?.removeExerciseCycle(it) }
        )
    }

    override fun deleteExerciseCycle(exerciseCycle : ExerciseCycle) {
	    exerciseCycleRepo
		    .isLikedByUser(exerciseCycle.id)
		    .applySchedulers(view)
		    .`as`(AutoDispose.autoDisposable(view!!.scopeProvider))
		    .subscribe(
			    {
				    // When the repository call succeeds, the item is removed locally, a notice is
				    // shown and a delete event is tracked; failures go to the shared errorHandler.
				    view?.removeExerciseCycle(exerciseCycle)
				    view?.showMessage("已删除")
				    SaOnEvent(
					    "AppContentsdDelete",
					    contentParams(exerciseCycle.id, exerciseCycle.contentType)
				    ).also { e -> e.currentPage = view?.pageName!! }
					    .track()
			    },
			    errorHandler
		    )
    }

    override fun unlikeExerciseCycle(exerciseCycle : ExerciseCycle) {
	    exerciseCycleRepo
		    .unlikeExerciseCycle(exerciseCycle.id)
		    .applySchedulers(view)
		    .`as`(AutoDispose.autoDisposable(view!!.scopeProvider))
        .subscribe(
            {
                // The emitted value is passed on as the current user, so the view can update that
                // user's like state on the item.
                view?.onUnliked(exerciseCycle, it)
                SaOnEvent(
                    "AppcontentLike", mapOf("like_status" to false,
                    "content_id" to exerciseCycle.id,
                    "content_type" to exerciseCycle.contentType)
                ).also { e -> e.currentPage = view?.pageName!! }
                    .track()
            },
            { e -> onUnlikeError(exerciseCycle, e) }
        )
    }

	private fun onUnlikeError(exerciseCycle: ExerciseCycle, e: Throwable) {
		// An ApiException with code 4001 is handled by showing a notice and removing the item
		// instead of reporting an error; any other failure shows its localized message.
		if (e is ApiException && e.code == 4001) {
			view?.showMessage("该动态已删除")
			view?.removeExerciseCycle(exerciseCycle)
		} else view?.onError(e.localizedMessage)
	}

    override fun likeExerciseCycle(exerciseCycle : ExerciseCycle) {
	    exerciseCycleRepo
		    .likeExerciseCycle(exerciseCycle.id)
		    .applySchedulers(view)
		    .`as`(AutoDispose.autoDisposable(view!!.scopeProvider))
		    .subscribe(
			    {
				    view?.onLiked(exerciseCycle, it)
				    SaOnEvent(
					    "AppcontentLike", mapOf("like_status" to true,
					    "content_id" to exerciseCycle.id,
					    "content_type" to exerciseCycle.contentType)
				    ).also { e -> e.currentPage = view?.pageName!! }
					    .track()
			    },
			    { e -> onLikeError(exerciseCycle, e) }
		    )
    }

	private fun onLikeError(exerciseCycle: ExerciseCycle, e: Throwable) {
		// Unlike onUnlikeError, a failed like is reported before the error is shown to the user.
		reportLikeFailed(exerciseCycle.id)
		if (e is ApiException && e.code == 4001) {
			view?.showMessage("该动态已删除")
			view?.removeExerciseCycle(exerciseCycle)
		} else
			view?.onError(e.localizedMessage)
    }

	override fun loadPage(id: String, page: Int) {
		exerciseCycleRepo
			.searchCycles(GlobalRequest("workcircle_index_area_org_tag", GlobalParams(10, page, id)))
			// mark every item and carry the requested page number
			.map {
				it.list.forEach { ec -> ec.ifEsInfo = true }
				ApiPage(it.list, it.total, it.pageSize, page = page)
			}
			.applySchedulers(view)
			.`as`(AutoDispose.autoDisposable(view!!.scopeProvider))
			.subscribe({
						   // Page 1 is treated as a refresh and every later page is not; for
						   // example, loadPage(id, 3) calls showExerciseCyclePage with isRefresh
						   // false.
						   view?.showExerciseCyclePage(it, page == 1)
					   }, {
						   // API errors show their own message through onError; anything else
						   // falls back to errorHandler.
						   when (it) {
							   is ApiException -> view?.onError(it.message)
							   else -> errorHandler(it)
						   }
					   })
	}

	/**
	 * maxId is handed straight to loadCycleList, and the caller supplies isRefresh instead of
	 * having it derived from a page number as in loadPage.
	 */
	override fun loadExerciseCycles(tagId: String, maxId:String, isRefresh: Boolean) {
		exerciseCycleRepo
			.loadCycleList(tagId = tagId, maxId = maxId)
			.applySchedulers(view)
			.`as`(AutoDispose.autoDisposable(view!!.scopeProvider))
			.subscribe(
				{ view?.showExerciseCyclePage(it, isRefresh) },
				errorHandler
			)
	}
}

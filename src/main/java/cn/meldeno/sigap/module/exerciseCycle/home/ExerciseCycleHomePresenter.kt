/*
 * Runs the exercise cycle home feed: it loads pages of cycles from the repository, pairs them with
 * feed ads, shows them through the view and keeps a locally cached page in step. Refresh tries the
 * cache first and falls back to a network load with an empty max id. Only network pages loaded as
 * a refresh replace the cache. Like, unlike and the isLikedByUser check call the repository, then
 * update the view, send a tracking event and pass the change to ExerciseCycleSource.
 * observeExerciseCycle mirrors each source event into the view and into the cache, and every
 * request is bound to view.scopeProvider, so a view must be attached when these methods run.
 */
package cn.meldeno.sigap.module.exerciseCycle.home

import cn.meldeno.sigap.ad.AdRepo
import cn.meldeno.sigap.auth.data.User
import cn.meldeno.sigap.ad.FeedAds
import cn.meldeno.sigap.base.extensions.applySchedulers
import cn.meldeno.sigap.base.http.ApiException
import cn.meldeno.sigap.base.http.ApiPage
import cn.meldeno.sigap.module.exerciseCycle.ExerciseCycleCache
import cn.meldeno.sigap.module.exerciseCycle.ExerciseCycleRepo
import cn.meldeno.sigap.module.exerciseCycle.ExerciseCycleSource
import cn.meldeno.sigap.module.exerciseCycle.contentParams
import cn.meldeno.sigap.module.exerciseCycle.reportLikeFailed
import cn.meldeno.sigap.module.exerciseCycle.reportListFailed
import cn.meldeno.sigap.module.exerciseCycle.data.ExerciseCycle
import cn.meldeno.sigap.sa.SaOnEvent
import com.uber.autodispose.AutoDispose.autoDisposable
import com.uber.autodispose.ScopeProvider
import io.reactivex.Flowable
import io.reactivex.rxkotlin.zipWith
import javax.inject.Inject

class ExerciseCycleHomePresenter
@Inject constructor(view: ExerciseCycleHomeContract.View,
                    private val exerciseCycleRepo: ExerciseCycleRepo,
                    private val exerciseCycleSource: ExerciseCycleSource,
                    private val exerciseCycleCache: ExerciseCycleCache,
                    private val adRepo: AdRepo) : ExerciseCycleHomeContract.Presenter<ExerciseCycleHomeContract.View>(view) {

    // Applies one source event to the cache according to the action string; an action that matches
    // no branch changes nothing.
    private fun syncDb(action: String, exerciseCycle: ExerciseCycle, user: User?) {
        when (action) {
            "publish" -> {
                // 插入到已缓存的数据中
                exerciseCycleCache.loadFromCache(view!!.scopeProvider, object : ExerciseCycleCache.CacheListener {
                    // If the cache read fails, the published cycle is simply not inserted.
                    override fun onFailure() {
                    }

                    // The new cycle goes to index 0 of a copy of the cached list while total,
                    // pageSize and page stay as they were. For example, a cached list of 10
                    // becomes 11 with the same total, and the whole page is then written back. If
                    // the page or its list is null, the cache is left untouched. page!! cannot
                    // throw here, because a non-null list implies a non-null page.
                    override fun onResult(page: ApiPage<ExerciseCycle>?) {
                        val list = page?.list?.toMutableList()
                        if (list != null) {
                            list.add(0,exerciseCycle)
                            val newPage = ApiPage(
                                list,
                                page!!.total,
                                page.pageSize,
                                page.page
                            )
                            cachePage(newPage)
                        }
                    }

                    override fun save(ok: Boolean) {
                    }

                })
            }
            "like", "dislike" -> {
                // Both like and dislike rewrite the stored copy of the cycle, so the cache keeps
                // whatever like state the passed object carries.
                exerciseCycleCache.updateTheExerciseCycle(exerciseCycle, view!!.scopeProvider)

            }
            "delete" -> {
                exerciseCycleCache.deleteExerciseCycle(exerciseCycle, view!!.scopeProvider)
            }
        }
    }

    // Overwrites the whole cached page. It is called after a publish insert and after each
    // refreshed network page.
    private fun cachePage(page: ApiPage<ExerciseCycle>) {
        exerciseCycleCache.replaceCache(page, view!!.scopeProvider)
    }

    // Linear scan that matches by id and skips null entries. It returns the first matching index,
    // or -1 for an empty list or no match. With ids [a, null, b] and item b, the result is 2.
    private fun indexOfCycle(list: List<ExerciseCycle?>, item: ExerciseCycle): Int {
        list.forEachIndexed { index, it ->
            if (it?.id == item.id) return index
        }
        return -1
    }

    // The four lambdas pass "publish", "like", "dislike" and "delete" to syncDb, in that order.
    // Each one updates the view before syncing the cache.
    fun observeExerciseCycle(scopeProvider: ScopeProvider) {
        exerciseCycleSource.subscribe(scopeProvider, { it ->
            view?.showCycle(it)
            syncDb("publish", it, null)
        }, { it, user ->
            view?.showUnpraised(it, user)
            syncDb("like", it, user)
        }, { post, u ->
            view?.showPraised(post, u)
            syncDb("dislike", post, u)
        }, {
            view?.showCycleDetail(it)
            syncDb("delete", it, null)
        })
    }

    // The repository's Boolean result is handed to onDeleteSuccess, which removes the cycle from
    // the view and from the source. Errors go to the shared errorHandler.
    override fun onCycleLoad(exerciseCycle: ExerciseCycle) {
        exerciseCycleRepo.isLikedByUser(exerciseCycle.id)
            .applySchedulers(view)
            .`as`(autoDisposable(view!!.scopeProvider))
            .subscribe({
                        onDeleteSuccess(exerciseCycle,it)
            }, errorHandler)
    }

    // On success the server returns a User, which onLikeSuccess uses for the view and the source.
    // Failures go to onLikeError.
    override fun onPraise(exerciseCycle: ExerciseCycle) {
        exerciseCycleRepo.likeExerciseCycle(exerciseCycle.id)
            .applySchedulers(view)
            .`as`(autoDisposable(view!!.scopeProvider))
            .subscribe({
                onLikeSuccess(exerciseCycle, it)
            }) {
                onLikeError(exerciseCycle, it)
            }
    }

    override fun onUnpraise(exerciseCycle: ExerciseCycle) {
        exerciseCycleRepo.unlikeExerciseCycle(exerciseCycle.id)
            .applySchedulers(view)
            .`as`(autoDisposable(view!!.scopeProvider))
            .subscribe({
                onDislikeSuccess(exerciseCycle, it)

            }) {
                onDislikeError(exerciseCycle, it)

            }
    }

    // A refresh zips the page with two feed ads, while paging zips it with an empty list, so later
    // pages never request ads. The zip emits only when both sides emit, and an error from either
    // side reaches onLoadError.
    override fun onTagsChanged(maxId: String, isRefresh: Boolean) {
        val pageRequester: Flowable<Pair<ApiPage<ExerciseCycle>, List<FeedAds>>> = if (isRefresh) {
            exerciseCycleRepo.loadCycleList(maxId = maxId)
                .zipWith(adRepo.loadFeedAds(2))
        } else {
            exerciseCycleRepo.loadCycleList(maxId = maxId)
                .zipWith(Flowable.just(emptyList()))
        }

        pageRequester
            .applySchedulers(view)
            .`as`(autoDisposable(view!!.scopeProvider))
            .subscribe({

                onPageLoaded(isRefresh, it)
            }) {
                onLoadError(it)
            }
    }

    // A non-empty cached page is zipped with two ads and shown with isRefresh false, so it does
    // not rewrite the cache. A null or empty cache, a failed cache read or an error in the ad zip
    // all fall back to onTagsChanged("", true), a network load from the start whose page then
    // replaces the cache.
    override fun onRefresh() {
        exerciseCycleCache.loadFromCache(view!!.scopeProvider, object : ExerciseCycleCache.CacheListener {
            override fun onFailure() {
                onTagsChanged(
                    "",
                    true
                )
            }

            override fun onResult(page: ApiPage<ExerciseCycle>?) {
                if (page != null && page.list.isNotEmpty()) {
                    Flowable.just(page)
                        .zipWith(adRepo.loadFeedAds(2))
                        .applySchedulers(view)
                        .`as`(autoDisposable(view!!.scopeProvider))
                        .subscribe({
                            view?.showExerciseCycles(it.first,it.second, false)
                        }) { onTagsChanged("", true) }


                } else {
                    onTagsChanged("", true)
                }
            }

            override fun save(ok: Boolean) {

            }

        })
    }

    private fun onDeleteSuccess(exerciseCycle: ExerciseCycle, it: Boolean) {
        view?.showCycleDetail(exerciseCycle)
        // The tracking event takes the view's current title as its page, so it needs an attached
        // view with a title.
        SaOnEvent(
            "AppContentsdDelete",
            contentParams(exerciseCycle.id, exerciseCycle.contentType)
        )
            .apply { setCurrentPage(view?.title!!) }
            .track()
        exerciseCycleSource.delete(exerciseCycle)
        view?.showMessage("已删除")

    }

    private fun onLikeSuccess(exerciseCycle: ExerciseCycle, it: User) {
        view?.showUnpraised(exerciseCycle, it)
        SaOnEvent(
            "AppcontentLike",
            mapOf(
                "like_status" to true,
                "content_id" to exerciseCycle.id,
                "content_type" to exerciseCycle.contentType
            )
        )
            .apply { setCurrentPage(view?.title!!) }
            .track()
        exerciseCycleSource.like(exerciseCycle, it)
    }

    // The failed like is reported first. ApiException code 4001 shows a message and removes the
    // cycle through showCycleDetail; any other error sends its localizedMessage to view.onError.
    private fun onLikeError(exerciseCycle: ExerciseCycle, it: Throwable) {
        reportLikeFailed(exerciseCycle.id)
        if (it is ApiException && it.code == 4001) {
            view?.showMessage("该动态已删除")
            view?.showCycleDetail(exerciseCycle)
        } else {
            view?.onError(it.localizedMessage)
        }
    }

    private fun onDislikeSuccess(exerciseCycle: ExerciseCycle, it: User) {
        view?.showPraised(exerciseCycle, it)
        SaOnEvent(
            "AppcontentLike",
            mapOf(
                "like_status" to false,
                "content_id" to exerciseCycle.id,
                "content_type" to exerciseCycle.contentType
            )
        )
            .apply { setCurrentPage(view?.title!!) }
            .track()
        exerciseCycleSource.dislike(exerciseCycle, it)
    }

    // Same handling as onLikeError, except that no failure report is sent.
    private fun onDislikeError(exerciseCycle: ExerciseCycle, it: Throwable) {
        if (it is ApiException && it.code == 4001) {
            view?.showMessage("该动态已删除")
            view?.showCycleDetail(exerciseCycle)
        } else {
            view?.onError(it.localizedMessage)
        }
    }


    // Only refresh results are cached, so the cache holds the first page alone, and later pages
    // reach only the view.
    private fun onPageLoaded(isRefresh: Boolean, it: Pair<ApiPage<ExerciseCycle>, List<FeedAds>>) {
        if (isRefresh) {
            cachePage(it.first)
        }
        view?.showExerciseCycles(it.first,it.second, isRefresh)
    }

    // Records the list failure before passing the error to the shared handler.
    private fun onLoadError(it: Throwable) {
        reportListFailed()
        errorHandler(it)
    }

}

/*
 * Drives the home timeline screen by showing the cached page first and going to the network when
 * the cache is empty, unreadable or errors, pairing each page with a list of feed ads before
 * handing it to the view. Like, dislike and delete go through timelineRepo; on success the view is
 * updated, an analytics event is tracked and the change is passed to timelineSource.
 * observeTimeline listens to timelineSource and applies each change to both the view and the
 * cached page through syncDb. Each request is bound to the view's scopeProvider with autoDispose
 * and reads view!!, so a view must be attached when these methods run.
 */
package cn.meldeno.sigap.module.timeline.home

import cn.meldeno.sigap.ad.AdRepo
import cn.meldeno.sigap.ad.FeedAds
import cn.meldeno.sigap.auth.data.User
import cn.meldeno.sigap.base.extensions.applySchedulers
import cn.meldeno.sigap.base.http.ApiException
import cn.meldeno.sigap.base.http.ApiPage
import cn.meldeno.sigap.module.timeline.TimelineCache
import cn.meldeno.sigap.module.timeline.TimelineRepo
import cn.meldeno.sigap.module.timeline.TimelineSource
import cn.meldeno.sigap.module.timeline.contentProperties
import cn.meldeno.sigap.module.timeline.data.Timeline
import cn.meldeno.sigap.module.timeline.trackLikeError
import cn.meldeno.sigap.module.timeline.trackLoadError
import cn.meldeno.sigap.sa.SaOnEvent

import com.uber.autodispose.ScopeProvider
import com.uber.autodispose.autoDispose

import io.reactivex.Flowable
import io.reactivex.rxkotlin.combineLatest

import javax.inject.Inject

class TimelineHomePresenter @Inject constructor(
    view: TimelineHomeContract.View,
    private val timelineRepo: TimelineRepo,
    private val timelineSource: TimelineSource,
    private val timelineCache: TimelineCache,
    private val adRepo: AdRepo,
) : TimelineHomeContract.Presenter<TimelineHomeContract.View>(view) {

    override fun loadCache() {
        // Any failure path (empty cache, load failure, error while combining with ads) ends in
        // loadTimelines("", true), so the network result is written back to the cache.
        timelineCache.loadFromCache(view!!.scopeProvider, object : TimelineCache.CacheListener {
            override fun onLoaded(cache: ApiPage<Timeline>?) {

                if (cache == null || cache.list.isEmpty()) {
                    loadTimelines("", true)
                } else {
                    // Flowable.just emits the cached page once, so combineLatest produces a single
                    // Pair as soon as the ad source first emits.
                    Flowable.just(cache).combineLatest(adRepo.loadFeedAds(2)).applySchedulers(view)
                        .autoDispose(view!!.scopeProvider)
                        .subscribe(::onCachedPage, ::onCachedError)
                }
            }

            override fun onLoadFailed() {
                loadTimelines("", true)
            }

            override fun save(ok: Boolean) {

            }
        })
    }

    override fun loadTimelines(maxId: String, loadMore: Boolean) {
        // a full reload also fetches the feed ads, paging uses an empty list instead
        val src = if (loadMore) {
            // When loadMore is true the page is paired with adRepo.loadFeedAds(2); otherwise a
            // one-element Flowable of an empty list is used, so each emitted page still arrives as
            // a Pair with no ads.
            timelineRepo.list(maxId = maxId)
                .combineLatest(adRepo.loadFeedAds(2))
        } else {
            timelineRepo.list(maxId = maxId)
                .combineLatest(Flowable.just<List<FeedAds>>(mutableListOf()))
        }

        // The Pair goes to onPageLoaded with the same loadMore flag, which decides both caching
        // and how the view merges the page.
        src.applySchedulers(view)
            .autoDispose(view!!.scopeProvider)
            .subscribe({ onPageLoaded(loadMore, it) }, ::onPageError)
    }

    override fun like(timeline: Timeline, position: Int) {
        timelineRepo.like(timeline.id)
            .applySchedulers(view)
            .autoDispose(view!!.scopeProvider)
            .subscribe({ onLikeSuccess(timeline, position, it) }, { onLikeError(timeline, position, it) })
    }

    override fun dislike(timeline: Timeline, position: Int) {
        timelineRepo.dislike(timeline.id)
            .applySchedulers(view)
            .autoDispose(view!!.scopeProvider)
            .subscribe({ onDislikeSuccess(timeline, position, it) }, { onDislikeError(timeline, position, it) })
    }

    override fun delete(timeline: Timeline, position: Int) {
        timelineRepo.delete(timeline.id)
            .applySchedulers(view)
            .autoDispose(view!!.scopeProvider)
            .subscribe({ onDeleteSuccess(timeline, position, it) }, errorHandler::invoke)
    }

    /**
     * The Boolean from delete is ignored; any success removes the item.
     */
    private fun onDeleteSuccess(timeline: Timeline, position: Int, it: Boolean?) {
        // The view is updated before tracking, and setCurrentPage reads view!!, so this throws if
        // the view has been detached by then.
        view?.removeTimeline(timeline, position)
        SaOnEvent("AppContentsdDelete", contentProperties(timeline.id, timeline.contentType)).apply {
            setCurrentPage(view!!.getPageName())
        }.track()
        // timelineSource hears of the delete only after the view and analytics are handled.
        timelineSource.delete(timeline, position)
        view?.showMessage("已删除")
    }

    private fun onDislikeSuccess(timeline: Timeline, position: Int, user: User) {
        view?.setDisliked(timeline, user, position)
        SaOnEvent(
            "AppcontentLike", mapOf(
                "like_status" to false,
                "content_id" to timeline.id,
                "content_type" to timeline.contentType
            )
        ).apply {
            setCurrentPage(view!!.getPageName())
        }.track()
        timelineSource.dislike(timeline, user, position)
    }

    private fun onDislikeError(timeline: Timeline, position: Int, it: Throwable) {
        // Only an ApiException with code 4001 removes the item locally; any other error just shows
        // its localized message and leaves the list unchanged.
        if (it is ApiException && it.code == 4001) {
            view?.showMessage("该工作动态已删除")
            view?.removeTimeline(timeline, position)
        } else {
            view?.onError(it.localizedMessage)
        }
    }

    private fun onCachedPage(pair: Pair<ApiPage<Timeline>, List<FeedAds>>) {
        // Passing false for loadMore tells the view this cached page is not an appended page.
        view?.showTimelines(pair.first, pair.second, false)
    }

    private fun onCachedError(t: Throwable) {
        loadTimelines("", true)
    }

    private fun onPageLoaded(loadMore: Boolean, it: Pair<ApiPage<Timeline>, List<FeedAds>>) {
        // Only pages fetched with loadMore true are saved, so the cache holds the last such page
        // rather than every page seen.
        if (loadMore) {
            cachePage(it.first)
        }
        view?.showTimelines(it.first, it.second, loadMore)
    }

    private fun onPageError(t: Throwable) {
        trackLoadError()
        errorHandler(t)
    }

    private fun onLikeSuccess(timeline: Timeline, position: Int, user: User) {
        view?.setLiked(timeline, user, position)
        SaOnEvent(
            "AppcontentLike", mapOf(
                "like_status" to true,
                "content_id" to timeline.id,
                "content_type" to timeline.contentType,
            )
        ).apply {
            setCurrentPage(view!!.getPageName())
        }.track()

        timelineSource.like(timeline, user, position)
    }

    private fun onLikeError(timeline: Timeline, position: Int, it: Throwable) {
        // The failure is tracked before the error is sorted, for both the 4001 case and every
        // other error.
        trackLikeError(timeline.id)
        if (it is ApiException && it.code == 4001) {
            view?.showMessage("该工作动态已删除")
            view?.removeTimeline(timeline, position)
        } else {
            view?.onError(it.localizedMessage)
        }
    }

    fun observeTimeline(scopeProvider: ScopeProvider) {
        // The four callbacks handle added, liked, disliked and removed timelines in that order;
        // each updates the view and then mirrors the same change into the cache.
        timelineSource.subscribe(scopeProvider, { addedTimeline ->
            view?.addTimeline(addedTimeline)
            syncDb("publish", addedTimeline, null)
        }, { target, user, position ->
            view?.setLiked(target, user, position)
            syncDb("like", target, user)
        }, { target, user, position ->
            view?.setDisliked(target, user, position)
            syncDb("dislike", target, user)
        }, { target, position ->
            view?.removeTimeline(target, position)
            syncDb("delete", target, null)
        })
    }


    private fun cachePage(page: ApiPage<Timeline>) {
        timelineCache.saveToCache(page, view!!.scopeProvider)
    }

    private fun syncDb(action: String, timeline: Timeline, user: User?) {
        when (action) {
            "publish" -> timelineCache.loadFromCache(view!!.scopeProvider, object : TimelineCache.CacheListener {
                override fun onLoaded(cache: ApiPage<Timeline>?) {
                    // put the new timeline on top of the cached first page
                    cache?.list?.toMutableList()?.run {
                        add(0, timeline)
                        cachePage(ApiPage(this, cache.total, cache.pageSize, cache.page))
                    }
                }

                override fun onLoadFailed() {

                }

                override fun save(ok: Boolean) {

                }

            })

            "delete" -> timelineCache.deleteTimeline(timeline, view!!.scopeProvider)

            "like", "dislike" -> timelineCache.updateTimeline(timeline, view!!.scopeProvider)
        }
    }

    /**
     * Linear scan by id; forEachIndexed is inline, so the return leaves indexOfTimeline with the
     * first match, e.g. target id found at position 2 gives 2, and a list without it gives -1.
     */
    private fun indexOfTimeline(list: MutableList<Timeline>, target: Timeline): Int {
        list.forEachIndexed { index, timeline ->
            if (timeline?.id == target.id) {
                return index
            }
        }
        return -1
    }
}

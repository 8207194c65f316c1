package cn.meldeno.sigap.module.timeline.home

import cn.meldeno.sigap.ad.FeedAds
import cn.meldeno.sigap.auth.data.User
import cn.meldeno.sigap.base.component.BasePresenter
import cn.meldeno.sigap.base.component.BaseView
import cn.meldeno.sigap.base.http.ApiPage
import cn.meldeno.sigap.module.timeline.data.Timeline

interface TimelineHomeContract {
    interface View : BaseView {
        /** The page name events are tracked under. */
        fun getPageName(): String

        /** A page of posts with the feed ads to place among them; refresh replaces the list. */
        fun showTimelines(apiPage: ApiPage<Timeline>, ads: List<FeedAds>, refresh: Boolean)

        fun setLiked(item: Timeline, user: User, position: Int)

        fun setDisliked(item: Timeline, user: User, position: Int)

        fun removeTimeline(item: Timeline, position: Int)

        /** A post just published, put on top. */
        fun addTimeline(item: Timeline)
    }

    abstract class Presenter<T : View>(view: T) : BasePresenter<T>(view) {
        /** The cached first page first, then the first page from the server. */
        abstract fun loadCache()

        /** The page after maxId; loadMore true is the first page, with ads, cached. */
        abstract fun loadTimelines(maxId: String, loadMore: Boolean)

        abstract fun like(timeline: Timeline, position: Int)

        abstract fun dislike(timeline: Timeline, position: Int)

        abstract fun delete(timeline: Timeline, position: Int)
    }
}

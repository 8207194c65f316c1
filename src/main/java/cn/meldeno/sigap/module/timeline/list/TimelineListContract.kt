/*
 * Defines the contract for a paged timeline list: the view callbacks through which the presenter
 * reports loaded pages, likes, unlikes and deletions, and the presenter operations the view calls.
 */
package cn.meldeno.sigap.module.timeline.list

import cn.meldeno.sigap.auth.data.User
import cn.meldeno.sigap.base.component.BasePresenter
import cn.meldeno.sigap.base.component.BaseView
import cn.meldeno.sigap.base.http.ApiPage
import cn.meldeno.sigap.module.timeline.data.Timeline

internal interface TimelineListContract {

    interface View : BaseView{

        fun pageName() : String

        /**
         * clear tells the view whether to drop the items it already shows; the presenter passes
         * its refresh flag here.
         */
        fun onPageLoaded(page: ApiPage<Timeline>, clear: Boolean)

        fun onUserUnliked(timeline: Timeline, user: User, position: Int)

        fun onUserLiked(timeline: Timeline, user: User, position: Int)

        fun onTimelineDeleted(timeline: Timeline, position: Int)
    }

    abstract class Presenter<T : View> constructor(view: T) : BasePresenter<T>(view) {

        abstract fun loadTimelines(id: String, maxId: String, refresh: Boolean)

        abstract fun like(timeline: Timeline, position: Int)

        abstract fun delete(timeline: Timeline, position: Int)

        abstract fun dislike(timeline: Timeline, position: Int)

    }
}

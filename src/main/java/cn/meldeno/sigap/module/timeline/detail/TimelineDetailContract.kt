/*
 * Declares the detail screen's view/presenter pair. The Presenter's abstract actions each take a
 * Timeline or an id, and TimelineDetailPresenter answers each one through the matching View
 * callback. It passes back the position it received so the view can update that same entry.
 */
package cn.meldeno.sigap.module.timeline.detail

import cn.meldeno.sigap.auth.data.User
import cn.meldeno.sigap.base.component.BasePresenter
import cn.meldeno.sigap.base.component.BaseView
import cn.meldeno.sigap.base.http.ApiPage
import cn.meldeno.sigap.module.timeline.data.Timeline

interface TimelineDetailContract {

    interface View : BaseView {

        val pageName: String

        fun showLikeState(data: Timeline, scrollToBottom: Boolean)
        fun showErrorMessage(msg: String?)
        fun onLikeAdded(timeline: Timeline, user: User, position: Int)
        fun onLikeRemoved(timeline: Timeline, user: User, position: Int)
        fun onTimelineDeleted(timeline: Timeline, position: Int)
        fun showPraiseList(page: ApiPage<Timeline>, position: Int)
    }

    /**
     * The type parameter T lets a subclass work against a narrower View type, while BasePresenter
     * receives the same instance.
     */
    abstract class Presenter<T : View>(view: T) : BasePresenter<T>(view) {

        abstract fun loadTimeline(id: String, scrollToBottom: Boolean)
        abstract fun likeTimeline(timeline: Timeline, position: Int)
        abstract fun unlikeTimeline(timeline: Timeline, position: Int)
        abstract fun deleteTimeline(timeline: Timeline, position: Int)

        abstract fun loadPraises(timeline: Timeline, position: Int)
    }
}

/*
 * Pairs the tag timeline screen with its presenter. The presenter loads pages and sends like,
 * unlike and delete requests, then reports each outcome back through the View callbacks, passing
 * back the list position the caller supplied.
 */
package cn.meldeno.sigap.module.timeline.tag

import cn.meldeno.sigap.auth.data.User
import cn.meldeno.sigap.base.component.BasePresenter
import cn.meldeno.sigap.base.component.BaseView
import cn.meldeno.sigap.base.http.ApiPage
import cn.meldeno.sigap.module.timeline.data.Timeline

interface TagTimelineContract {

  interface View : BaseView {
    val pageName: String
    /**
     * refresh is true when the page should start the list over, as for page one.
     */
    fun showPage(page: ApiPage<Timeline>, refresh: Boolean)
    fun onTimelineDeleted(timeline: Timeline, position:Int)
    fun onLikeSuccess(timeline: Timeline,  likedUser: User, position: Int)
    fun onUnlikeSuccess(timeline: Timeline,  user: User, position: Int)
  }

  abstract class Presenter<T : View>(view: T) : BasePresenter<T>(view) {

    abstract fun loadTagPage(tagId: String, pageNo: Int)
    abstract fun loadMoreTagPage(tagId:String,maxId:String,isRefresh:Boolean)
    abstract fun likeTimeline(timeline: Timeline, position: Int)
    abstract fun unlikeTimeline(timeline: Timeline, position: Int)
    abstract fun deleteTimeline(timeline: Timeline, position: Int)
  }
}

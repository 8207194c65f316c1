/*
 * Drives the tag timeline screen: it fetches tag pages from TimelineRepo, sends like, unlike and
 * delete requests, and relays the results to the view, recording analytics events on success. Each
 * request is tied to the view's scopeProvider through AutoDispose, so its results stop arriving
 * once that scope ends. observeTimeline separately listens to TimelineSource, so like, unlike and
 * delete events published there reach the view as well.
 */
package cn.meldeno.sigap.module.timeline.tag

import cn.meldeno.sigap.auth.data.User
import cn.meldeno.sigap.base.extensions.withView
import cn.meldeno.sigap.base.http.ApiException
import cn.meldeno.sigap.base.http.ApiPage
import cn.meldeno.sigap.module.contact.data.GlobalParams
import cn.meldeno.sigap.module.contact.data.GlobalRequest
import cn.meldeno.sigap.module.timeline.TimelineRepo
import cn.meldeno.sigap.module.timeline.TimelineSource
import cn.meldeno.sigap.module.timeline.contentEventProps
import cn.meldeno.sigap.module.timeline.data.Timeline
import cn.meldeno.sigap.module.timeline.trackLikeFailed
import cn.meldeno.sigap.sa.SaOnEvent
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.ScopeProvider
import io.reactivex.functions.Consumer
import javax.inject.Inject

class TagTimelinePresenter @Inject constructor(view: TagTimelineContract.View, private val timelineRepo: TimelineRepo,  private val timelineSource: TimelineSource) :
  TagTimelineContract.Presenter<TagTimelineContract.View>(view) {


  fun observeTimeline(scopeProvider: ScopeProvider) {
    // Publish events are ignored, while like, unlike and delete events go to the same view
    // callbacks that the direct requests use.
    timelineSource.subscribe(scopeProvider = scopeProvider, onPublish = {}, onLike = { t, u, p->
      view?.onLikeSuccess(t, u, p)
    },  onDislike = { t, u, p->
      this.view?.onUnlikeSuccess(t, u, p)
    },
      onDelete = { t, p ->

        this.view?.onTimelineDeleted(t, p)
      })
  }


  override fun deleteTimeline(timeline: Timeline, position: Int) {

    // Needs a view attached, since its scopeProvider is read with !!; position is handed back to
    // the view unchanged.
    timelineRepo.delete(timeline.id).withView(view).`as`(AutoDispose.autoDisposable<Boolean>(view!!.scopeProvider))
      .subscribe(Consumer {
        view?.onTimelineDeleted(timeline, position)
        view?.showMessage("已删除")
        SaOnEvent("AppContentsdDelete", contentEventProps( timeline.id, timeline.type)).apply {
          currentPage = view?.pageName!!
        }.track()
      }, errorHandler)

  }

  override fun unlikeTimeline(timeline: Timeline, position: Int) {
    timelineRepo.dislike(timeline.id).withView(view).`as`(AutoDispose.autoDisposable<User>(view!!.scopeProvider))
      .subscribe(Consumer {  user ->
        view?.onUnlikeSuccess(timeline, user, position)
        SaOnEvent("AppcontentLike", mapOf("like_status" to false, "content_id" to timeline.id, "content_type" to timeline.type)).apply {
          currentPage = view?.pageName!!
        }.track()
      },
        Consumer {
          when {
            // Error code 4001 is handled as the timeline already being gone: the user is told, and
            // the item is reported as deleted; any other error is shown with its message.
            it is ApiException && it.code == 4001 -> {
              view?.showMessage("该工作动态已删除")
              view?.onTimelineDeleted(timeline, position)
            }
            else -> view?.onError(it.localizedMessage)
          }
        }
      )
  }

  override fun likeTimeline(timeline: Timeline, position: Int) {
    timelineRepo.like(timeline.id).withView(view).`as`(AutoDispose.autoDisposable<User>(view!!.scopeProvider))
      .subscribe(Consumer {  user ->
        view?.onLikeSuccess(timeline, user, position)
        SaOnEvent("AppcontentLike", mapOf("like_status" to true, "content_id" to timeline.id, "content_type" to timeline.type)).apply {
          currentPage = view?.pageName!!
        }.track()
      },
        Consumer {
          // Every failed like is tracked before the error is sorted, the 4001 case included.
          trackLikeFailed(timeline.id)
          when {
            it is ApiException && it.code == 4001 -> {
              view?.showMessage("该工作动态已删除")
              view?.onTimelineDeleted(timeline, position)
            }
            else -> view?.onError(it.localizedMessage)
          }
        }
      )
  }

  override fun loadTagPage(id: String, pageNo: Int) {
    val param = GlobalParams(10, pageNo, id)

    val request = GlobalRequest("workcircle_index_area_org_tag",param)
    timelineRepo.timelinePageList(request).map { page ->
      // 标记为标签页的动态
      page.list.forEach { it.fromTag = true }
      // The page is rebuilt with the requested pageNo rather than a number from the server, after
      // each item gets fromTag set. showPage receives refresh only for page one, so pageNo 1 gives
      // refresh true and pageNo 2 gives false.
      ApiPage(page.list, page.total, page.pageSize, pageNo)
    }
      .withView(view).`as`(AutoDispose.autoDisposable<ApiPage<Timeline>>(view!!.scopeProvider))
      .subscribe(Consumer { timelinePage ->
        view?.showPage(timelinePage, pageNo == 1);
      },
        Consumer {
          // ApiException messages go straight to the view, and anything else falls to the shared
          // errorHandler.
          when (it) {
            is ApiException -> view?.onError(it.message)
            else -> {
              errorHandler(it)
            }
          }
        })
  }

  override fun loadMoreTagPage(tagId: String, maxId: String, isRefresh: Boolean) {
    // Pages by the maxId cursor rather than by page number; unlike loadTagPage, items are not
    // marked fromTag, and the caller chooses the refresh flag.
    timelineRepo.list(tagId = tagId, maxId = maxId).withView(view).`as`(AutoDispose.autoDisposable<ApiPage<Timeline>>(view!!.scopeProvider))
      .subscribe(Consumer { view?.showPage(it, isRefresh) }, errorHandler)
  }
}

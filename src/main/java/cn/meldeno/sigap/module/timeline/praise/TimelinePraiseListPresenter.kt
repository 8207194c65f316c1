package cn.meldeno.sigap.module.timeline.praise

import cn.meldeno.sigap.base.extensions.withView
import cn.meldeno.sigap.base.http.ApiPage
import cn.meldeno.sigap.module.timeline.TimelineRepo
import cn.meldeno.sigap.module.timeline.data.Timeline
import com.uber.autodispose.AutoDispose
import javax.inject.Inject

class TimelinePraiseListPresenter @Inject constructor(
    view: TimelinePraiseListContract.View,
    private val timelineRepo: TimelineRepo
) : TimelinePraiseListContract.Presenter<TimelinePraiseListContract.View>(view) {

    /**
     * Each notice is wrapped in a Timeline of its post, so the row can open the post. The page
     * number returned is the one asked for.
     */
    override fun loadNotifies(page: Int) {
        timelineRepo.listNotifies(page)
            .map { apiPage ->
                val items = apiPage.list.map { notify -> Timeline(id = notify.contentId, timelineNotify = notify) }
                ApiPage(items, apiPage.totalCount, apiPage.pageSize, page)
            }
            .withView(view)
            .`as`(AutoDispose.autoDisposable(view!!.scopeProvider))
            .subscribe({ view?.onNotifiesLoaded(it, page) }, errorHandler)
    }
}

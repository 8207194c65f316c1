/*
 * Loads one page of notifications from the repository, wraps each in an ExerciseCycle, and hands
 * the page to the view, or hands failures to errorHandler. The subscription is tied to the view's
 * scope provider through AutoDispose, so it is disposed when that scope ends.
 */
package cn.meldeno.sigap.module.exerciseCycle.praise

import cn.meldeno.sigap.base.extensions.withView
import cn.meldeno.sigap.base.http.ApiPage
import cn.meldeno.sigap.module.exerciseCycle.ExerciseCycleRepo
import cn.meldeno.sigap.module.exerciseCycle.data.ExerciseCycle

import com.uber.autodispose.AutoDispose

import javax.inject.Inject

class ExerciseCyclePraiseListPresenter @Inject constructor(
    view: ExerciseCyclePraiseListContract.View,
    private val repo: ExerciseCycleRepo
) :
    ExerciseCyclePraiseListContract.Presenter<ExerciseCyclePraiseListContract.View>(view) {
    override fun loadCycles(lastTime: String, page: Int) {
        repo.loadNotifyList(page)
            .map { apiPage ->
                // 把每条通知包装成 ExerciseCycle，时间优先取 lastTime，否则取接口返回的 logTime
                val cycles = mutableListOf<ExerciseCycle>()
                cycles.addAll(apiPage.list.map { notify ->
                    ExerciseCycle(notify.contentId, "", "", logTime = if (lastTime.isEmpty()) apiPage.logTime else lastTime, notify = notify)
                })
                // The rebuilt page keeps totalCount and pageSize but takes the requested page
                // number.
                ApiPage(cycles, apiPage.totalCount, apiPage.pageSize, page)
            }
            .withView(view)
            .`as`(AutoDispose.autoDisposable(view!!.scopeProvider))
            .subscribe({ apiPage ->
                view?.onApiPageLoaded(apiPage, page)

            }, errorHandler)
    }
}

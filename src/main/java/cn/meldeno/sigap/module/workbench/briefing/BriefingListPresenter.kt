/*
 * Fetches one page of briefings from DeskRepo for the list view; failures go to the base
 * presenter's errorHandler.
 */
package cn.meldeno.sigap.module.workbench.briefing

import cn.meldeno.sigap.base.component.BasePresenter
import cn.meldeno.sigap.module.workbench.DeskRepo
import com.uber.autodispose.AutoDispose
import javax.inject.Inject

class BriefingListPresenter @Inject constructor(
    view: BriefingListContract.View,
    private val deskRepo: DeskRepo
) : BasePresenter<BriefingListContract.View>(view) {

    fun load(page: Int) {
        // The request is bound to this presenter's lifecycle, and the answer is dropped if the
        // view is gone.
        deskRepo.briefings(page)
            .`as`(AutoDispose.autoDisposable(this))
            .subscribe({ view?.onBriefingsLoaded(it) }, errorHandler)
    }
}

/*
 * Fetches who received an announcement and hands the list to the view, with the subscription bound
 * to the caller's scope and failures sent to the shared error handler.
 */
package cn.meldeno.sigap.module.announcement.ui.detail

import cn.meldeno.sigap.base.extensions.bindSchedulers
import cn.meldeno.sigap.module.announcement.api.AnnouncementRepo
import cn.meldeno.sigap.module.announcement.ui.AReceivedDetailContract
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.ScopeProvider
import javax.inject.Inject

class AReceivedPresenter @Inject constructor(
    view: AReceivedDetailContract.View,
    private val announcementRepo: AnnouncementRepo
) : AReceivedDetailContract.Presenter<AReceivedDetailContract.View>(view) {

    override fun loadReceivers(id: String, scopeProvider: ScopeProvider) {
        // The id goes to the repository as given, even when empty.
        announcementRepo.receivers(id)
            .bindSchedulers(view)
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe({ view?.showReceivers(it) }, errorHandler::invoke)
    }
}

/*
 * Fetches one page of announcements of a kind and hands it, with that kind, to the view. The
 * subscription is bound to the caller's scope provider, so it is dropped when that scope ends, and
 * failures go to the shared error handler.
 */
package cn.meldeno.sigap.module.announcement.ui

import cn.meldeno.sigap.base.extensions.bindSchedulers
import cn.meldeno.sigap.module.announcement.api.AnnouncementRepo
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.ScopeProvider
import javax.inject.Inject

class AnnouncementPresenter @Inject constructor(
    view: AHomeContract.View,
    private val announcementRepo: AnnouncementRepo
) : AHomeContract.Presenter<AHomeContract.View>(view) {

    override fun load(kind: String, page: Int, scopeProvider: ScopeProvider) {
        // The kind goes back with the page so the view knows which list the page fills.
        announcementRepo.page(kind, page)
            .bindSchedulers(view)
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe({ view?.showAnnouncements(kind, it) }, errorHandler::invoke)
    }
}

/*
 * Loads an announcement's detail and marks it read through the repository, with each subscription
 * bound to the caller's scope. Failures are routed by what the view shows: a detail load chooses
 * between a page error and a refresh failure, and a read mark tells a server refusal apart from
 * any other error.
 */
package cn.meldeno.sigap.module.announcement.ui.detail

import cn.meldeno.sigap.base.extensions.bindSchedulers
import cn.meldeno.sigap.base.http.ApiException
import cn.meldeno.sigap.module.announcement.api.AnnouncementRepo
import cn.meldeno.sigap.module.announcement.ui.ADetailContract
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.ScopeProvider
import javax.inject.Inject

class ADPresenter @Inject constructor(
    view: ADetailContract.View,
    private val announcementRepo: AnnouncementRepo
) : ADetailContract.Presenter<ADetailContract.View>(view) {

    override fun loadDetail(kind: String, id: String, scopeProvider: ScopeProvider) {
        // The loading state shows before the request starts, whether or not a detail is already on
        // screen.
        view?.showLoading()
        // Without a view, the missing-detail check below is null, not false, so the else branch
        // runs, where every call is skipped.
        announcementRepo.detail(kind, id)
            .bindSchedulers(view)
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe({ view?.updateView(it) }, { e ->
                // A detail already shown stays; only a first load fails the whole page.
                if (view?.isDetailMissing() == false) view?.onRefreshFailed(e.localizedMessage)
                else view?.showLoadError(e.localizedMessage)
            })
    }

    override fun markRead(id: String, scopeProvider: ScopeProvider) {
        // On success the repository's result is handed on with no message.
        announcementRepo.markRead(id)
            .bindSchedulers(view)
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe({ view?.onDetailUpdated(it, null) }, { e ->
                // The server refused the mark: the box is cleared with its reason.
                if (e is ApiException) view?.onDetailUpdated(false, e.localizedMessage)
                else view?.onRefreshFailed(e.localizedMessage)
            })
    }
}

/*
 * Each action runs one repository call through applySchedulers(view) and binds it to an
 * AutoDispose scope, so the subscription ends with that scope. It reports the outcome to the view
 * only while one is attached, since every callback goes through view?. Errors become view calls
 * rather than being rethrown: load and submit pass the error message on, while claim and reject
 * only reset the refreshing or loading flag. load, claim and reject take their scope from the
 * caller, but submit uses the view's own scopeProvider.
 */
package cn.meldeno.sigap.module.document.incoming.detail

import cn.meldeno.sigap.base.component.BasePresenter
import cn.meldeno.sigap.base.extensions.applySchedulers
import cn.meldeno.sigap.module.document.DocumentRepo
import cn.meldeno.sigap.module.document.data.DocDetail
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.ScopeProvider
import io.reactivex.Flowable
import javax.inject.Inject

/** Loads an incoming document for the tab it was opened from; signs it in, returns or modifies it. */
class DocInComingDetailPresenter @Inject constructor(
    view: DocInComingDetailContract.View,
    private val repo: DocumentRepo
) : BasePresenter<DocInComingDetailContract.View>(view) {

    /**
     * The undo flag goes to the repository unchanged, together with the tab and the id. On success
     * the whole detail goes to showDetail.
     */
    fun load(tab: Int, id: String, undo: Boolean, scope: ScopeProvider) {
        repo.getInComingDetail(tab, id, undo)
            .applySchedulers(view)
            .`as`(AutoDispose.autoDisposable(scope))
            .subscribe({ view?.showDetail(it) }, { view?.showError(it.message) })
    }

    /** Signs the document in for the department ([docType] is not sent). */
    fun claim(docType: String, id: String, scope: ScopeProvider) {
        // The repository's boolean result goes straight to setRefreshing, so a true result turns
        // refreshing on. A failure sets it to false.
        repo.claimReceiving(id)
            .applySchedulers(view)
            .`as`(AutoDispose.autoDisposable(scope))
            .subscribe({ view?.setRefreshing(it) }, { view?.setRefreshing(false) })
    }

    /** Returns the document from node [nodeId]. */
    fun reject(docType: String, nodeId: String, scope: ScopeProvider) {
        // A return is sent as a modification whose status is "-1". Only docType, nodeId and status
        // are set; every other DocDetail field keeps its default.
        repo.modifyReceiving(DocDetail(docType = docType, nodeId = nodeId, status = "-1"))
            .applySchedulers(view)
            .`as`(AutoDispose.autoDisposable(scope))
            .subscribe({ view?.setLoading(it) }, { view?.setLoading(false) })
    }

    fun submit(doc: DocDetail) {
        // The view is captured once so its scopeProvider can be read. With no view attached,
        // nothing is sent at all.
        val view = view ?: return
        repo.modifyReceiving(doc)
            .applySchedulers(view)
            .`as`(AutoDispose.autoDisposable(view.scopeProvider))
            .subscribe({ this.view?.showResult(it, null) }, { this.view?.showResult(false, it.message) })
    }
}

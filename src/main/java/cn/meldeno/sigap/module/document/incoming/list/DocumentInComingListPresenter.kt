/*
 * Each page is one request: the repository's incoming list for the given type, keyword and page,
 * tied to the caller's scope. A result goes to showPage together with the page number that was
 * asked for, and a failure goes to the base errorHandler.
 */
package cn.meldeno.sigap.module.document.incoming.list

import cn.meldeno.sigap.base.extensions.withView
import cn.meldeno.sigap.module.document.DocumentRepo
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.ScopeProvider
import javax.inject.Inject

class DocumentInComingListPresenter @Inject constructor(
    view: DocumentInComingListContract.View,
    private val documentRepo: DocumentRepo
) : DocumentInComingListContract.Presenter(view) {

    override fun loadPage(scopeProvider: ScopeProvider, type: Int, keyword: String, page: Int) {
        documentRepo.getInComingList(type, keyword, page)
            .withView(view)
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe({ view?.showPage(it, page) }, errorHandler)
    }
}

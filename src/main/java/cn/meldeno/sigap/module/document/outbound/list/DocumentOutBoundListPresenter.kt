/*
 * Loads one outbound list page from DocumentRepo for DocumentOutBoundListFragment and passes it
 * back with the page number.
 */
package cn.meldeno.sigap.module.document.outbound.list

import cn.meldeno.sigap.base.extensions.withView
import cn.meldeno.sigap.module.document.DocumentRepo
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.ScopeProvider
import javax.inject.Inject

class DocumentOutBoundListPresenter @Inject constructor(
    view: DocumentOutBoundListContract.View,
    private val documentRepo: DocumentRepo
) : DocumentOutBoundListContract.Presenter(view) {

    override fun loadPage(scopeProvider: ScopeProvider, kind: Int, keyword: String, page: Int) {
        // Kinds 0, 1 and 2 become the status strings "0", "1" and "2" for getDispatchList; every
        // other kind, KIND_WRITTEN included, reads the disused list.
        val source = when (kind) {
            DocumentOutBoundListFragment.KIND_DRAFT -> documentRepo.getDispatchList("0", keyword, page)
            DocumentOutBoundListFragment.KIND_TODO -> documentRepo.getDispatchList("1", keyword, page)
            DocumentOutBoundListFragment.KIND_DONE -> documentRepo.getDispatchList("2", keyword, page)
            else -> documentRepo.getDisusedDispatchList(keyword, page)
        }
        // The subscription ends with the given scope; a success finds no view to update once it is
        // gone, and errors go to the base errorHandler.
        source.withView(view)
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe({ view?.showPage(it, page) }, errorHandler)
    }
}

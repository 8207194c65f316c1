/*
 * Pairs the outbound list screen with its presenter. The presenter loads one page for a list kind
 * and keyword within the caller's scope. It hands the result back through showPage along with the
 * page number that was asked for.
 */
package cn.meldeno.sigap.module.document.outbound.list

import cn.meldeno.sigap.base.component.BasePresenter
import cn.meldeno.sigap.base.component.BaseView
import cn.meldeno.sigap.base.http.ApiPage
import cn.meldeno.sigap.module.document.data.DocDispatchItem
import com.uber.autodispose.ScopeProvider

/** One outbound list (drafts, to dispatch, dispatched, disused) and its presenter. */
interface DocumentOutBoundListContract {
    interface View : BaseView {
        fun showPage(data: ApiPage<DocDispatchItem>, page: Int)
    }

    abstract class Presenter(view: View) : BasePresenter<View>(view) {
        abstract fun loadPage(scopeProvider: ScopeProvider, kind: Int, keyword: String, page: Int)
    }
}

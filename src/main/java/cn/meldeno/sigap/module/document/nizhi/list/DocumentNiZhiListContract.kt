/*
 * Declares the two halves of the paged document list. The presenter has one loader for each of
 * four lists, and each loader takes a scope, a page number and a keyword. The view accepts a page
 * of DocItem results through showPage, along with its page number.
 */
package cn.meldeno.sigap.module.document.nizhi.list

import cn.meldeno.sigap.base.component.BasePresenter
import cn.meldeno.sigap.base.component.BaseView
import cn.meldeno.sigap.base.http.ApiPage
import cn.meldeno.sigap.module.document.data.DocItem

import com.uber.autodispose.ScopeProvider

class DocumentNiZhiListContract {
    interface View : BaseView {
        fun showPage(tasks: ApiPage<DocItem>, page: Int)
    }
    abstract class Presenter<T : View>(view: T) : BasePresenter<T>(view) {
        abstract fun loadFinished(scopeProvider: ScopeProvider, page: Int, keyword: String)
        abstract fun loadDone(scopeProvider: ScopeProvider, page: Int, keyword: String)
        abstract fun loadOngoing(scopeProvider: ScopeProvider, page: Int, keyword: String)
        abstract fun loadTodo(scopeProvider: ScopeProvider, page: Int, keyword: String)
    }
}

package cn.meldeno.sigap.module.document.incoming.list

import cn.meldeno.sigap.base.component.BasePresenter
import cn.meldeno.sigap.base.component.BaseView
import cn.meldeno.sigap.base.http.ApiPage
import cn.meldeno.sigap.module.document.data.DocInComingItem
import com.uber.autodispose.ScopeProvider

/** One incoming list (to do, in progress, finished or copied) and its presenter. */
interface DocumentInComingListContract {
    interface View : BaseView {
        fun showPage(data: ApiPage<DocInComingItem>, page: Int)
    }

    abstract class Presenter(view: View) : BasePresenter<View>(view) {
        abstract fun loadPage(scopeProvider: ScopeProvider, type: Int, keyword: String, page: Int)
    }
}

/*
 * Defines the contract between the outbound-detail view and its presenter: the view asks the
 * presenter to load, update, discard or recall a document, and the presenter replies through the
 * View callbacks.
 */
package cn.meldeno.sigap.module.document.outbound.detail

import cn.meldeno.sigap.base.component.BasePresenter
import cn.meldeno.sigap.base.component.BaseView
import cn.meldeno.sigap.module.document.data.DisCardReq
import cn.meldeno.sigap.module.document.data.DocDetail
import com.uber.autodispose.ScopeProvider

interface DocOutBoundDetailContract {
    abstract class Presenter<T : View>(view: T) : BasePresenter<T>(view) {
        abstract fun loadDetail(id: String, scopeProvider: ScopeProvider)

        abstract fun updateDoc(req: DocDetail)

        abstract fun discardDoc(req: DisCardReq)

        abstract fun recallDoc(req: DisCardReq)
    }

    interface View : BaseView {
        fun showDetail(doc: DocDetail)

        /**
         * closePage tells the view whether to leave the screen after a successful operation.
         */
        fun onOperationResult(success: Boolean, closePage: Boolean, msg: String)

        fun onDiscardResult(success: Boolean, msg: String)
    }
}

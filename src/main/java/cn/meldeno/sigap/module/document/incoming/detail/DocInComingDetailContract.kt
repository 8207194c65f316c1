/*
 * Declares the contract for the incoming document detail screen: a View that shows the detail,
 * errors, messages, loading and refresh state and action results, and an abstract Presenter whose
 * operations each take an operate code, a task id and a ScopeProvider.
 */
package cn.meldeno.sigap.module.document.incoming.detail

import cn.meldeno.sigap.base.component.BasePresenter
import cn.meldeno.sigap.base.component.BaseView
import cn.meldeno.sigap.module.document.data.DocDetail

import com.uber.autodispose.ScopeProvider

interface DocInComingDetailContract {

    interface View : BaseView {

        fun showDetail(detail: DocDetail)

        fun showError(message: String?)

        fun showMessage(title: String?, message: String)

        fun setLoading(visible: Boolean)

        fun showNotice(notice: String?)

        fun showTitle(title: String?)

        fun showResult(success: Boolean, message: String?)

        fun setRefreshing(refreshing: Boolean)
    }

    abstract class Presenter<T : DocInComingDetailContract.View>(view: T) :
        BasePresenter<T>(view) {
        abstract fun onDetailLoaded(detail: DocDetail)

        abstract fun loadList(
            operate: Int,
            taskId: String,
            provider: ScopeProvider,
        )

        /**
         * refresh has a default but provider follows it, so a caller that leaves out refresh must
         * pass provider by name.
         */
        abstract fun queryDocDetail(operate: Int, taskId: String, refresh: Boolean = false, provider: ScopeProvider)

        abstract fun submitAction(operate: Int, taskId: String, provider: ScopeProvider)
    }
}

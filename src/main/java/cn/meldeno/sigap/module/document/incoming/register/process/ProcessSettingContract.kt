/*
 * Defines the screen's MVP contract: the presenter loads an approval flow and submits a new
 * document or a registration, and the view receives results through showProcess and
 * onSubmitResult.
 */
package cn.meldeno.sigap.module.document.incoming.register.process

import cn.meldeno.sigap.base.component.BasePresenter
import cn.meldeno.sigap.base.component.BaseView
import cn.meldeno.sigap.module.document.data.ApprovalChainGroupEntityVos

interface ProcessSettingContract {
    interface View : BaseView {
        fun showProcess(process: MutableList<ApprovalChainGroupEntityVos>)
        fun onSubmitResult(succeeded: Boolean)
    }

    abstract class Presenter<T : View>(view: T) : BasePresenter<T>(view) {
        abstract fun loadApprovalFlow(loadApprovalFlow: String, flowId: String)
        abstract fun submitNewDocument(params: HashMap<String, Any>)
        abstract fun submitRegistration(params: HashMap<String, Any>)
    }
}

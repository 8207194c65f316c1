/*
 * All three operations return early when no view is attached, and they bind their request to the
 * view's scopeProvider. loadApprovalFlow gives showProcess a mutable copy of the chain. The two
 * submits differ only in which repository process they start, and both go through submit.
 */
package cn.meldeno.sigap.module.document.incoming.register.process

import cn.meldeno.sigap.base.extensions.applySchedulers
import cn.meldeno.sigap.module.document.DocumentRepo
import com.uber.autodispose.AutoDispose
import io.reactivex.Flowable
import javax.inject.Inject

/** Loads a template's approval chain and starts the process of a new draft or a registration. */
class ProcessSettingPresenter @Inject constructor(
    view: ProcessSettingContract.View,
    private val repo: DocumentRepo
) : ProcessSettingContract.Presenter<ProcessSettingContract.View>(view) {

    override fun loadApprovalFlow(loadApprovalFlow: String, flowId: String) {
        val view = view ?: return
        repo.getApprovalChain(loadApprovalFlow, flowId)
            .applySchedulers(view)
            .`as`(AutoDispose.autoDisposable(view.scopeProvider))
            .subscribe({ this.view?.showProcess(it.toMutableList()) }, { errorHandler(it) })
    }

    override fun submitNewDocument(params: HashMap<String, Any>) = submit(repo.startOutboundProcess(params))

    override fun submitRegistration(params: HashMap<String, Any>) = submit(repo.startReceivingProcess(params))

    private fun submit(start: Flowable<Boolean>) {
        val view = view ?: return
        start.applySchedulers(view)
            .`as`(AutoDispose.autoDisposable(view.scopeProvider))
            .subscribe({ this.view?.onSubmitResult(it) }, {
                // On any failure the view receives false first, and only then does errorHandler
                // get the error.
                this.view?.onSubmitResult(false)
                errorHandler(it)
            })
    }
}

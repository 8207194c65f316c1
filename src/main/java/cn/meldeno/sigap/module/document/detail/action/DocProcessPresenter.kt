/*
 * Loads common opinions and submits agree, return or withdraw actions for DocProcessContract.View.
 * submit and withdraw both go through report, which shows loading and turns the repository's
 * Boolean call into a single onSubmitResult.
 */
package cn.meldeno.sigap.module.document.detail.action

import cn.meldeno.sigap.base.component.BasePresenter
import cn.meldeno.sigap.base.extensions.withView
import cn.meldeno.sigap.base.http.ApiException
import cn.meldeno.sigap.flow.data.FlowFlag
import cn.meldeno.sigap.module.document.DocumentRepo
import cn.meldeno.sigap.module.document.data.DocCompletePayload
import cn.meldeno.sigap.ui.util.DateUtils
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.ScopeProvider
import io.reactivex.Flowable
import java.util.Date
import javax.inject.Inject

class DocProcessPresenter @Inject constructor(
    view: DocProcessContract.View,
    private val documentRepo: DocumentRepo
) : BasePresenter<DocProcessContract.View>(view) {

    /** The user's common opinions: 1 for agreeing, 0 for returning. */
    fun loadOptions(type: Int) {
        // Without a view there is nothing to show results on and no scope to bind to, so the call
        // is skipped.
        val view = view ?: return
        documentRepo.getCommonOpinions(type)
            .withView(view)
            .`as`(AutoDispose.autoDisposable(view.scopeProvider))
            .subscribe({ this.view?.showOptions(it) }, errorHandler)
    }

    fun submit(
        id: String,
        taskId: String,
        instanceId: String,
        nodeId: String,
        flowFlag: FlowFlag,
        comment: String,
        agreeOrReturn: String,
        flowKey: String,
        link: String,
        startDate: Date?,
        scopeProvider: ScopeProvider
    ) {
        // A missing startDate stays null in the payload instead of being formatted.
        val payload = DocCompletePayload(
            id, taskId, instanceId, nodeId, flowFlag.value, comment, agreeOrReturn, flowKey, link,
            startDate?.let { DateUtils.format(it, "yyyy-MM-dd HH:mm:ss") }
        )
        report(documentRepo.completeTask(payload), scopeProvider)
    }

    fun withdraw(comment: String, id: String) {
        val view = view ?: return
        report(documentRepo.withdrawDocument(id, comment), view.scopeProvider)
    }

    /**
     * Success always reports (true, 0, null), whatever Boolean the call emits.
     */
    private fun report(call: Flowable<Boolean>, scopeProvider: ScopeProvider) {
        view?.showLoading()
        call.withView(view)
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe({
                view?.onSubmitResult(true, 0, null)
            }, {
                // Failures carry the server code only for an ApiException. Any other error reports
                // code 0 with its message, which may be null.
                view?.onSubmitResult(false, (it as? ApiException)?.code ?: 0, it.message)
            })
    }
}

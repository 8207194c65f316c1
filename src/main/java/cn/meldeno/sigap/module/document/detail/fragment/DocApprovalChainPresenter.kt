package cn.meldeno.sigap.module.document.detail.fragment

import android.content.Context
import cn.meldeno.sigap.base.component.BasePresenter
import cn.meldeno.sigap.base.extensions.applySchedulers
import cn.meldeno.sigap.module.document.DocumentRepo
import cn.meldeno.sigap.module.document.data.ApprovalChainEntity
import cn.meldeno.sigap.module.document.data.ApprovalChainGroupEntityVos
import cn.meldeno.sigap.module.document.data.DocDetail
import cn.meldeno.sigap.module.document.data.DocParallelAssigner
import com.drakeet.multitype.MultiTypeAdapter
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.ScopeProvider
import javax.inject.Inject

/** Builds the rows of an approval chain and saves an edited one (modifyTaskExecutor). */
class DocApprovalChainPresenter @Inject constructor(
    view: DocApproveChainContract.View,
    private val repo: DocumentRepo
) : BasePresenter<DocApproveChainContract.View>(view) {

    /** The nodes of all groups, in order. */
    fun flattenNodes(chains: List<ApprovalChainGroupEntityVos>, scope: ScopeProvider): List<ApprovalChainEntity> =
        chains.flatMap { it.nodes }

    /**
     * Each group, then each of its nodes with its people; a node whose people handle it together
     * lists them as parallel. [changed]: a read mark was just changed, which a hint row tells.
     */
    fun loadChainItems(changed: Boolean, doc: DocDetail, chains: List<ApprovalChainGroupEntityVos>, scope: ScopeProvider) {
        val items = mutableListOf<Any>()
        if (changed) items.add("阅读要求已修改，保存办理流程后生效")
        for (group in chains) {
            items.add(group)
            for (node in group.nodes) {
                // People put on a node before its process starts (the starter, preset ones) belong to it.
                node.assigneeList.forEach { if (it.activityId.isEmpty()) it.activityId = node.activityId }
                items.add(node)
                if (node.isMultiAssignee) node.assigneeList.forEach { items.add(DocParallelAssigner(it)) }
                else items.addAll(node.assigneeList)
            }
        }
        view?.showItems(items)
    }

    fun saveApprovalChain(chains: List<ApprovalChainGroupEntityVos>, instanceId: String, taskId: String, businessId: String) {
        val view = view ?: return
        repo.modifyTaskExecutor(chains, mapOf("processInstanceId" to instanceId, "taskId" to taskId, "businessId" to businessId))
            .applySchedulers(view)
            .`as`(AutoDispose.autoDisposable(view.scopeProvider))
            .subscribe({ this.view?.onModifyFinished(it) }, {
                this.view?.onModifyFinished(false)
                errorHandler(it)
            })
    }
}

/** The approval chain list's adapter over the rows the presenter builds. */
class DocApprovalChainAdapter(items: List<Any>, val context: Context) : MultiTypeAdapter(items)

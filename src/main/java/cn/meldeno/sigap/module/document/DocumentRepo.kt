package cn.meldeno.sigap.module.document

import cn.meldeno.sigap.base.http.ApiPage
import cn.meldeno.sigap.base.http.mapSuccess
import cn.meldeno.sigap.base.http.unwrapData
import cn.meldeno.sigap.module.document.data.DocCompletePayload
import cn.meldeno.sigap.module.document.data.DocOption
import cn.meldeno.sigap.module.document.data.DocumentWithdraw
import cn.meldeno.sigap.module.document.data.DocDisCardReq
import cn.meldeno.sigap.module.document.data.DocDispatchItem
import cn.meldeno.sigap.module.document.data.DocInComingItem
import cn.meldeno.sigap.module.document.data.DocItem
import cn.meldeno.sigap.module.document.data.DocUnRead
import cn.meldeno.sigap.module.document.data.DisCardReq
import cn.meldeno.sigap.module.document.data.DispatchLog
import cn.meldeno.sigap.module.document.data.DocDetail
import cn.meldeno.sigap.module.document.data.DocumentSignature
import com.google.gson.Gson
import com.google.gson.JsonObject
import io.reactivex.Flowable
import javax.inject.Inject

/**
 * The document part's calls to its server ([DocumentApi]): each answers the data of a successful
 * reply or fails with the server's message.
 */
class DocumentRepo @Inject constructor(private val api: DocumentApi, private val gson: Gson) {

    fun getStatistics(): Flowable<DocUnRead> = api.docStatistics().unwrapData()

    /**
     * One page of an incoming list: 9 to do, 10 in progress, 11 finished, 15 copied to the user.
     */
    fun getInComingList(type: Int, keyword: String, page: Int): Flowable<ApiPage<DocInComingItem>> =
        when (type) {
            9 -> api.docInComingTodoList(keyword, page, PAGE_SIZE)
            10 -> api.docInComingDoneList(keyword, page, PAGE_SIZE)
            11 -> api.docInComingFinishList(keyword, page, PAGE_SIZE)
            else -> api.docInComingCcList(keyword, page, PAGE_SIZE)
        }.unwrapData()

    fun getNiZhiTodoList(keyword: String, page: Int): Flowable<ApiPage<DocItem>> =
        api.docNiZhiTodoList(keyword, page, PAGE_SIZE).unwrapData()

    fun getNiZhiDoneList(keyword: String, page: Int): Flowable<ApiPage<DocItem>> =
        api.docDoneList(keyword, page, PAGE_SIZE).unwrapData()

    fun getNiZhiFinishedList(keyword: String, page: Int): Flowable<ApiPage<DocItem>> =
        api.docFinishList(keyword, page, PAGE_SIZE).unwrapData()

    fun getNiZhiCcList(keyword: String, page: Int): Flowable<ApiPage<DocItem>> =
        api.docCcList(keyword, page, PAGE_SIZE).unwrapData()

    /** One page of dispatches of [status] ("0" drafts, "1" to dispatch, "2" dispatched). */
    fun getDispatchList(status: String, keyword: String, page: Int): Flowable<ApiPage<DocDispatchItem>> =
        api.dispatchList(status, page, PAGE_SIZE, keyword).unwrapData()

    fun getDisusedDispatchList(keyword: String, page: Int): Flowable<ApiPage<DocDispatchItem>> =
        api.dispatchDisuseList(DocDisCardReq(page, PAGE_SIZE, keyword)).unwrapData()

    /** The user's common opinions: 1 for agreeing, 0 for returning. */
    fun getCommonOpinions(type: Int): Flowable<List<DocOption>> =
        api.commonOpinionsList(type).unwrapData()

    fun completeTask(payload: DocCompletePayload): Flowable<Boolean> =
        api.completeGeneralTask(payload).mapSuccess()

    fun withdrawDocument(id: String, reason: String): Flowable<Boolean> =
        api.withdrawDocument(DocumentWithdraw(id, reason)).mapSuccess()

    fun saveCommonOpinion(option: DocOption): Flowable<Boolean> =
        api.saveCommonOpinion(option).mapSuccess()

    fun updateCommonOpinion(option: DocOption): Flowable<Boolean> =
        api.updateCommonOpinion(option).mapSuccess()

    fun removeCommonOpinion(option: DocOption): Flowable<Boolean> =
        api.removeCommonOpinion(option).mapSuccess()

    /** A detail as the server sends it (a JSON object), read into a [DocDetail] that keeps the original. */
    private fun Flowable<out cn.meldeno.sigap.base.http.ApiResult<JsonObject>>.toDetail(): Flowable<DocDetail> =
        unwrapData().map { json -> gson.fromJson(json, DocDetail::class.java).apply { originalData = json.toString() } }

    fun docOutBoundDetail(id: String): Flowable<DocDetail> = api.dispatchDetail(id).toDetail()

    fun getDocumentSignature(id: String): Flowable<DocumentSignature> = api.signatureDetail(id).unwrapData()

    fun discardDocument(req: DisCardReq): Flowable<Boolean> = api.disuseDispatch(req).mapSuccess()

    fun restoreDocument(req: DisCardReq): Flowable<Boolean> = api.recoverDispatch(req).mapSuccess()

    fun updateDocument(doc: DocDetail): Flowable<Boolean> = api.modifyDispatch(doc).mapSuccess()

    fun modifyTaskExecutor(chains: List<cn.meldeno.sigap.module.document.data.ApprovalChainGroupEntityVos>, params: Map<String, String>): Flowable<Boolean> =
        api.modifyTaskExecutor(chains, params).mapSuccess()

    /**
     * An incoming document as the tab it was opened from shows it: 7 and 8 not yet signed in, 9 to
     * handle ([undo]: a returned one to redo), 12 to undertake, the others handled ones.
     */
    fun getInComingDetail(tab: Int, id: String, undo: Boolean): Flowable<DocDetail> = when (tab) {
        7, 8 -> api.unregisteredReceivingDetail(id)
        9 -> api.docInComingDetail(id, undo)
        12 -> api.undertakerReceivingDetail(id)
        else -> api.receivingHistoryDetail(id)
    }.toDetail()

    fun claimReceiving(id: String): Flowable<Boolean> = api.claimReceiving(DocInComingItem(id = id)).mapSuccess()

    fun modifyReceiving(doc: DocDetail): Flowable<Boolean> = api.modifyReceiving(doc).mapSuccess()

    /** A draft: the one the user handles now ([todo]) or one handled before. */
    fun getNiZhiDetail(id: String, todo: Boolean): Flowable<DocDetail> =
        (if (todo) api.outboundDetail(id, true) else api.outboundHistoryDetail(id)).toDetail()

    /** The register templates of a department, of [type] ("receiving" for incoming documents). */
    fun getTemplatesByDept(deptId: String, type: String): Flowable<List<cn.meldeno.sigap.module.document.data.Template>> =
        api.selectSignatureTemplate(deptId, type).unwrapData()

    /** The templates of new drafts. */
    fun getTemplates(): Flowable<List<cn.meldeno.sigap.module.document.data.Template>> = api.templatesByType("outbound").unwrapData()

    /** The templates shared with every department. */
    fun getSharedTemplates(): Flowable<List<cn.meldeno.sigap.module.document.data.Template>> = api.templatesByType("shared").unwrapData()

    fun getApprovalChain(category: String, flowId: String): Flowable<List<cn.meldeno.sigap.module.document.data.ApprovalChainGroupEntityVos>> =
        api.approvalChain(category, flowId).unwrapData()

    /** Starts a new draft's process; each start is its own request (idempotent key). */
    fun startOutboundProcess(params: HashMap<String, Any>): Flowable<Boolean> =
        api.startOutboundProcess(java.util.UUID.randomUUID().toString(), params).mapSuccess()

    /** Starts the process of a registered incoming document. */
    fun startReceivingProcess(params: HashMap<String, Any>): Flowable<Boolean> = api.startReceivingProcess(params).mapSuccess()

    /** All the logs of the receiving unit [depId] of the dispatch [id]. */
    fun getDispatchLogs(id: String, depId: String): Flowable<List<DispatchLog>> = api.dispatchLogs(id, depId).unwrapData()

    companion object {
        const val PAGE_SIZE = 20
    }
}

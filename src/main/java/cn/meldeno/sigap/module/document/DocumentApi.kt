/*
 * Declares the HTTP endpoints the app uses for official document workflows: drafting and issuing
 * outgoing documents, receiving and claiming incoming ones, approval chains, common opinions,
 * signature templates and statistics. Retrofit builds the client from this interface. Each call
 * returns an RxJava Flowable, which sends nothing until it is subscribed. List endpoints page with
 * current and size and wrap their items in ApiPage inside ApiResult. Actions that return no
 * payload give ApiEmptyResult. Detail endpoints return an untyped JsonObject, so each caller must
 * parse its own detail shape.
 */
package cn.meldeno.sigap.module.document

import cn.meldeno.sigap.base.http.ApiEmptyResult
import cn.meldeno.sigap.base.http.ApiPage
import cn.meldeno.sigap.base.http.ApiResult
import cn.meldeno.sigap.common.attachment.Attachment
import cn.meldeno.sigap.module.contact.data.DepartmentInformation
import cn.meldeno.sigap.module.document.data.ApprovalChain
import cn.meldeno.sigap.module.document.data.ApprovalChainGroupEntityVos
import cn.meldeno.sigap.module.document.data.DisCardReq
import cn.meldeno.sigap.module.document.data.DispatchLog
import cn.meldeno.sigap.module.document.data.DocCompletePayload
import cn.meldeno.sigap.module.document.data.DocDetail
import cn.meldeno.sigap.module.document.data.DocDisCardReq
import cn.meldeno.sigap.module.document.data.DocDispatchItem
import cn.meldeno.sigap.module.document.data.DocInComingGeneral
import cn.meldeno.sigap.module.document.data.DocInComingItem
import cn.meldeno.sigap.module.document.data.DocItem
import cn.meldeno.sigap.module.document.data.DocOption
import cn.meldeno.sigap.module.document.data.DocUnRead
import cn.meldeno.sigap.module.document.data.DocumentAllWithdraw
import cn.meldeno.sigap.module.document.data.DocumentSignature
import cn.meldeno.sigap.module.document.data.DocumentWithdraw
import cn.meldeno.sigap.module.document.data.IssuedNumberOfDocument
import cn.meldeno.sigap.module.document.data.Template

import com.google.gson.JsonObject

import io.reactivex.Flowable

import java.util.HashMap

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * Relative paths are resolved against the base URL of the Retrofit instance that creates this
 * interface, and every path starts with alamo-business or alamo-base. Where title defaults to an
 * empty string, Retrofit still sends it as title=, because it drops only null query values. Body
 * parameters are serialized by whatever converter that Retrofit instance installs. Only
 * startOutboundProcess sets a header, idempotent, taken from its first argument;
 * startReceivingProcess posts the same kind of HashMap body without one. docInComingDetail
 * defaults will to false, while outboundDetail requires the caller to pass it.
 */
interface DocumentApi {
    // ==================== 文档相关 ====================

    /**
     * 获取未登记的收文详情
     */
    @GET("alamo-business/receiving/v2/detail/unregistered")
    fun unregisteredReceivingDetail(@Query("id") id: String): Flowable<ApiResult<JsonObject>>

    /**
     * @description 完成任务
     */
    @POST("alamo-business/general/v1/complete-task")
    fun completeGeneralTask(@Body req: DocCompletePayload): Flowable<ApiEmptyResult>

    /**
     * @description 认领任务
     */
    @POST("alamo-business/general/v1/claim-task")
    fun claimGeneralTask(@Body req: DocInComingGeneral): Flowable<ApiResult<Boolean>>

    /**
     * @description 获取聚合待办列表
     */
    @GET("alamo-business/polymerization/v1/todo")
    fun polymerizationTodoList(
        @Query("current") current: Int,
        @Query("size") size: Int
    ): Flowable<ApiResult<ApiPage<DocItem>>>

    /**
     * @description 获取待落实列表
     */
    @GET("alamo-business/polymerization/v1/will-be-implemented")
    fun willBeImplementedList(
        @Query("current") current: Int,
        @Query("size") size: Int
    ): Flowable<ApiResult<ApiPage<DocItem>>>

    /**
     * @description 根据编号类型获取编号列表
     */
    @GET("alamo-business/issued-number/v1/list-by-category")
    fun listIssuedNumberByCategory(@Query("category") category: String): Flowable<ApiResult<List<IssuedNumberOfDocument>>>

    /**
     * @description 获取常用语
     */
    @GET("alamo-business/common-opinions/list")
    fun commonOpinionsList(
        @Query("type") type: Int
    ): Flowable<ApiResult<List<DocOption>>>

    /**
     * @description 获取发文关联组织
     */
    @POST("alamo-base/v2/dept/query_org")
    fun queryDepartmentOrg(@Body request: ApprovalChain.DocAssociatedOrgReq):
            Flowable<ApiResult<List<DepartmentInformation>>>

    /**
     * @description 获取模版列表
     */
    @GET("alamo-business/document-signature-flow/select-signature-template")
    fun selectSignatureTemplate(
        @Query("deptId") deptId: String,
        @Query("type") type: String,
    ): Flowable<ApiResult<List<Template>>>


    /**
     * Fetches the approval chain groups for one category and one process definition, both sent as
     * query parameters. Its element type, ApprovalChainGroupEntityVos, is exactly what
     * modifyTaskExecutor takes as its JSON body, so a chain read here can be edited and posted
     * back. That method also takes a map of string pairs, and each pair becomes its own query
     * parameter; an empty map adds none. The bridge provider in this package removes a key of the
     * same name from the original JSON it hands to web pages.
     */
    @GET("alamo-business/general/v2/approval-chain")
    fun approvalChain(
        @Query("category") category: String,
        @Query("processDefinitionId") processDefinitionId: String
    ): Flowable<ApiResult<List<ApprovalChainGroupEntityVos>>>

    /**
     * @description 修改审批人
     */
    @POST("alamo-business/general/v1/modify-task-executor")
    fun modifyTaskExecutor(
        @Body body: List<ApprovalChainGroupEntityVos>,
        @QueryMap params: Map<String, String>
    ): Flowable<ApiEmptyResult>


    /**
     * Returns one outgoing document's detail by id as a raw JsonObject, like the other detail
     * calls here, so any field the server sends reaches the caller unchanged and nothing is
     * checked at this layer. The id goes out as a query parameter, as id and topDeptId do for
     * dispatchLogs. recoverDispatch and disuseDispatch instead post a DisCardReq body and report
     * only success or failure through ApiEmptyResult.
     */
    @GET("alamo-business/dispatch/v1/detail")
    fun dispatchDetail(@Query("id") id: String): Flowable<ApiResult<JsonObject>>

    /**
     *  发文日志
     */
    @GET("alamo-business/dispatch/v1/dispatch-logs")
    fun dispatchLogs(
        @Query("id") id: String,
        @Query("topDeptId") topDeptId: String
    ): Flowable<ApiResult<List<DispatchLog>>>

    /**
     * 恢复
     */
    @POST("alamo-business/dispatch/recover")
    fun recoverDispatch(@Body req: DisCardReq): Flowable<ApiEmptyResult>

    /**
     *  作废
     */
    @POST("alamo-business/dispatch/disuse")
    fun disuseDispatch(@Body req: DisCardReq): Flowable<ApiEmptyResult>

    /**
     * 发文列表
     */
    @GET("alamo-business/dispatch/v1/list")
    fun dispatchList(
        @Query("status") status: String,
        @Query("current") current: Int,
        @Query("size") size: Int,
        @Query("title") title: String = ""
    ): Flowable<ApiResult<ApiPage<DocDispatchItem>>>

    /**
     * 作废列表
     */
    @POST("alamo-business/dispatch/v2/disuse/list")
    fun dispatchDisuseList(
        @Body req: DocDisCardReq
    ): Flowable<ApiResult<ApiPage<DocDispatchItem>>>

    /**
     * 保存常用意见
     */
    @POST("alamo-business/common-opinions/save")
    fun saveCommonOpinion(
        @Body req: DocOption
    ): Flowable<ApiEmptyResult>

    /**
     * 修改常用意见
     */
    @POST("alamo-business/common-opinions/update")
    fun updateCommonOpinion(
        @Body req: DocOption
    ): Flowable<ApiEmptyResult>

    /**
     * 删除常用意见
     */
    @POST("alamo-business/common-opinions/remove")
    fun removeCommonOpinion(
        @Body req: DocOption
    ): Flowable<ApiEmptyResult>

    /**
     * 修改拟稿信息
     */
    @POST("alamo-business/dispatch/v1/modify")
    fun modifyDispatch(
        @Body req: DocDetail
    ): Flowable<ApiEmptyResult>

    /**
     * 保存在线编辑的文档
     */
    @POST("alamo-business/process/outbound/v1/save-online-editing-document")
    fun saveOnlineEditingDocument(
        @Body req: Attachment
    ): Flowable<ApiResult<String>>

    /**
     * 删除发文对象
     */
    @POST("alamo-business/dispatch/v2/delete-dispatch-object")
    fun deleteDispatchObject(
        @Body req: DocumentAllWithdraw
    ): Flowable<ApiEmptyResult>

    /**
     * 签章流转数据
     */
    @GET("alamo-business/document-signature-flow/detail")
    fun signatureDetail(
        @Query("id") id: String
    ): Flowable<ApiResult<DocumentSignature>>


    /**
     * 文档撤回
     */
    @POST("alamo-business/general/v1/document-withdraw")
    fun withdrawDocument(@Body request: DocumentWithdraw): Flowable<ApiEmptyResult>

    // ==================== 收文相关 ====================

    /**
     * 待办待签收的收文列表（接收）
     */
    @GET("alamo-business/receiving/v2/todo")
    fun docInComingTodoList(
        @Query("title") title: String = "",
        @Query("current") current: Int,
        @Query("size") size: Int
    ): Flowable<ApiResult<ApiPage<DocInComingItem>>>

    /**
     * 在办收文列表
     */
    @GET("alamo-business/receiving/v2/done")
    fun docInComingDoneList(
        @Query("title") title: String = "",
        @Query("current") current: Int,
        @Query("size") size: Int
    ): Flowable<ApiResult<ApiPage<DocInComingItem>>>


    /**
     * 已办理的收文（办结）列表
     */
    @GET("alamo-business/receiving/v2/finish")
    fun docInComingFinishList(
        @Query("title") title: String = "",
        @Query("current") current: Int,
        @Query("size") size: Int
    ): Flowable<ApiResult<ApiPage<DocInComingItem>>>


    /**
     * 待办待认领的收文列表(认领）
     */
    @GET("alamo-business/receiving/v1/claim-page")
    fun docInComingClaimList(
        @Query("title") title: String = "",
        @Query("current") current: Int,
        @Query("size") size: Int
    ): Flowable<ApiResult<ApiPage<DocInComingItem>>>

    /**
     * 收文公务查阅数据
     */
    @GET("alamo-business/receiving/v2/receiving-page")
    fun docInComingList(
        @Query("title") title: String = "",
        @Query("current") current: Int,
        @Query("size") size: Int
    ): Flowable<ApiResult<ApiPage<DocInComingItem>>>

    /**
     * 收文抄阅数据
     */
    @GET("alamo-business/receiving/v2/cc")
    fun docInComingCcList(
        @Query("title") title: String = "",
        @Query("current") current: Int,
        @Query("size") size: Int
    ): Flowable<ApiResult<ApiPage<DocInComingItem>>>

    /**
     * 领取收文
     */
    @POST("alamo-business/receiving/v1/claim")
    fun claimReceiving(
        @Body req: DocInComingItem
    ): Flowable<ApiEmptyResult>

    /**
     *  待认领的收文列表，查找
     */
    @GET("alamo-business/receiving/v1/unclaimed-page")
    fun docInComingUnClaimList(
        @Query("title") title: String = "",
        @Query("current") current: Int,
        @Query("size") size: Int
    ): Flowable<ApiResult<ApiPage<DocInComingItem>>>

    /**
     * 承办人的收文详细信息
     */
    @GET("alamo-business/receiving/v1/detail/undertaker")
    fun undertakerReceivingDetail(@Query("id") id: String): Flowable<ApiResult<JsonObject>>

    /**
     *@description 承办收文列表
     */
    @GET("alamo-business/receiving/v2/undertake")
    fun docInComingUndertakeList(
        @Query("title") title: String = "",
        @Query("current") current: Int,
        @Query("size") size: Int
    ): Flowable<ApiResult<ApiPage<DocInComingItem>>>

    /**
     *@description 领取待办
     */
    @POST("alamo-business/receiving/v1/undertake/claim")
    fun claimUndertake(
        @Body req: DocInComingItem
    ): Flowable<ApiEmptyResult>

    /**
     *@description 获取已办的收文详细信息
     */
    @GET("alamo-business/receiving/v1/history-detail")
    fun receivingHistoryDetail(@Query("id") id: String): Flowable<ApiResult<JsonObject>>

    /**
     *@description 领取待办,待修改的收文详细信息
     */
    @GET("alamo-business/receiving/v1/detail")
    fun docInComingDetail(
        @Query("id") id: String,
        @Query("will") will: Boolean = false
    ): Flowable<ApiResult<JsonObject>>

    /**
     *@description 启动流程
     */
    @POST("alamo-business/receiving/v1/start-process")
    fun startReceivingProcess(
        @Body body: HashMap<String, Any>
    ): Flowable<ApiEmptyResult>

    /**
     *@description 修改收文信息
     */
    @POST("alamo-business/receiving/v1/modify")
    fun modifyReceiving(
        @Body req: DocDetail
    ): Flowable<ApiEmptyResult>

    // ==================== 发文相关 ====================
    /**
     * 待办事项列表（主办）
     */
    @GET("alamo-business/process/outbound/v2/todo")
    fun docNiZhiTodoList(
        @Query("title") title: String = "",
        @Query("current") current: Int,
        @Query("size") size: Int
    ): Flowable<ApiResult<ApiPage<DocItem>>>

    /**
     * 在办事项列表（主办）
     */
    @GET("alamo-business/process/outbound/v2/done")
    fun docDoneList(
        @Query("title") title: String = "",
        @Query("current") current: Int,
        @Query("size") size: Int
    ): Flowable<ApiResult<ApiPage<DocItem>>>

    /**
     * 待办事项列表（抄阅）
     */
    @GET("alamo-business/process/outbound/v2/cc")
    fun docCcList(
        @Query("title") title: String = "",
        @Query("current") current: Int,
        @Query("size") size: Int
    ): Flowable<ApiResult<ApiPage<DocItem>>>

    /**
     * 办结列表
     */
    @GET("alamo-business/process/outbound/v2/finish")
    fun docFinishList(
        @Query("title") title: String = "",
        @Query("current") current: Int,
        @Query("size") size: Int
    ): Flowable<ApiResult<ApiPage<DocItem>>>

    /**
     *@description 获取已办的发文详细信息
     */
    @GET("alamo-business/process/outbound/v1/history-detail")
    fun outboundHistoryDetail(@Query("id") id: String): Flowable<ApiResult<JsonObject>>


    /**
     * 获取待办发文详情
     */
    @GET("alamo-business/process/outbound/v1/detail")
    fun outboundDetail(
        @Query("id") id: String,
        @Query("will") will: Boolean
    ): Flowable<ApiResult<JsonObject>>

    // ==================== 模板相关 ====================

    /**
     * 获取模板列表
     */
    @GET("alamo-business/document-signature-flow/templates-by-type")
    fun templatesByType(
        @Query("type") type: String,
    ): Flowable<ApiResult<List<Template>>>

    // ==================== 统计相关 ====================

    /**
     * 获取文档统计数据
     */
    @GET("alamo-business/statistical/document")
    fun docStatistics(): Flowable<ApiResult<DocUnRead>>

    /**
     *启动流程
     */
    @POST("alamo-business/process/outbound/v1/start-process")
    fun startOutboundProcess(
        @Header("idempotent") idempotent: String,
        @Body body: HashMap<String, Any>
    ): Flowable<ApiEmptyResult>
}

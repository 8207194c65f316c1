/*
 * Loads an outbound document's detail, adds its signature data when it has a usable signature id,
 * and runs discard, restore and update requests, reporting each outcome to the view. Every request
 * passes through applySchedulers(view) and is bound with AutoDispose: loading uses the scope the
 * caller passes in, the others use view's scopeProvider. loadDetail chains the detail request into
 * the signature request, so a failure in either reaches the same error callback. Discard and
 * restore show ApiException messages on the view and send other errors to errorHandler, while
 * update reports every failure to the view.
 */
package cn.meldeno.sigap.module.document.outbound.detail

import cn.meldeno.sigap.base.extensions.applySchedulers
import cn.meldeno.sigap.base.http.ApiException
import cn.meldeno.sigap.module.document.DocumentRepo
import cn.meldeno.sigap.module.document.data.DisCardReq
import cn.meldeno.sigap.module.document.data.DocDetail
import cn.meldeno.sigap.sa.SaOnEvent

import com.uber.autodispose.AutoDispose
import com.uber.autodispose.ScopeProvider

import io.reactivex.Flowable

import javax.inject.Inject

class DocOutBoundDetailPresenter @Inject constructor(
    view: DocOutBoundDetailContract.View,
    private val documentRepo: DocumentRepo
) : DocOutBoundDetailContract.Presenter<DocOutBoundDetailContract.View>(view) {

    override fun loadDetail(id: String , scope : ScopeProvider) {
        documentRepo.docOutBoundDetail(id)
            .flatMap { docDetail ->
                val signId = docDetail.authDetail?.signatureId ?: docDetail.signatureId
                // An empty id or "-1" skips the signature request, and the detail is emitted
                // unchanged.
                if (signId.isNotEmpty() && signId != "-1") {
                    // 调用签名接口
                    documentRepo.getDocumentSignature(signId).map {  signature ->
                        //将认证的信息放进去
                        val docDetailAuth = docDetail.authDetail
                        // The block ends in an if statement, so let yields Unit rather than null,
                        // and the elvis branch below runs only when authDetail is null.
                        docDetailAuth?.let {
                            it.signatureName = signature.signatureName
                            it.signatureUrl = signature.url
                            it.signatureType = signature.signatureType
                            it.signatureStatus = signature.signatureStatus
                            // Matches on the document's signatureFieldName; with no match or no
                            // field list, signatureField becomes null.
                            it.signatureField =
                                signature.signatureFields?.firstOrNull { field -> field.fieldName == docDetail.signatureFieldName }
                            it.signatureTime = signature.signatureTime
                            // An existing position is kept, and only an empty one gets the
                            // default.
                            if (it.isSignaturePositionEmpty) {
                                it.signaturePosition = DocDetail.defaultSignaturePosition()
                            }
                        }?:let {
                            docDetail.signatureType = signature.signatureType
                            docDetail.signatureStatus = signature.signatureStatus
                            docDetail.signatureField =
                                signature.signatureFields?.firstOrNull { field -> field.fieldName == docDetail.signatureFieldName }
                            if (docDetail.isSignaturePositionEmpty) {
                                docDetail.signaturePosition = DocDetail.defaultSignaturePosition()
                            }
                        }
                        // The same mutated docDetail is emitted, so showDetail receives the
                        // enriched object.
                        docDetail
                    }
                } else {
                    // 签名ID为空或-1，直接返回详情数据
                    Flowable.just(docDetail)
                }
            }
            .applySchedulers(view)
            //绑定传入的生命周期
            .`as`(AutoDispose.autoDisposable(scope))
            .subscribe({ docDetail ->
                //初始化数据信息
                view?.showDetail(docDetail)
            }, {
                // The failure is tracked with the document id before the shared errorHandler runs.
                SaOnEvent(
                    "gtzw_document_DetailFailed", mapOf(
                        "gtzw_document_id" to id,
                    )
                ).track()
                errorHandler.invoke(it)
            })
    }

    /**
     * view must be non-null when this is called, or the scope lookup throws.
     */
    override fun discardDoc(disCard : DisCardReq){
        documentRepo.discardDocument(disCard)
            .applySchedulers(view)
            .`as`(AutoDispose.autoDisposable(view!!.scopeProvider))
            .subscribe({ result ->
                view?.onDiscardResult(result, "已废弃")
            }, { error ->
                if (error is ApiException){
                    error.message?.let { msg->
                        view?.showMessage(msg)
                    }
                    // Failure is reported even when the ApiException has no message; non-API
                    // errors never reach onDiscardResult.
                    view?.onDiscardResult(false,"")
                }else{
                    errorHandler.invoke(error)
                }
            })
    }

    override fun updateDoc(docDetail: DocDetail) {
        // Computed from the detail as passed in; for example, status "2" gives isSubmit true in
        // every callback below.
        val isSubmit = docDetail.status == "2"
        documentRepo.updateDocument(docDetail)
            .applySchedulers(view)
            .`as`(AutoDispose.autoDisposable(view!!.scopeProvider))
            .subscribe({ result ->
                view?.onOperationResult(result, isSubmit, "")
            }, { error ->
                if (error is ApiException) {
                    // Unlike discard, every failure ends in onOperationResult with false, and the
                    // message falls back to an empty string.
                    view?.onOperationResult(false, isSubmit, error.message ?: "")
                } else {
                    view?.onOperationResult(false, isSubmit, error.localizedMessage ?: "")
                }
            })
    }

    override fun recallDoc(disCard : DisCardReq){
        // Same flow as discardDoc, but it calls restoreDocument and passes "已恢复" on success.
        documentRepo.restoreDocument(disCard)
            .applySchedulers(view)
            .`as`(AutoDispose.autoDisposable(view!!.scopeProvider))
            .subscribe({ result ->
                view?.onDiscardResult(result, "已恢复")
            }, { error ->
                if (error is ApiException){
                    error.message?.let { msg->
                        view?.showMessage(msg)
                    }
                    view?.onDiscardResult(false,"")
                }else{
                    errorHandler.invoke(error)
                }
            })
    }

}

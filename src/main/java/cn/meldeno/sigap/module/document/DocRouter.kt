/*
 * Extension functions on Router that each build a navigation request for a document-module screen
 * from a path string, attach extras under fixed string keys, and navigate. Functions that take an
 * Activity and a request code call navigation(activity, requestCode), while the others call
 * navigation() with no arguments. Keys are plain string literals, so a mistyped key still compiles
 * and sends the value under a different name.
 */
package cn.meldeno.sigap.module.document

import android.app.Activity
import cn.meldeno.sigap.module.document.data.ApprovalChain
import cn.meldeno.sigap.module.document.data.DistributeLogPayload
import cn.meldeno.sigap.module.document.data.DocDetail
import cn.meldeno.sigap.module.document.data.DocItem
import cn.meldeno.sigap.module.document.data.DocOption
import cn.meldeno.sigap.module.document.data.DocOptionParams
import cn.meldeno.sigap.router.Router

/**
 * parent defaults to an empty string, so "from_document" carries "" when the caller omits it, and
 * null when a caller passes null explicitly.
 */
fun Router.openDocumentDetail(doc: DocItem, tabPos: Int, parent:String? = "") {
    getRouter().build("/document/detail")
        .withParcelable("oa_document", doc)
        .withInt("tab", tabPos)
        .withString("from_document",parent)
        .navigation()
}

/**
 * Uses the same path as openStartPrepareDocument but attaches no extras, so there is no
 * "oa_document" value here.
 */
fun Router.openStartPrepare(activity: Activity, requestCode: Int){
    getRouter().build("/document/startPrepare").navigation(activity, requestCode)
}

/**
 * The isReply flag is sent under the key "doc_undo", not under a key named after the parameter.
 */
fun Router.openIncomingDetail(id: String, tabPos: Int,isReply:Boolean = false, parent :String? = ""){
    getRouter().build("/document/incoming/detail")
        .withString("id",id)
        .withInt("tab",tabPos)
        .withBoolean("doc_undo",isReply)
        .withString("from_document",parent)
        .navigation()
}

fun Router.openIncoming(){
    getRouter().build("/document/incoming").navigation()
}

fun Router.openOptionEdit(data: DocOptionParams){
    getRouter().build("/document/option_edit")
        .withParcelable("option_params",data)
        .navigation()
}

/**
 * Shares its path with openOptionAddModify, but sends only the type, converted to a string under
 * "option_type" (for example 2 becomes "2"), and no "option_params".
 */
fun Router.openOptionTypeEdit(activity: Activity, requestCode: Int,type:Int){
    getRouter().build("/document/option_edit_add_modify")
        .withString("option_type",type.toString())
        .navigation(activity,requestCode)
}

fun Router.openOptionAddModify(activity: Activity, requestCode: Int, data: DocOption){
    getRouter().build("/document/option_edit_add_modify")
        .withParcelable("option_params",data)
        .navigation(activity,requestCode)
}

fun Router.openDispatchDetail(id: String, tabPos: Int){
    getRouter().build("/document/dispatch/detail")
        .withString("id",id)
        .withInt("tab",tabPos)
        .navigation()
}

/**
 * The log payload is attached with withObject, unlike the other routes, which pass documents with
 * withParcelable.
 */
fun Router.openOutboundsDetailLog(logObj: DistributeLogPayload){
    getRouter().build("/document/outbounds/detail_log")
        .withObject("doc_log",logObj)
        .navigation()
}

/**
 * isReceivingDocumentEdit is nullable and is passed through unchanged as a string extra.
 */
fun Router.openRegisterProcess(activity: Activity, requestCode: Int, proReq: ApprovalChain.DocProcessReq,isReceivingDocumentEdit:String?,hasTemplateExists:Boolean){
    getRouter().build("/document/register_process_do")
        .withParcelable("receive_register_params",proReq)
        .withString("isReceivingDocumentEdit",isReceivingDocumentEdit)
        .withBoolean("hasTemplateExists",hasTemplateExists)
        .navigation(activity,requestCode)
}

fun Router.openStartPrepareDocument(activity: Activity, requestCode: Int, document: DocDetail) {
    getRouter().build("/document/startPrepare")
        .withParcelable("oa_document", document)
        .navigation(activity, requestCode)
}

/**
 * type is sent under the key "from", and gwId under "gwId".
 */
fun Router.openRemark(activity: Activity, requestCode: Int, content: String, type: Int, gwId: String) {
    getRouter().build("/document/remark")
        .withString("content", content).withInt("from", type).withString("gwId", gwId)
        .navigation(activity, requestCode)
}

fun Router.openStatistical(document: DocDetail) {
    getRouter().build("/document/statistical")
        .withParcelable("oa_document",document).navigation()
}

fun Router.openWritten(activity: Activity, requestCode: Int, document: DocDetail) {
    getRouter().build("/document/written")
        .withParcelable("oa_document",document)
        .navigation(activity,requestCode)
}

/*
 * Serves one document's data to a hybrid web page through a JS bridge registered as document. The
 * provider keeps the DocDetail, an optional dispatchObjects string and a Gson passed in at
 * construction. Each bridge method reads these at call time, builds a JSONObject and returns it
 * through the callback. detail flattens the document fields and adds the signature fields and a
 * trimmed copy of the original JSON as strings. startSign opens DocSigningActivity with a size the
 * page supplies.
 */
package cn.meldeno.sigap.module.document

import cn.meldeno.sigap.module.document.data.DocDetail
import cn.meldeno.sigap.module.document.data.SignatureField
import cn.meldeno.sigap.module.document.signing.DocSigningActivity
import cn.meldeno.sigap.ui.util.Utils

import com.google.gson.Gson
import com.quick.jsbridge.IHybridContainer
import com.quick.jsbridge.bridge.BridgeApiMethod
import com.quick.jsbridge.bridge.BridgeApiProvider
import com.quick.jsbridge.bridge.Callback

import kotlin.math.roundToInt

import org.json.JSONObject

/**
 * jsbridge使用，文档、流程相关数据
 */
class DocumentBridgeApiProvider(
    val doc: DocDetail,
    var dispatchObjects: String? = null,
    var gson: Gson
) :
    BridgeApiProvider {

    /**
     * Namespace returned by name, under which the bridge framework exposes the annotated methods
     * below.
     */
    private val bridgeName = "document"

    override val name: String
        get() = bridgeName

    @BridgeApiMethod(name = "dataStatistics")
    fun dataStatistics(webLoader: IHybridContainer, params: JSONObject, callback: Callback) {
        val result = JSONObject()
        // Null becomes an empty string so the page always finds the key; org.json's put with a
        // null value would remove the key instead.
        result.put("dispatchObjects", dispatchObjects ?: "")
        callback.apply(result)
    }

    /**
     * Fields are read at call time, so changes made to doc after construction show up in the next
     * call. Because put drops a key whose value is null, a null field is absent from the result
     * rather than sent as JSON null.
     */
    @BridgeApiMethod(name = "detail")
    fun docDetail(webLoader: IHybridContainer, params: JSONObject, callback: Callback) {
        val result = JSONObject()
        result.put("documentTitle", doc.documentTitle)//标题
        result.put("printingAndSendingDepartment", doc.printingAndSendingDepartment)//发文部门id
        result.put("printingAndSendingDepartmentName", doc.printingAndSendingDepartmentName)//发文部门名字
        result.put("subjectHeadings", doc.subjectHeadings)//主题词
        result.put("mainReceiverDepartment", doc.mainReceiverDepartment)//主送
        result.put("signatureOfDocumentIssuingAgency", doc.signatureOfDocumentIssuingAgency)//签章机构
        result.put("issuedNumberOfDocument", doc.issuedNumberOfDocument)//发文字号
        result.put("copyToDepartmentName", doc.copyToDepartmentName)//抄送(显示用)
        result.put("isSecrecy", doc.isSecrecy)//是否保密
        result.put("taskDefinitionKey", doc.taskDefinitionKey)//流程标识
        result.put("signatureOfDocumentPeople", doc.signatureOfDocumentPeople)//签发人
        result.put("issuedNumberOfTypeName", doc.issuedNumberOfTypeName)
        result.put("signatureOfDocumentIssuingAgencyPhone", doc.signatureOfDocumentIssuingAgencyPhone)//机构电话
        result.put("isPublic", doc.isPublic)//是否公开
        result.put("currentUserId", doc.currentUserId)//当前用户的id
        result.put("documentTitle", doc.documentTitle)//标题
        result.put("number", doc.number)
        result.put("documentReceivedAgency", doc.documentReceivedAgency)//收文机构
        result.put("serialNumberOfcopies", doc.serialNumberOfcopies)//第几份
        result.put("original", doc.original)
        result.put("digest", doc.digest)

        //签收时间
        result.put("receivingTime", doc.receivingTime)

        result.put("comment", doc.comment)//意见
        result.put("copyToDepartment", doc.copyToDepartment)//抄送(数据保存用)
        result.put("policyInterpretation", doc.policyInterpretation)

        //紧急程度
        result.put("urgency", doc.urgency)

        result.put("secretaryAgent", doc.secretaryAgent)

        //秘书长之前是否有过评论
        result.put("isExistCommentsUnderSecretaryGeneral", doc.isExistCommentsUnderSecretaryGeneral)
        result.put("signatureId", doc.signatureId)
        result.put("processInstanceId", doc.processInstanceId)
        //领导意见
        result.put("leaderInstructions", doc.leaderInstructions)
        result.put("categoryType", doc.categoryType)
        result.put("signatureFlowId", doc.signatureFlowId)

        result.put("documentSignatureUrl", doc.url)
        // An exception anywhere in this block skips the remaining keys, but the callback below
        // still runs with the fields already put.
        try {
            // Flow-specific signature fields win when there are any; if documentSignatureFields is
            // empty and there are two base fields, those two are sent. Either way the page gets a
            // JSON string, not an array.
            if (doc.documentSignatureFields.isNotEmpty()) {
                result.put(
                    "documentSignatureFlowBaseFieldList",
                    gson.toJson(doc.documentSignatureFields)
                )
            } else {
                val signatureFlowBaseFieldList: List<SignatureField> = doc.baseSignatureFields
                result.put(
                    "documentSignatureFlowBaseFieldList",
                    gson.toJson(signatureFlowBaseFieldList)
                )
            }


            // When this yields null, originalJsonData is left out of the result.
            val map: MutableMap<String, Any?>? = Utils.jsonToMap(doc.originalData)
            //拷贝一份，只去除两个字段

            var copyMap: MutableMap<Any?, Any?>? = if (map != null) {
                // Builds a new map, so doc.originalData keeps its two skipped keys; values are
                // shared with the parsed map, not deep copied.
                val copyMap2: MutableMap<Any?, Any?> = mutableMapOf()
                for (temp in map.entries) {
                    if (temp.key == "historyOfExecutions")
                        continue
                    if (temp.key == "approvalChainGroupEntityVos")
                        continue
                    copyMap2[temp.key] = temp.value
                }
                copyMap2
            } else null

            if (copyMap != null) {
                val re = gson.toJson(copyMap)
                // Strips the literal text %0D%0A, the percent-encoded CR LF, from the serialized
                // JSON: a value written as a%0D%0Ab reaches the page as ab. Real line breaks are
                // escaped by Gson and are not affected.
                val URL_CODE = "%0D%0A"
                val re2 = re.replace(URL_CODE, "")
                result.put("originalJsonData", re2)
            }
        } catch (e: Exception) {
        }
        callback.apply(result)
    }

    @BridgeApiMethod(name = "isSignEnabled")
    fun isSignEnabled(webLoader: IHybridContainer, params: JSONObject, callback: Callback) {
        val result = JSONObject()
        result.put("isSignEnabled", doc.requiresSigning())//是否可以盖章
        callback.apply(result)
    }

    /**
     * Launches signing only when the container's page has an activity; the callback below fires
     * either way.
     */
    @BridgeApiMethod(name = "startSign")
    fun startSign(webLoader: IHybridContainer, params: JSONObject, callback: Callback) {
        val activity = webLoader.getPage().activity
        if (activity != null) {
            var widthInt = 0
            var heightInt = 0

            try {
                // Both keys must be present, or the size stays 0 by 0. optDouble gives NaN for a
                // non-number, and roundToInt throws on NaN. So width 210.6 with height "abc" first
                // sets width to 211, then throws, and the catch resets both to 0.
                if (params.has("width") && params.has("height")) {
                    val width = params.optDouble("width")
                    widthInt = width.roundToInt()
                    val height = params.optDouble("height")
                    heightInt = height.roundToInt()
                }
            } catch (e: Exception) {
                widthInt = 0
                heightInt = 0
            }
            //开始盖章

            DocSigningActivity.start(
                activity, widthInt, heightInt,
                this.doc
            )
        }
        // Reports success with the fixed string base64 right after the launch call, whether or not
        // an activity was found.
        callback.applySuccess("base64")
    }

}

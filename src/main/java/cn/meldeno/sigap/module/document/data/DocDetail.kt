package cn.meldeno.sigap.module.document.data

import android.os.Parcelable
import cn.meldeno.sigap.common.attachment.Attachment
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * A document with its process state as the detail calls give it: the task the signed-in user
 * holds on it (taskId, instanceId, nodeId, flowKey), what that node allows (empty or default
 * comments, reading only, signing) and the comments the user left before.
 */
@Parcelize
data class DocDetail(
    var id: String = "",
    var title: String = "",
    var status: String = "",
    var taskId: String = "",
    var instanceId: String = "",
    var nodeId: String = "",
    var flowKey: String = "",
    /** Per node of the process: what the node asks of its handlers. */
    var flowConfigs: List<FlowConfig>? = null,
    var allowEmptyComment: Boolean = false,
    var ignoreDefaultComment: Boolean = false,
    var readRequired: Boolean = false,
    var handleEnabled: Boolean = false,
    var submitEnabled: Boolean = false,
    var signingRequired: Boolean = false,
    /** The comment the user saved on this node without submitting it. */
    var savedComment: String? = null,
    /** The user's last agreeing and returning comments on this document. */
    var historyComment: DocHistoricalComment? = null,
    var maxCommentLength: Int = 500,
    var startDate: String = "",
    /** The current node is an or-sign node (any one of its assignees may end it). */
    var orSign: Boolean = false,
    var assigneeIds: List<String> = emptyList(),
    var docType: String = "",
    var docNumber: String = "",
    var serialNumber: String = "",
    var copies: String = "",
    var sourceOrgan: String = "",
    var summary: String = "",
    var receiveTime: String = "",
    var senderUnit: String = "",
    var deptId: String = "",
    var registerDeptId: String = "",
    /** "claim" once the receiving department signed the document in, else "unclaim". */
    var claimStatus: String = "",
    /** Why the document was returned, and who returned it. */
    var note: String? = null,
    var assigner: String = "",
    var backMessage: String = "",
    var undo: Boolean = false,
    var enclosures: List<Attachment>? = null,
    var attachments: List<Attachment>? = null,
    var signatureFields: List<SignatureField>? = null,
    /** The register form's values as a JSON object keyed by field code. */
    var formData: String? = null,
    var undertakers: MutableList<String>? = null,
    /** Handling history, oldest first. */
    @SerializedName("historyOfExecutions")
    var history: List<DocHistory> = emptyList(),
    @SerializedName("approvalChainGroupEntityVos")
    var approvalChains: List<ApprovalChainGroupEntityVos> = emptyList(),
    /** 1 while the process runs. */
    var flowState: Int = 0,
    var currentNodeId: String = "",
    var signatureFlowIdDepartments: List<DocDepartment>? = null,
    /** The list tab the document was opened from. */
    var tabType: Int = 0,
    // A dispatch (发文): its draft, who it went to and the remark on it.
    var draftDoc: DocDetail? = null,
    var baseInfo: String? = null,
    var extraInfo: String? = null,
    var heFaItems: List<DocHeFaItem>? = null,
    var canWithdraw: Boolean = false,
    var actionType: String = "",
    var remark: String? = null,
    var remarkUser: String? = null,
    var remarkInfo: String? = null,
    var mainReceiverDepartment: String = "",
    var copyToDepartmentName: String = "",
    var printingAndSendingDepartmentName: String = "",
    var issuedNumberOfDocument: String = "",
    var signatureOfDocumentPeople: String = "",
    var urgency: String = "",
    // The signature (签章) of the document.
    var signatureId: String = "",
    var signatureFieldName: String = "",
    var authDetail: DocAuthDetail? = null,
    var signatureType: String = "",
    var signatureStatus: String = "",
    var signatureField: SignatureField? = null,
    var signaturePosition: String = "",
    // What the hybrid paper page reads through the document bridge (detail).
    var documentTitle: String = "",
    var printingAndSendingDepartment: String = "",
    var subjectHeadings: String = "",
    var signatureOfDocumentIssuingAgency: String = "",
    var isSecrecy: String = "",
    var taskDefinitionKey: String = "",
    var issuedNumberOfTypeName: String = "",
    var signatureOfDocumentIssuingAgencyPhone: String = "",
    var isPublic: String = "",
    var currentUserId: String = "",
    var number: String = "",
    var documentReceivedAgency: String = "",
    var serialNumberOfcopies: String = "",
    var original: String = "",
    var digest: String = "",
    var receivingTime: String = "",
    var comment: String = "",
    var copyToDepartment: String = "",
    var policyInterpretation: String = "",
    var secretaryAgent: String = "",
    var isExistCommentsUnderSecretaryGeneral: String = "",
    var processInstanceId: String = "",
    var leaderInstructions: String = "",
    var categoryType: String = "",
    var signatureFlowId: String = "",
    var url: String = "",
    var documentSignatureFields: List<SignatureField> = emptyList(),
    var baseSignatureFields: List<SignatureField> = emptyList(),
    /** The detail as the server sent it (JSON), for the hybrid paper page. */
    var originalData: String = "",
    /** The organisation the document was created in. */
    var createOrg: String = ""
) : Parcelable {

    val isFinished: Boolean get() = status == "finish"

    val isReturned: Boolean get() = status == "-1"

    val isSignaturePositionEmpty: Boolean get() = signaturePosition.isEmpty()

    companion object {
        /** Where a signature goes when the document names no place: the foot of the last page. */
        fun defaultSignaturePosition(): String = "bottom-right"
    }

    /** The config of the node the user handles, null when the process has none for it. */
    fun flowConfig(): FlowConfig? = flowConfigs?.firstOrNull { it.activityId == nodeId }

    fun ignoresDefaultComment(): Boolean = ignoreDefaultComment

    fun allowsEmptyComment(): Boolean = allowEmptyComment

    fun isReadRequired(): Boolean = readRequired

    fun canHandle(): Boolean = handleEnabled

    fun canSubmit(): Boolean = submitEnabled

    fun requiresSigning(): Boolean = signingRequired

    fun hasSavedComment(): Boolean = !savedComment.isNullOrEmpty()

    fun savedComment(): String = savedComment.orEmpty()

    fun historicalComment(): DocHistoricalComment? = historyComment

    fun maxCommentLength(): Int = maxCommentLength

    fun startDate(): String = startDate

    /** What the date screen starts from: the chosen start date. */
    fun startDateInfo(): String = startDate

    fun updateStartDate(date: String) {
        startDate = date
    }

    fun flowTaskId(): String = taskId

    fun flowInstanceId(): String = instanceId

    fun flowNodeId(): String = nodeId

    fun flowKey(): String = flowKey

    /** True when [userId] handles an or-sign node together with others. */
    fun isOrSignNodeFor(userId: String): Boolean =
        orSign && assigneeIds.contains(userId) && assigneeIds.size > 1
}

/** What one node of a process asks: reading only (readMode 1) and a start date. */
@Parcelize
data class FlowConfig(
    var activityId: String = "",
    var isRequired: Boolean = false,
    var readModeValue: Int = -1,
    var dateLabel: String? = null,
    var showStartDate: Boolean = false
) : Parcelable {
    /** -1 when the node does not say; then the document's own flag counts. */
    fun readMode(): Int = readModeValue

    fun isReadRequired(): Boolean = readModeValue == 1

    fun dateConfig(): String? = dateLabel

    fun showsStartDate(): Boolean = showStartDate
}

/** The user's earlier comments on a document. */
@Parcelize
data class DocHistoricalComment(
    var agree: String = "",
    var returned: String = ""
) : Parcelable {
    fun agreeComment(): String = agree

    /** The agreeing comment as text; a stored rich comment is a JSON object with a "text" field. */
    fun agreeCommentText(gson: com.google.gson.Gson): String =
        if (agree.trimStart().startsWith("{")) {
            gson.fromJson(agree, com.google.gson.JsonObject::class.java).get("text")?.asString ?: agree
        } else {
            agree
        }

    fun returnComment(): String = returned
}

/** The signature authorised on a dispatch. */
@Parcelize
data class DocAuthDetail(
    var signatureId: String = "",
    var signatureName: String = "",
    var signatureUrl: String = "",
    var signatureType: String = "",
    var signatureStatus: String = "",
    var signatureField: SignatureField? = null,
    var signatureTime: String = "",
    var signaturePosition: String = ""
) : Parcelable {
    val isSignaturePositionEmpty: Boolean get() = signaturePosition.isEmpty()
}

/** One step of a document's handling history. */
@Parcelize
data class DocHistory(
    var name: String = "",
    var nodeName: String = "",
    var flag: String = "",
    var comment: String = "",
    var time: String = ""
) : Parcelable

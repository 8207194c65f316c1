package cn.meldeno.sigap.module.document.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** One group of a document's approval chain with its nodes. */
@Parcelize
data class ApprovalChainGroupEntityVos(
    val id: String = "",
    var name: String = "",
    var status: String = "",
    var nodes: List<ApprovalChainEntity> = emptyList()
) : Parcelable

/** One node of an approval chain and the people who handle it. */
@Parcelize
data class ApprovalChainEntity(
    var activityId: String = "",
    var name: String = "",
    var assigneeList: List<DocAssigner> = emptyList(),
    var originalAssigneeList: List<DocAssigner> = emptyList(),
    var isCircled: Boolean = false,
    var isMultiAssignee: Boolean = false
) : Parcelable

/** A person on an approval chain node: state 0 waiting, 1 handling, 2 done. */
@Parcelize
data class DocAssigner(
    var jobNumber: String = "",
    var deptName: String = "",
    var avatar: String = "",
    var state: String = "0",
    private var id: String = "",
    var handleTime: String = "",
    var opinion: String = "",
    var remark: String = "",
    var identity: String = "",
    var isProxy: Boolean = false,
    var isHost: Boolean = false,
    var businessId: String = "",
    var businessList: List<cn.meldeno.sigap.auth.data.UserBusiness>? = null,
    var activityId: String = "",
    var name: String = "",
    /** "2" read, "-2" unread, as the chain's editor marks it. */
    var readState: String = "",
    /** The editor asks this person only to read the document. */
    var isRead: Boolean = false,
    /** Preset by the process: may not be taken off the node. */
    var isFixed: Boolean = false
) : Parcelable {
    fun getId(): String = id

    val isProcessing: Boolean get() = state == "1"
    val isCompleted: Boolean get() = state == "2"
}

/** An assigner of a node whose assigners handle it at the same time (会签). */
@Parcelize
data class DocParallelAssigner(val assigner: DocAssigner) : Parcelable

/** The kind of a node, told by its activity id: a circulating (圈阅) node, a round node, or a plain one. */
enum class DocNodeType {
    CIRCLE, ROUND, NORMAL;

    companion object {
        fun of(activityId: String?): DocNodeType = when {
            activityId == null -> NORMAL
            activityId.startsWith("circle", ignoreCase = true) -> CIRCLE
            activityId.startsWith("round", ignoreCase = true) -> ROUND
            else -> NORMAL
        }
    }
}

/** A department a signature flow belongs to. */
@Parcelize
data class DocDepartment(var departmentId: String = "", var departmentName: String = "", var orgId: String = "") : Parcelable

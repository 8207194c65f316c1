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
    var readState: String = ""
) : Parcelable {
    fun getId(): String = id

    val isProcessing: Boolean get() = state == "1"
    val isCompleted: Boolean get() = state == "2"
}

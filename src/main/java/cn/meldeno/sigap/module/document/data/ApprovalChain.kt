package cn.meldeno.sigap.module.document.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** Requests about a document's approval chain. */
class ApprovalChain {

    /** The organisations associated with a dispatch. */
    data class DocAssociatedOrgReq(val deptIds: List<String> = emptyList())

    /** What the register screen hands to the process setting screen. */
    @Parcelize
    data class DocProcessReq(
        val docDetail: DocDetail? = null,
        val documents: List<RequestDocument> = emptyList(),
        val template: Template? = null
    ) : Parcelable
}

package cn.meldeno.sigap.module.document.data

/** One dispatch (发文) in an outbound list. */
data class DocDispatchItem(
    val id: String = "",
    val title: String = "",
    val docNumber: String = "",
    val draftDeptName: String = "",
    val status: String = "",
    val time: String = ""
) {
    /** The label of [status]: "0" draft, "1" submitted, "2" effective, "3" disused. */
    val statusText: String
        get() = when (status) {
            "0" -> "草稿"
            "1" -> "待分发"
            "2" -> "已分发"
            else -> "已作废"
        }
}

package cn.meldeno.sigap.module.document.data

import cn.meldeno.sigap.flow.data.FlowFlag

/** Completes the user's task on a document: agree (ok), return (no) or pass on (next). */
data class DocCompletePayload(
    val documentId: String = "",
    val taskId: String = "",
    val processInstanceId: String = "",
    val nodeId: String = "",
    val flag: String = FlowFlag.OK.value,
    val comment: String = "",
    val action: String = "",
    val flowKey: String = "",
    val link: String = "",
    val startDate: String? = null
)

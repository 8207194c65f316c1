package cn.meldeno.sigap.module.document.data

/** Completes the user's task on a document. */
data class DocCompletePayload(val taskId: String = "")

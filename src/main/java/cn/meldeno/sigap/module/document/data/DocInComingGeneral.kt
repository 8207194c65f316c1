package cn.meldeno.sigap.module.document.data

/** Claims a task on an incoming document. */
data class DocInComingGeneral(val taskId: String = "")

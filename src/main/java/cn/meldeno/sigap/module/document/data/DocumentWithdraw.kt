package cn.meldeno.sigap.module.document.data

/** Withdraws a document. */
data class DocumentWithdraw(val id: String = "")

package cn.meldeno.sigap.module.document.data

/** Withdraws a document, with the reason. */
data class DocumentWithdraw(val id: String = "", val reason: String = "")

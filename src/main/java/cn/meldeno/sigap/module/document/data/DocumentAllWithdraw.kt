package cn.meldeno.sigap.module.document.data

/** Removes objects a dispatch was sent to. */
data class DocumentAllWithdraw(val id: String = "")

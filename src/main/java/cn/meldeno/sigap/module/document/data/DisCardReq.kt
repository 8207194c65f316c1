package cn.meldeno.sigap.module.document.data

/** Disuse or recover a dispatch. */
data class DisCardReq(val id: String = "")

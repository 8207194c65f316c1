package cn.meldeno.sigap.module.document.data

/** A page of the disused dispatches. */
data class DocDisCardReq(val current: Int = 1, val size: Int = 20, val title: String = "")

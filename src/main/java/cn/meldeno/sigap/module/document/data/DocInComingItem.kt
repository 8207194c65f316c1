package cn.meldeno.sigap.module.document.data

/**
 * One incoming document (收文) in a list; also the body of the claim calls, which need only [id].
 */
data class DocInComingItem(
    val id: String = "",
    val title: String = "",
    val docNumber: String = "",
    val sourceOrgan: String = "",
    val receiveTime: String = "",
    val status: String = "",
    val urgency: String = ""
)

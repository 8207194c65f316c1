package cn.meldeno.sigap.module.document.data

/** Which dispatch and unit (and optionally which user) the distribution log is shown for. */
data class DistributeLogPayload(
    val documentId: String = "",
    val depId: String = "",
    val depName: String = "",
    val userId: String = "",
    val userName: String = "",
    val avatar: String = ""
)

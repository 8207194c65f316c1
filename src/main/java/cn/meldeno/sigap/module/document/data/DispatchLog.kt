package cn.meldeno.sigap.module.document.data

/** As the document API gives it. */
data class DispatchLog(val id: String = "")

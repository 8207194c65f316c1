package cn.meldeno.sigap.common.data

/** What the file preview shows: the file's [title] and the [url] of its content. */
data class PreviewResult(val title: String = "", val url: String = "")

package cn.meldeno.sigap.module.document.data

/** A common opinion offered as a tag on the process screen. */
data class DocAdvise(private val text: String) {
    fun content(): String = text
}

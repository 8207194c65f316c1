package cn.meldeno.sigap.module.document

/** Fixed settings of the document screens. */
object DocConfig {
    private val PUNCTUATIONS = listOf("，", "。", "；", "：", "！", "？", "、", ",", ".", ";", ":", "!", "?")

    /** Marks after which a picked opinion is appended without a separating comma. */
    fun punctuations(): List<String> = PUNCTUATIONS

    /** Attachments of drafts may be edited in WPS. */
    fun isWpsEnabled(): Boolean = true
}

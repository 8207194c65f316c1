package cn.meldeno.sigap.ui

/**
 * The card a shared web page shows: [icon] and [image] (small and large picture URLs), [title],
 * [desc], the page [url] and a [summary] line.
 */
data class WebJsControl(
    val icon: String?,
    val title: String?,
    val desc: String?,
    val image: String?,
    val url: String?,
    val summary: String? = null
)

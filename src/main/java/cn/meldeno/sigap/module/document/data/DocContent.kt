package cn.meldeno.sigap.module.document.data

/** One labelled value of a document's content page. */
data class DocContent(
    val icon: Int = 0,
    val title: String = "",
    val value: String = "",
    val type: Int = 0,
    val key: String = ""
)

/** A note on a document (why it was returned) and who left it. */
data class DocNote(val note: String = "", val assigner: String = "")

/** The "more" row under a dispatch receiver's logs. */
data class DocHeMoreItem(val text: String = "", val depId: String = "", val depName: String = "", val documentId: String = "")

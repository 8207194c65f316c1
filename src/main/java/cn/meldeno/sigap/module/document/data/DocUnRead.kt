package cn.meldeno.sigap.module.document.data

/**
 * The signed-in user's open documents per part: incoming documents waiting for them, dispatches
 * and drafts (拟制) to handle.
 */
data class DocUnRead(
    val incoming: Int = 0,
    val outbound: Int = 0,
    val nizhi: Int = 0
) {
    val total: Int
        get() = incoming + outbound + nizhi
}

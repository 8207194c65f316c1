package cn.meldeno.sigap.module.document.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** One thing that happened to a dispatch at a receiver (sent, signed in, returned, withdrawn). */
@Parcelize
data class DispatchLog(
    var id: String = "",
    var depId: String = "",
    var content: String = "",
    var time: String = "",
    var user: DispatchLogUser? = null
) : Parcelable

@Parcelize
data class DispatchLogUser(var id: String = "", var name: String = "", var avatar: String = "") : Parcelable

/**
 * A receiving unit of a dispatch: status 0 sent (signState 1 once signed in), 1 registered,
 * 2 or 3 withdrawn, -1 returned.
 */
@Parcelize
data class DocHeFaItem(
    var depId: String = "",
    var depName: String = "",
    var status: Int = 0,
    var signState: Int = 0,
    var dispatchType: Int = 0,
    var logs: List<DispatchLog> = emptyList(),
    var expanded: Boolean = false
) : Parcelable

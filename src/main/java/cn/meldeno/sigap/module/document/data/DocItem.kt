package cn.meldeno.sigap.module.document.data

import android.os.Parcelable
import cn.meldeno.sigap.module.document.R
import kotlinx.parcelize.Parcelize

/** One document in a draft (拟制) or to-do list. */
@Parcelize
data class DocItem(
    val id: String = "",
    val tabType: Int = 0,
    val title: String = "",
    val location: String = "",
    val status: String = "",
    val time: String = "",
    val urgency: String = ""
) : Parcelable {
    /** The urgency mark of the row, -1 for none. */
    val urgencyIcon: Int
        get() = if (urgency.isEmpty()) -1 else R.drawable.document_ic_urgent
}

package cn.meldeno.sigap.module.document.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A common opinion (常用意见) of the user: 1 for agreeing, 0 for returning. */
@Parcelize
data class DocOption(
    var id: String = "",
    var opinion: String = "",
    var type: Int = 1
) : Parcelable {
    fun content(): String = opinion
}

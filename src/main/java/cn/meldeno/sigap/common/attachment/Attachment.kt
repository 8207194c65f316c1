package cn.meldeno.sigap.common.attachment

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A file the server keeps: its link, name and size. */
@Parcelize
data class Attachment(
    var link: String = "",
    var name: String = "",
    var size: String = ""
) : Parcelable

package cn.meldeno.sigap.module.document.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A document with its form, content and process state, as the detail calls give it. */
@Parcelize
data class DocDetail(
    var id: String = "",
    var title: String = "",
    var status: String = ""
) : Parcelable

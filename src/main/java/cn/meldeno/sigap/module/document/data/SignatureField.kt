package cn.meldeno.sigap.module.document.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** One field of a document form or of a signature flow. */
@Parcelize
data class SignatureField(
    var name: String = "",
    var label: String = "",
    var code: String = "",
    var key: String = "",
    var fieldName: String = "",
    var isShow: Boolean = true,
    var sort: Int = 0
) : Parcelable

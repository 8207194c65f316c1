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
    var sort: Int = 0,
    var id: String = "",
    var title: String = "",
    /** How the register form shows it: "text", "upload", else a select. */
    var type: String = "",
    /** The key of its value in a document's form data. */
    var dataKey: String = "",
    var required: Boolean = false,
    var allowEmpty: Boolean = true,
    /** An [OperateAttribute] as JSON. */
    var operateAttribute: String? = null,
    var isReceiving: Boolean = false,
    var sortOrder: Int = 0
) : Parcelable

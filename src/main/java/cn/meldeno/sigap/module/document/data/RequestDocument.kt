package cn.meldeno.sigap.module.document.data

import android.os.Parcelable
import cn.meldeno.sigap.common.attachment.Attachment
import kotlinx.parcelize.Parcelize

/**
 * One field of the register form as it is sent: its [value], or the files uploaded for it;
 * [checked] marks a select that is switched on.
 */
@Parcelize
data class RequestDocument(
    val key: String = "",
    val name: String = "",
    val value: String = "",
    val required: Boolean = false,
    val files: List<Attachment> = emptyList(),
    val checked: Boolean = false
) : Parcelable {
    /** An upload field's files; [allowEmpty] is the opposite of [required]. */
    constructor(key: String, name: String, allowEmpty: Boolean, attachments: List<Attachment>) :
        this(key, name, "", !allowEmpty, attachments.toList())

    /** The files as the process start sends them. */
    val values: List<Attachment> get() = files
}

/** What a register field offers: a select's options or an upload's limits. */
data class OperateAttribute(val select: Select? = null, val upload: Upload? = null) {
    /** [type]: 1 options, 2 a date, 3 options from [api], 4 free code, 6 options with a default. */
    data class Select(val type: Int = 0, val options: List<ApiRsponse>? = null, val api: String = "")

    /** [maxSize] in megabytes; [fileTypes] as extensions with the dot (".pdf"). */
    data class Upload(
        val maxCount: Int = 1,
        val fileTypes: List<String> = emptyList(),
        val title: String = "",
        val type: String = "",
        val maxSize: String = "10"
    )
}

/** An option of a select, as the template or an option API gives it. */
data class ApiRsponse(val label: String? = null, val value: String? = null)

package cn.meldeno.sigap.module.document.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A signature flow template as the document API gives it: the register form's [fields] (filled
 * from its signature detail), its process and the departments it belongs to.
 */
@Parcelize
data class Template(
    val id: String = "",
    val name: String = "",
    val isEnabled: Boolean = false,
    val isIncoming: Boolean = false,
    val categoryType: String = "",
    var fields: List<SignatureField> = emptyList(),
    val documentFlow: DocumentFlow? = null,
    val departments: List<DocDepartment>? = null
) : Parcelable

/** A template's process: its definition id and what each node asks. */
@Parcelize
data class DocumentFlow(val flowId: String = "", val configs: List<FlowConfig>? = null) : Parcelable

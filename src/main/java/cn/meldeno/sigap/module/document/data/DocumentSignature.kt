package cn.meldeno.sigap.module.document.data

/** A signature flow's signature: who signed, its picture and its fields. */
data class DocumentSignature(
    val id: String = "",
    val signatureName: String = "",
    val url: String = "",
    val signatureType: String = "",
    val signatureStatus: String = "",
    val signatureTime: String = "",
    val signatureFields: List<SignatureField>? = null
)

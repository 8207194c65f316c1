package cn.meldeno.sigap.common.attachment

import com.google.gson.annotations.SerializedName

/** A file attached to a record: its id, name, download link and size as the server lists them. */
data class Attachment(
    @SerializedName("id")
    var id: String = "",
    @SerializedName("name")
    var name: String = "",
    @SerializedName("link")
    var link: String = "",
    @SerializedName("size")
    var size: String = ""
)

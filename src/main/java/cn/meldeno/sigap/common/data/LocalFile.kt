package cn.meldeno.sigap.common.data

/** A file picked on the device for upload: its name, local path and, once uploaded, its server id. */
data class LocalFile(
    var id: String? = null,
    var name: String = "",
    var path: String = ""
)

/** A picked file as a file list shows it. */
class LocalFileWrapper(val localFile: LocalFile)

package cn.meldeno.sigap.base.common

import cn.meldeno.sigap.base.component.BaseApplication
import java.io.File
import java.util.UUID

/**
 * An id made once per installation and kept in the app's files.
 */
object Installation {
    private const val FILE_NAME = "INSTALLATION"
    private var id: String? = null

    @Synchronized
    fun id(): String {
        id?.let { return it }
        val file = File(BaseApplication.instance.filesDir, FILE_NAME)
        if (!file.exists()) {
            file.writeText(UUID.randomUUID().toString())
        }
        return file.readText().also { id = it }
    }
}

package cn.meldeno.sigap.base.util

import java.io.File

object BitmapUtils {
    /** The image file's bytes in Base64. */
    fun toBase64(file: File): String = file.readBytes().toBase64()
}

/*
 * Process-wide holder for the last signing outcome, written by DocSigningActivity and read by its
 * caller, holding an image with size or a comment.
 */
package cn.meldeno.sigap.module.document.signing

import java.io.File

object DocSigningResult {
    var file: File? = null
    var imageBase64: String? = null
    var width: Int = 0
    var height: Int = 0
    var resultComment: String? = null
    var option: String? = null

    fun clear() {
        file = null
        imageBase64 = null
        width = 0
        height = 0
        resultComment = null
        option = null
    }

    fun hasResult(): Boolean {
        // An image needs both file and Base64, while any non-null comment counts, even an empty
        // one.
        return (file != null && imageBase64 != null) || resultComment != null
    }
}

package com.evtania.app.support.appcompat

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import java.io.File

/** The reader settings that a user saved (one row of the preference table). */
class PdfViewerPreference {
    var pageScrollDirection: String? = "VERTICAL"
    var pageFitType: String? = "AUTO"
    /** 1: automatic, 2: manual */
    var pageScaleType: Int = 1
    var isImmersiveViewOnclick: Boolean = false
    /** 1: on touch, 2: on long press */
    var immersiveActionType: Int = 1
    var isHighlightSignature: Boolean = true
    var isVerifyDigitalSignatureCert: Boolean = false
    var isGrayscaleSignatureWhenValidationFailed: Boolean = false
    var isGpsRequestAllowed: Boolean = false
    var isDeveloperDebugOutput: Boolean = false
}

/** A file embedded in the document. */
class Attachment(val name: String, val file: File)

/** The user's login at the sign server. */
class Credentials(val login: String)

/** A stamp registered for the user at the sign server; its image comes Base64 encoded. */
class SignServerRegisteredStamp(val id: String, val name: String, private val signImage: String) {
    fun decodeSignImage(): Bitmap? {
        val bytes = Base64.decode(signImage, Base64.DEFAULT)
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
    }
}

package cn.meldeno.sigap.base.util

import android.util.Base64
import java.security.MessageDigest

/** SHA-256 of the string's UTF-8 bytes. */
fun String.digest(): ByteArray = MessageDigest.getInstance("SHA-256").digest(toByteArray(Charsets.UTF_8))

/** SHA-256 of [text], as lower-case hex. */
fun digest(text: String): String = text.digest().toHex()

fun ByteArray.toBase64(): String = Base64.encodeToString(this, Base64.NO_WRAP)

fun ByteArray.toHex(): String = joinToString("") { "%02x".format(it) }

/*
 * Encrypts and decrypts byte arrays with AES in CBC mode. encrypt puts a fresh random IV in front
 * of the cipher text, so decrypt reads the IV back from the first 16 bytes of its input.
 */
package cn.meldeno.sigap.auth

import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * AES with a 256-bit key (CBC, PKCS#5 padding); the random 16-byte IV leads the cipher text.
 */
object AesUtil {
    private const val TRANSFORMATION = "AES/CBC/PKCS5Padding"
    private const val IV_LENGTH = 16

    fun encrypt(data: ByteArray, key: ByteArray): ByteArray {
        val iv = ByteArray(IV_LENGTH).also { SecureRandom().nextBytes(it) }
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(key, "AES"), IvParameterSpec(iv))
        // The output is 16 bytes longer than the padded cipher text. For example, 20 bytes of data
        // pad to 32, giving 48 bytes in all.
        return iv + cipher.doFinal(data)
    }

    @Throws(EncryptionException::class)
    fun decrypt(data: ByteArray, key: ByteArray): ByteArray {
        // Input of 16 bytes or fewer holds an IV but no cipher block, so it is refused before any
        // cipher work.
        if (data.size <= IV_LENGTH) throw EncryptionException()
        return try {
            val cipher = Cipher.getInstance(TRANSFORMATION)
            cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(key, "AES"), IvParameterSpec(data, 0, IV_LENGTH))
            cipher.doFinal(data, IV_LENGTH, data.size - IV_LENGTH)
        } catch (e: Exception) {
            // Any failure, such as a bad key length or bad padding, surfaces as
            // EncryptionException, so callers handle one type.
            throw EncryptionException()
        }
    }
}

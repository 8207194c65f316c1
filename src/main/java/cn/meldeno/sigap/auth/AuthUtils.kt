/*
 * Turns session data into ciphertext for the server and back. Symmetric traffic goes through
 * AesUtil with a 32-byte key from SHA-256. For decrypt2 and encrypt, that hash covers the
 * installation id plus both randoms held in a ServerAuth; for decryptWithRandom it covers the
 * client random alone. Login, token and code payloads become small Gson JSON objects that each
 * carry the client random under "c". They are then RSA-encrypted with the public key of a supplied
 * X509 certificate and returned as URL-safe Base64 without line breaks. A SHA-256 hex helper and a
 * random UUID generator complete the set.
 */
package cn.meldeno.sigap.auth

import cn.meldeno.sigap.auth.data.ServerAuth
import cn.meldeno.sigap.base.common.Installation
import cn.meldeno.sigap.base.util.toHex
import java.io.IOException
import java.security.InvalidKeyException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import java.security.cert.X509Certificate

object AuthUtils {

    /**
     * 由安装 id 与双方随机数派生 AES 密钥
     */
    private fun deriveKey(serverAuth: ServerAuth): ByteArray {
        // For example, installation id "abc", clientRandom "c1" and serverRandom "s1" hash the
        // string "abc:c1:s1". The 32-byte result is the key handed to AesUtil, so encrypt and
        // decrypt2 only pair up when the same installation id and the same two randoms are used on
        // both sides.
        val input = "${Installation.id()}:${serverAuth.clientRandom}:${serverAuth.serverRandom}"
        val md = MessageDigest.getInstance("SHA-256")
        return md.digest(input.toByteArray(Charsets.UTF_8))
    }
    /**
     * 用 serverAuth 派生的密钥解密
     */
    @Throws(EncryptionException::class)
    fun decrypt2(encrypted: String, serverAuth: ServerAuth): String {
        val key = deriveKey(serverAuth)
        // The input is read as standard Base64 without line breaks, and the decrypted bytes are
        // turned back into text as UTF-8.
        val bytes = android.util.Base64.decode(encrypted, android.util.Base64.NO_WRAP)
        return String(AesUtil.decrypt(bytes, key), Charsets.UTF_8)
    }

    @Throws(EncryptionException::class, NoSuchAlgorithmException::class)
    fun decryptWithRandom(encrypted: String, clientRandom: String): String {
        val md = MessageDigest.getInstance("SHA-256")
        // This key depends only on clientRandom, so anyone holding the same client random derives
        // the same 32 bytes, whatever the installation id or server random.
        val key = md.digest(clientRandom.toByteArray(Charsets.UTF_8))
        val bytes = android.util.Base64.decode(encrypted, android.util.Base64.NO_WRAP)
        return String(AesUtil.decrypt(bytes, key), Charsets.UTF_8)
    }

    fun encrypt(content: String, serverAuth: ServerAuth): String {
        val key = deriveKey(serverAuth)
        val encrypted = AesUtil.encrypt(content.toByteArray(Charsets.UTF_8), key)
        // The URL-safe alphabet puts '-' and '_' in place of '+' and '/', and NO_WRAP keeps the
        // output on one line.
        return android.util.Base64.encodeToString(encrypted, android.util.Base64.URL_SAFE or android.util.Base64.NO_WRAP)
    }

    private fun buildTokenJson(clientRandom: String, accessToken: String): String {
        val json = com.google.gson.JsonObject().apply {
            addProperty("c", clientRandom)
            // Gson writes properties in insertion order, e.g. {"c":"r1","bladeAuth":"Bearer t1"}
            // for clientRandom "r1" and token "t1". The "Bearer " prefix is added here, so callers
            // pass the bare token.
            addProperty("bladeAuth", "Bearer $accessToken")
        }
        return json.toString()
    }

    @Throws(
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    fun rsaEncryptToken(x509: X509Certificate, clientRandom: String, accessToken: String): String {
        // PKCS#1 v1.5 padding caps the plaintext at the key size in bytes minus 11, e.g. 245 bytes
        // for a 2048-bit key. A longer JSON body makes doFinal throw IllegalBlockSizeException, as
        // do the other RSA methods here.
        val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
        cipher.init(Cipher.ENCRYPT_MODE, x509.publicKey)
        val jsonBytes = buildTokenJson(clientRandom, accessToken).toByteArray(Charsets.UTF_8)
        val encrypted = cipher.doFinal(jsonBytes)
        return android.util.Base64.encodeToString(encrypted, android.util.Base64.URL_SAFE or android.util.Base64.NO_WRAP)
    }

    @Throws(
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    fun rsaEncryptCode(x509: X509Certificate, code: String, clientRandom: String): String {
        val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
        cipher.init(Cipher.ENCRYPT_MODE, x509.publicKey)
        val jsonBytes = buildCodeJson(code, clientRandom).toByteArray(Charsets.UTF_8)
        val encrypted = cipher.doFinal(jsonBytes)
        return android.util.Base64.encodeToString(encrypted, android.util.Base64.URL_SAFE or android.util.Base64.NO_WRAP)
    }

    private fun buildCodeJson(code: String, clientRandom: String): String {
        return com.google.gson.JsonObject().apply {
            addProperty("cd", code)
            addProperty("c", clientRandom)
        }.toString()
    }

    @Throws(
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    fun rsaEncryptWeCode(x509: X509Certificate, weCode: String, clientRandom: String): String {
        val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
        cipher.init(Cipher.ENCRYPT_MODE, x509.publicKey)
        // Same JSON layout as rsaEncryptCode, {"cd":code,"c":clientRandom}; only the code string
        // passed in differs.
        val jsonBytes = buildCodeJson(weCode, clientRandom).toByteArray(Charsets.UTF_8)
        val encrypted = cipher.doFinal(jsonBytes)
        return android.util.Base64.encodeToString(encrypted, android.util.Base64.URL_SAFE or android.util.Base64.NO_WRAP)
    }

    @Throws(IOException::class)
    fun sha256Hex(data: String): String {
        val md = MessageDigest.getInstance("SHA-256")
        val hash = md.digest(data.toByteArray(Charsets.UTF_8))
        // The digest is always 32 bytes, and its text form comes from the toHex extension.
        return hash.toHex()
    }

    @Throws(
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    fun rsaEncryptLogin(x509: X509Certificate, account: String, password: String, clientRandom: String): String {
        val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
        cipher.init(Cipher.ENCRYPT_MODE, x509.publicKey)
        val jsonBytes = buildLoginJson(account, password, clientRandom).toByteArray(Charsets.UTF_8)
        val encrypted = cipher.doFinal(jsonBytes)
        return android.util.Base64.encodeToString(encrypted, android.util.Base64.URL_SAFE or android.util.Base64.NO_WRAP)
    }

    private fun buildLoginJson(account: String, password: String, clientRandom: String): String {
        return com.google.gson.JsonObject().apply {
            addProperty("u", account)
            addProperty("p", password)
            // The password is inserted as given, not hashed, next to the account under "u"; the
            // whole object must stay within the RSA size limit.
            addProperty("c", clientRandom)
        }.toString()
    }


    fun generateUuid(): String {
        // Returns a random version 4 UUID in its 36-character hyphenated form.
        return java.util.UUID.randomUUID().toString()
    }
}

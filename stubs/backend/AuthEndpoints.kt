/*
 * Stand-in backend (see StubServer): sign-in and the signed-in user. Logins arrive RSA-encrypted
 * with the app's certificate (assets/szkj.cer), whose private key this stand-in holds
 * (szkj-key.pem); the issued session goes back AES-encrypted with the key the app derives.
 */
package backend

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File
import java.security.KeyFactory
import java.security.MessageDigest
import java.security.PrivateKey
import java.security.SecureRandom
import java.security.spec.PKCS8EncodedKeySpec
import java.util.Base64
import java.util.UUID
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

private val privateKey: PrivateKey by lazy {
    val pem = File("stubs/backend/szkj-key.pem").readText()
        .replace("-----BEGIN PRIVATE KEY-----", "").replace("-----END PRIVATE KEY-----", "").replace("\\s".toRegex(), "")
    KeyFactory.getInstance("RSA").generatePrivate(PKCS8EncodedKeySpec(Base64.getDecoder().decode(pem)))
}

/** The JSON the app encrypted with the certificate's public key. */
fun rsaDecryptJson(data: String): JsonObject {
    val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
    cipher.init(Cipher.DECRYPT_MODE, privateKey)
    val plain = cipher.doFinal(Base64.getUrlDecoder().decode(data))
    return JsonParser.parseString(String(plain, Charsets.UTF_8)).asJsonObject
}

fun sha256(text: String): ByteArray = MessageDigest.getInstance("SHA-256").digest(text.toByteArray(Charsets.UTF_8))

fun sha256Hex(text: String): String = sha256(text).joinToString("") { "%02x".format(it) }

/** AES-256-CBC with the IV in front, Base64: as the app's AesUtil reads it. */
fun aesEncrypt(text: String, key: ByteArray): String {
    val iv = ByteArray(16).also { SecureRandom().nextBytes(it) }
    val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
    cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(key, "AES"), IvParameterSpec(iv))
    return Base64.getEncoder().encodeToString(iv + cipher.doFinal(text.toByteArray(Charsets.UTF_8)))
}

/** An OAuth error reply (HTTP 400) as the app's AuthApiException reads it. */
fun StubServer.oauthError(error: String, message: String): Reply =
    Reply(400, JsonObject().apply { addProperty("error", error); addProperty("message", message) })

/** Opens a session for [user] and answers with it, encrypted for the client's random. */
fun StubServer.issueSession(user: JsonObject, clientRandom: String): Reply {
    val token = UUID.randomUUID().toString()
    store.sessions[token] = user.str("id")
    val auth = JsonObject().apply {
        addProperty("access_token", token)
        addProperty("refresh_token", UUID.randomUUID().toString().also { store.sessions["refresh:$it"] = user.str("id") })
        addProperty("serverRandom", UUID.randomUUID().toString())
        addProperty("changePassword", user.bool("changePassword"))
    }
    return Reply(200, JsonObject().apply { addProperty("data", aesEncrypt(auth.toString(), sha256(clientRandom))) })
}

/** The user as GET user/readme gives it: the record without its password. */
fun userMe(user: JsonObject): JsonObject = user.copyWithout("password")

fun registerAuthEndpoints(server: StubServer) = with(server) {
    post("alamo-base/oauth/token") { call ->
        when (call.param("grant_type")) {
            "password" -> {
                val login = rsaDecryptJson(call.param("data") ?: "")
                val user = store.find("users") { it.str("account") == login.str("u") }
                if (user == null || user.str("passwordSha256").ifEmpty { sha256Hex(user.str("password")) } != login.str("p")) {
                    oauthError("invalid_grant", "账号或密码错误")
                } else {
                    val socialId = call.header("socialId").orEmpty()
                    if (socialId.isNotEmpty()) {
                        store.insert("socialBindings", JsonObject().apply {
                            addProperty("socialId", socialId); addProperty("userId", user.str("id"))
                        })
                    }
                    issueSession(user, login.str("c"))
                }
            }
            "social" -> socialLogin(call)
            else -> oauthError("unsupported_grant_type", "不支持的登录方式")
        }
    }

    get("alamo-base/user/readme") { call -> ok(userMe(call.user())) }
}

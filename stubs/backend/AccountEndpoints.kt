/*
 * Stand-in backend (see StubServer): the account — picture captchas, SMS codes, phone binding,
 * password change and reset, avatars, device tokens. SMS codes are not sent anywhere: the server
 * keeps each one (collection "smsCodes") and checks what the app sends back against it.
 */
package backend

import com.google.gson.JsonObject
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.util.Base64
import java.util.UUID
import javax.imageio.ImageIO
import kotlin.random.Random

/** The latest SMS code sent to [phone], if any. */
fun StubServer.smsCodeOf(phone: String): String? =
    store.filter("smsCodes") { it.str("phone") == phone }.lastOrNull()?.str("code")

private fun StubServer.sendSmsCode(phone: String): Reply {
    if (phone.length != 11) return failure(400, "手机号格式错误")
    store.insert("smsCodes", JsonObject().apply {
        addProperty("phone", phone)
        addProperty("code", (100000 + Random.nextInt(900000)).toString())
    })
    return ok(true)
}

/** A picture of [text]: one dark bar per character, as a data URI. */
private fun captchaImage(text: String): String {
    val image = BufferedImage(16 * text.length, 24, BufferedImage.TYPE_INT_RGB)
    val g = image.createGraphics()
    g.color = Color.WHITE
    g.fillRect(0, 0, image.width, image.height)
    g.color = Color.DARK_GRAY
    text.forEachIndexed { i, c -> g.fillRect(16 * i + 2, 24 - (c - '0' + 2) * 2, 12, (c - '0' + 2) * 2) }
    g.dispose()
    val png = ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
    return "data:image/png;base64," + Base64.getEncoder().encodeToString(png)
}

fun registerAccountEndpoints(server: StubServer) = with(server) {
    get("alamo-base/oauth/captcha") { _ ->
        val captcha = store.insert("captchas", JsonObject().apply {
            addProperty("key", UUID.randomUUID().toString())
            addProperty("text", (1000 + Random.nextInt(9000)).toString())
        })
        Reply(200, JsonObject().apply {
            addProperty("key", captcha.str("key"))
            addProperty("image", captchaImage(captcha.str("text")))
        })
    }

    get("alamo-base/v1/send_phone_code") { call ->
        call.user()
        sendSmsCode(call.param("phone").orEmpty())
    }

    get("alamo-base/external/send_phone_code") { call ->
        val key = call.param("imageCodeKey").orEmpty()
        val captcha = store.find("captchas") { it.str("key") == key }
        store.delete("captchas") { it.str("key") == key }
        if (captcha == null || captcha.str("text") != call.param("imageCode")) {
            return@get failure(400, "图形验证码错误")
        }
        sendSmsCode(call.param("phone").orEmpty())
    }

    get("alamo-base/external/check_phone_code") { call ->
        val phone = call.param("phone").orEmpty()
        ok(smsCodeOf(phone) == call.param("code"))
    }

    get("alamo-base/external/user/check_phone_exist") { call ->
        val phone = call.param("phone").orEmpty()
        ok(store.find("users") { it.str("phone") == phone } != null)
    }

    get("alamo-base/external/check_bind_phone") { call ->
        val phone = call.param("phone").orEmpty()
        val userId = call.param("userId").orEmpty()
        ok(store.find("users") { it.str("phone") == phone && it.str("id") != userId } == null)
    }

    post("alamo-base/v1/user/bind_phone") { call ->
        val me = call.user()
        val phone = call.param("phone").orEmpty()
        when {
            smsCodeOf(phone) == null || smsCodeOf(phone) != call.param("verificationCode") ->
                failure(400, "验证码错误，请重新输入或重新获取")
            store.find("users") { it.str("phone") == phone && it.str("id") != me.str("id") } != null ->
                failure(400, "该手机号已经被绑定，请更换手机号")
            else -> {
                me.addProperty("phone", phone)
                store.delete("smsCodes") { it.str("phone") == phone }
                ok(true)
            }
        }
    }

    post("alamo-base/external/v2/user/forget_password") { call ->
        val payload = call.json.obj()
        val phone = payload.str("phone")
        val user = store.find("users") { it.str("phone") == phone }
        when {
            user == null -> failure(400, "该手机号未注册")
            smsCodeOf(phone) == null || smsCodeOf(phone) != payload.str("verificationCode") -> failure(400, "短信验证码错误")
            payload.str("password") != payload.str("confirmPassword") -> failure(400, "两次输入的密码不一致")
            else -> {
                // frontHash: the app sends Base64(SHA-256(password)); sign-in compares that digest.
                val digest = Base64.getDecoder().decode(payload.str("password")).joinToString("") { "%02x".format(it) }
                user.remove("password")
                user.addProperty("passwordSha256", digest)
                store.delete("smsCodes") { it.str("phone") == phone }
                ok()
            }
        }
    }

    post("alamo-base/user/modify-password") { call ->
        val me = call.user()
        val payload = call.json.obj()
        when {
            payload.str("userId") != me.str("id") -> failure(403, "只能修改自己的密码")
            payload.str("newPassword").isEmpty() -> failure(400, "请输入新密码")
            payload.str("newPassword") != payload.str("newPassword1") -> failure(400, "两次输入的密码不一致")
            else -> {
                me.remove("passwordSha256")
                me.addProperty("password", payload.str("newPassword"))
                me.addProperty("changePassword", false)
                ok()
            }
        }
    }

    get("alamo-base/user/default-avatar") { call ->
        call.user()
        ok(store.list("defaultAvatars").map { it.str("url") })
    }

    post("alamo-base/user/update-avatar") { call ->
        val me = call.user()
        val payload = call.json.obj()
        if (payload.str("userId") != me.str("id")) return@post failure(403, "只能修改自己的头像")
        me.addProperty("avatar", payload.str("avatar"))
        ok()
    }

    get("alamo-base/v1/device_token/bind") { call ->
        val me = call.user()
        val token = call.param("deviceToken").orEmpty()
        store.delete("deviceTokens") { it.str("deviceToken") == token }
        store.insert("deviceTokens", JsonObject().apply {
            addProperty("userId", me.str("id"))
            addProperty("deviceToken", token)
            addProperty("pushType", call.intParam("pushType", 0))
        })
        ok()
    }

    get("alamo-base/v1/device_token/unBind") { call ->
        val me = call.user()
        store.delete("deviceTokens") { it.str("userId") == me.str("id") }
        ok()
    }
}

/** The account a third-party service's sign-in [code] names (collection "socialCodes"). */
private fun StubServer.socialCode(code: String): JsonObject? = store.find("socialCodes") { it.str("code") == code }

/** Takes back a state that GET oauth/state handed out; false when it was never issued or is used. */
private fun StubServer.consumeState(state: String): Boolean =
    state.isNotEmpty() && store.delete("oauthStates") { it.str("state") == state } > 0

/**
 * grant_type social: the code the third party gave the app (RSA {cd, c}) and the state header.
 * An account that no user has bound yet answers "account_unbind" with its social id as message.
 */
fun StubServer.socialLogin(call: Call): Reply {
    val login = rsaDecryptJson(call.param("data").orEmpty())
    if (!consumeState(call.header("state").orEmpty())) return oauthError("invalid_state", "授权已失效，请重试")
    val social = socialCode(login.str("cd")) ?: return oauthError("invalid_code", "授权失败，请重试")
    val socialId = social.str("socialId")
    val binding = store.find("socialBindings") { it.str("socialId") == socialId }
    val user = binding?.let { store.byId("users", it.str("userId")) } ?: return oauthError("account_unbind", socialId)
    return issueSession(user, login.str("c"))
}

fun registerThirdPartyEndpoints(server: StubServer) = with(server) {
    get("alamo-base/oauth/state") { _ ->
        val state = store.insert("oauthStates", JsonObject().apply { addProperty("state", UUID.randomUUID().toString()) })
        Reply(200, JsonObject().apply { addProperty("state", state.str("state")) })
    }

    get("alamo-base/maxkey/token") { call ->
        val me = call.user()
        ok(JsonObject().apply { addProperty("token", sha256Hex("maxkey:" + me.str("id"))) })
    }

    get("alamo-base/social/bind/{source}") { call ->
        val me = call.user()
        val social = socialCode(call.param("code").orEmpty())
        when {
            !consumeState(call.param("state").orEmpty()) -> failure(400, "授权已失效，请重试")
            social == null || social.str("source") != call.param("source") -> failure(400, "授权失败，请重试")
            store.find("socialBindings") { it.str("socialId") == social.str("socialId") && it.str("userId") != me.str("id") } != null ->
                failure(400, "该账号已绑定其他用户")
            else -> {
                store.delete("socialBindings") { it.str("socialId") == social.str("socialId") }
                store.insert("socialBindings", JsonObject().apply {
                    addProperty("socialId", social.str("socialId")); addProperty("userId", me.str("id"))
                })
                ok()
            }
        }
    }

    get("alamo-base/social/unbind/{source}") { call ->
        val me = call.user()
        val source = call.param("source")
        val removed = store.delete("socialBindings") { binding ->
            binding.str("userId") == me.str("id") &&
                store.list("socialCodes").any { it.str("socialId") == binding.str("socialId") && it.str("source") == source }
        }
        if (removed == 0) failure(400, "未绑定该账号") else ok()
    }
}

package cn.meldeno.sigap.auth.data

import com.auth0.jwt.JWT
import com.auth0.jwt.algorithms.Algorithm

import java.util.Date

import org.json.JSONException
import org.json.JSONObject

/**
 * 空字符串替换为"-"
 */
fun String.dashIfEmpty(): String = ifEmpty { "-" }

/**
 * 性别转文字
 */
fun genderText(gender: Int) = when (gender) {
    1 -> "男"
    2 -> "女"
    else -> "-"
}

/**
 * 生成 Token
 */
fun UserMe.generateToken(): String {
    val algorithm = Algorithm.j("<JWT_SECRET>")
    return JWT.create()
        .withClaim("userId", userId)
        .w(Date(System.currentTimeMillis() + 43200000)) // 12小时
        .sign(algorithm)
}

/**
 * 将用户信息整理为 JSON 对象
 */
fun UserMe.fillUserInfo(useSource: String) {
    try {
        JSONObject().apply {
            put("user_name", userName.dashIfEmpty())
            put("gender", genderText(gender))
            put("birthday", birthday.dashIfEmpty())

            put("politic", politic.dashIfEmpty())
            put("position", positions.joinToString(",").dashIfEmpty())
            put("rank_name", rankName.dashIfEmpty())
            put("role_name", roleNames.joinToString(",").dashIfEmpty())
            put("government", governments.joinToString(",").dashIfEmpty())
            put("department", department.dashIfEmpty())
            put("user_level", userLevel.dashIfEmpty())
            put("user_type", userType.dashIfEmpty())
            put("user_source", useSource)
        }
    } catch (e: JSONException) {
        // 忽略异常
    }
}

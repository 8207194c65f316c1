/*
 * Models the signed-in user as Gson reads it from JSON, with every field defaulting to empty or
 * zero. Helper functions format the fields for display: dashIfEmpty turns empty text into a dash,
 * and genderText maps codes 1 and 2 to text. generateToken signs a JWT that carries the userId
 * claim, and fillUserInfo copies the display fields into a JSONObject under snake_case keys.
 */
package cn.meldeno.sigap.auth.data

import com.google.gson.annotations.SerializedName
import com.auth0.jwt.JWT
import com.auth0.jwt.algorithms.Algorithm

import java.util.Date

import org.json.JSONException
import org.json.JSONObject

/**
 * 当前登录用户 (GET alamo-base/user/readme)
 */
data class UserMe(
    @SerializedName("id")
    var id: String = "",
    @SerializedName("userId")
    var userId: String = "",
    @SerializedName("account")
    var account: String = "",
    @SerializedName("userName")
    var userName: String = "",
    @SerializedName("name")
    var name: String = "",
    @SerializedName("nickName")
    var nickName: String = "",
    @SerializedName("phone")
    var phone: String = "",
    @SerializedName("avatar")
    var avatar: String = "",
    @SerializedName("imId")
    var imId: String = "",
    @SerializedName("imToken")
    var imToken: String = "",
    @SerializedName("orgId")
    var orgId: String = "",
    @SerializedName("orgName")
    var orgName: String = "",
    @SerializedName("deptId")
    var deptId: String = "",
    @SerializedName("deptIds")
    var deptIds: List<String> = emptyList(),
    @SerializedName("businessId")
    var businessId: String = "",
    @SerializedName("businessList")
    var businessList: List<UserBusiness>? = emptyList(),
    @SerializedName("gender")
    var gender: Int = 0,
    @SerializedName("birthday")
    var birthday: String = "",
    @SerializedName("politic")
    var politic: String = "",
    @SerializedName("positions")
    var positions: List<String> = emptyList(),
    @SerializedName("rankName")
    var rankName: String = "",
    @SerializedName("roleNames")
    var roleNames: List<String> = emptyList(),
    @SerializedName("governments")
    var governments: List<String> = emptyList(),
    @SerializedName("department")
    var department: String = "",
    @SerializedName("userLevel")
    var userLevel: String = "",
    @SerializedName("userType")
    var userType: String = "",
) {
    // Returns avatar unchanged.
    val userAvatar: String
        get() = avatar

    // Returns businessList as it is; the type is nullable, so callers must handle null as well as
    // an empty list.
    val businesses: List<UserBusiness>?
        get() = businessList

    /** The phone number with its middle four digits hidden. */
    val maskedPhone: String
        get() = if (phone.length == 11) phone.replaceRange(3, 7, "****") else phone
}

/**
 * 空字符串替换为"-"
 */
fun String.dashIfEmpty(): String = ifEmpty { "-" }

/**
 * 性别转文字
 */
fun genderText(gender: Int) = when (gender) {
    // Any code other than 1 or 2, including the default 0, falls through to a dash.
    1 -> "男"
    2 -> "女"
    else -> "-"
}

/**
 * 生成 Token
 */
fun UserMe.generateToken(): String {
    // Signs with HMAC-SHA256 using the fixed key string given here, so whatever checks the token
    // needs that same key.
    val algorithm = Algorithm.HMAC256("<JWT_SECRET>")
    // The token carries only the userId claim and an expiry counted from the device clock at call
    // time, so two calls give different tokens.
    return JWT.create()
        .withClaim("userId", userId)
        .withExpiresAt(Date(System.currentTimeMillis() + 43200000)) // 12小时
        .sign(algorithm)
}

/**
 * 将用户信息整理为 JSON 对象
 */
fun UserMe.fillUserInfo(useSource: String) {
    // Any JSONException from put is caught and dropped, so the function returns normally in every
    // case.
    try {
        JSONObject().apply {
            put("user_name", userName.dashIfEmpty())
            // For example, gender 1 gives 男, 2 gives 女, and 0 gives -.
            put("gender", genderText(gender))
            put("birthday", birthday.dashIfEmpty())

            put("politic", politic.dashIfEmpty())
            // Lists are joined with commas before the dash check, so ["a","b"] becomes a,b and an
            // empty list becomes -.
            put("position", positions.joinToString(",").dashIfEmpty())
            put("rank_name", rankName.dashIfEmpty())
            put("role_name", roleNames.joinToString(",").dashIfEmpty())
            put("government", governments.joinToString(",").dashIfEmpty())
            put("department", department.dashIfEmpty())
            put("user_level", userLevel.dashIfEmpty())
            put("user_type", userType.dashIfEmpty())
            // The source value is stored exactly as passed, without the dash substitution used for
            // the other fields.
            put("user_source", useSource)
        }
    } catch (e: JSONException) {
        // 忽略异常
    }
}

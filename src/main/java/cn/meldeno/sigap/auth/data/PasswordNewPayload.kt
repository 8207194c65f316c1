package cn.meldeno.sigap.auth.data

import com.google.gson.annotations.SerializedName

/**
 * <p>
 * 设置新密码入参对象
 * </p>
 */
data class PasswordNewPayload(
    @SerializedName("confirmPassword")
    val confirmPassword: String = "", // 重复密码
    @SerializedName("password")
    val password: String = "", // 密码
    @SerializedName("phone")
    val phone: String = "", // 手机号
    @SerializedName("tenantId")
    val tenantId: String = "", // 租户ID
    @SerializedName("verificationCode")
    val verificationCode: String = "",  // 验证码
    @SerializedName("frontHash")
    val frontHash:Boolean = true //true:开启  前端hash加密
)

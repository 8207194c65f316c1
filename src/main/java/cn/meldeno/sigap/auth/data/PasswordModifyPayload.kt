package cn.meldeno.sigap.auth.data

import com.google.gson.annotations.SerializedName

/**
 * <p>
 * 修改密码入参对象
 * </p>
 */
data class PasswordModifyPayload(
    @SerializedName("newPassword")
    val newPassword: String = "", // 新密码
    @SerializedName("newPassword1")
    val newPasswordRepeat: String = "", // 重复输入密码
    @SerializedName("userId")
    val id: String = "" // 用户id
)

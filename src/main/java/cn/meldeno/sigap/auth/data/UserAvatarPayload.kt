/*
 * Carries a user's account, id, real name and avatar, which Gson maps from JSON; the property id
 * reads the JSON key userId.
 */
package cn.meldeno.sigap.auth.data

import com.google.gson.annotations.SerializedName

data class UserAvatarPayload(
    @SerializedName("account")  var account: String = "",
    @SerializedName("userId")   var id: String = "",
    @SerializedName("realName") var realName: String = "",
    @SerializedName("avatar")   var avatar: String = ""
)

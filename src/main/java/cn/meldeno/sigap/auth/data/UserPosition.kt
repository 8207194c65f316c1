package cn.meldeno.sigap.auth.data

import com.google.gson.annotations.SerializedName

/** A post (position) that the organisation defines (user/get-user-position). */
data class UserPosition(
    @SerializedName("id") val id: String = "",
    @SerializedName("name") val name: String = ""
)

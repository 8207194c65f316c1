/*
 * Gson model holding a single token string from a JSON token field.
 */
package cn.meldeno.sigap.auth.data

import com.google.gson.annotations.SerializedName

data class MaxkeyTokenModel (
    @SerializedName("token") val token: String = ""
    )

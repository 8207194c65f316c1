/*
 * Wraps a single string under the JSON key data.
 */
package cn.meldeno.sigap.auth.data

import com.google.gson.annotations.SerializedName

data class AuthPayload(
    @SerializedName("data") val data: String
)

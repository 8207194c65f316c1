/*
 * Gson-mapped extra data; documentUrgency stays null when absent.
 */
package cn.meldeno.sigap.module.data

import com.google.gson.annotations.SerializedName

data class Ext(
    @SerializedName("documentUrgency") val documentUrgency: String? = null,
)

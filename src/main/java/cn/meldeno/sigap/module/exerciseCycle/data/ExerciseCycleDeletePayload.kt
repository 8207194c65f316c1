/*
 * Request body naming by id the post to delete; Gson writes it under the key id.
 */
package cn.meldeno.sigap.module.exerciseCycle.data

import com.google.gson.annotations.SerializedName

data class ExerciseCycleDeletePayload(
    @SerializedName("id") val id: String,
)

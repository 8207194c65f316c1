/*
 * Like request body: Gson sends id under the key contentId and like under type.
 */
package cn.meldeno.sigap.module.exerciseCycle.data

import com.google.gson.annotations.SerializedName

data class ExerciseCycleLikePayload(
    @SerializedName("contentId") val id: String,
    @SerializedName("type") val like: Int,
)

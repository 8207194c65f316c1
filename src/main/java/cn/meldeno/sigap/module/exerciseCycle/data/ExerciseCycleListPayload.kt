/*
 * Paging request body that defaults to page 1 with 20 items; Gson renames currentPage and pageSize
 * to current and size, and the other keys keep their names.
 */
package cn.meldeno.sigap.module.exerciseCycle.data

import com.google.gson.annotations.SerializedName

data class ExerciseCycleListPayload(
    @SerializedName("current") val currentPage: Int = 1,
    @SerializedName("size") val pageSize: Int = 20,
    @SerializedName("tagId") val tagId: String = "",
    @SerializedName("userId") val userId: String = "",
    @SerializedName("maxId") val maxId: String = "",
)

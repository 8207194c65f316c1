/*
 * Holds one page of results decoded by Gson, mapping the server's field names onto the IApiPage
 * properties.
 */
package cn.meldeno.sigap.module.exerciseCycle

import cn.meldeno.sigap.base.http.IApiPage
import com.google.gson.annotations.SerializedName

/**
 * Every field has a default, and logTime is the only value beyond IApiPage.
 */
data class ExerciseCycleApiPage<T : Any>(
    @SerializedName("records")
    override val list: List<T> = ArrayList(),
    @SerializedName("total")
    override val totalCount: Int = 0,
    @SerializedName("size")
    override val pageSize: Int = 0,
    @SerializedName("current")
    override val currentPage: Int = 0,
    @SerializedName("logTime")
    val logTime: String? = null
) : IApiPage<T>

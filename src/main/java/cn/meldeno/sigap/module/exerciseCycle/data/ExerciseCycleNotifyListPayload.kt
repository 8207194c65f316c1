package cn.meldeno.sigap.module.exerciseCycle.data

import com.google.gson.annotations.SerializedName

/**
 * 运动圈回复通知列表请求参数
 */
data class ExerciseCycleNotifyListPayload(
    /** 页数 */
    @SerializedName("current")
    val currentPage: Int = 1,

    /** 分页大小 */
    @SerializedName("size")
    val pageSize: Int = 20,
)

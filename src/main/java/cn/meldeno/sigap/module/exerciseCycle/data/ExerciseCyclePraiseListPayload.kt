package cn.meldeno.sigap.module.exerciseCycle.data

import com.google.gson.annotations.SerializedName

/**
 * 查询帖子点赞列表参数
 */
data class ExerciseCyclePraiseListPayload(
    /** 页数 */
    @SerializedName("current")
    val currentPage: Int = 1,

    /** 分页大小 */
    @SerializedName("size")
    val pageSize: Int = 20,

    @SerializedName("contentId")
    val contentId: String = "",
)

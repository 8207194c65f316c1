package cn.meldeno.sigap.module.exerciseCycle.data

import com.google.gson.annotations.SerializedName

/**
 * 获取运动圈通知提醒状态
 */
data class ExerciseCycleNotifyStatus(
    /** 内容数量 */
    @SerializedName("contentCount")
    val contentCount: Int,
    /** 通知数量 */
    @SerializedName(value = "noticeCount")
    val noticeCount: Int,
    /** 删除运动圈 帖子id */
    @SerializedName(value = "deleteContendIds")
    val deleteContendIds: List<String> = listOf()
)

package cn.meldeno.sigap.module.exerciseCycle.data

import com.google.gson.annotations.SerializedName

/**
 * 运动圈-发布内容
 */
data class ExerciseCyclePayload(
    /** 内容 */
    @SerializedName("content")
    val content: String,

    /** 资源 */
    @SerializedName("resourceId")
    val resources: List<String>,

    /** 运动圈标签 id */
    @SerializedName("tagId")
    val tagIds: List<String>,

    /** 类型 */
    @SerializedName("type")
    val type: Int
)

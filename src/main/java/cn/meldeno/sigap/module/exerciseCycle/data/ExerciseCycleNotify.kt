/*
 * Holds one notification record parsed by Gson, with each field read from the JSON key named in
 * its SerializedName annotation.
 */
package cn.meldeno.sigap.module.exerciseCycle.data

import com.google.gson.annotations.SerializedName

/**
 * 运动圈-通知信息
 */
data class ExerciseCycleNotify (
    /** "contentId": 运动圈帖子id */
     @SerializedName("contentId")
    val contentId: String,
    /** "content": 运动内容 */
     @SerializedName("content")
    val content: String,
    /** createTime": 创建时间 */
     @SerializedName("createTime")
    val createTime: String,
   /** "operateName": 操作人 */
     @SerializedName("operateName")
    val operateName: String,
    /**"resource": 用户头像 */
     @SerializedName("resource")
    val resource: String,
     /**"type": 类型 */
     @SerializedName("type")
    val type: String,
) {
    /**
     * Returns createTime unchanged but typed as nullable, because Gson can leave the field null
     * when the key is absent.
     */
    val createTimeValue: String? get() = createTime
}

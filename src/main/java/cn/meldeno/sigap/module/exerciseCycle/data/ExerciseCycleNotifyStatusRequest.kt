/*
 * Request body holding sender and receiver user ids, sent as fromId and toId; both default to
 * empty strings.
 */
package cn.meldeno.sigap.module.exerciseCycle.data

import com.google.gson.annotations.SerializedName

data class ExerciseCycleNotifyStatusRequest(
    /** 发送用户id */
    @SerializedName("fromId")
    var fromId: String = "",
    /** 接受用户id */
    @SerializedName("toId")
    var toId: String = "",
)

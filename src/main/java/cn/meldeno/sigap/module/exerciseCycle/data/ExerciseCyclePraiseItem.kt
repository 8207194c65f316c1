package cn.meldeno.sigap.module.exerciseCycle.data

import cn.meldeno.sigap.auth.data.User
import com.google.gson.annotations.SerializedName

/**
 * 点赞用户
 */
data class ExerciseCyclePraiseItem(
    /**
     * createTime
     */
    @SerializedName("createTime")
    val createTime: String,

    /**
     * userVO
     */
    @SerializedName("userVO")
    val user: User? = null,
)

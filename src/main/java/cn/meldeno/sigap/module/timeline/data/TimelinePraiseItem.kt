package cn.meldeno.sigap.module.timeline.data

import cn.meldeno.sigap.auth.data.User
import com.google.gson.annotations.SerializedName

/**
 * 点赞用户: who liked a post and when.
 */
data class TimelinePraiseItem(
    @SerializedName("createTime")
    val createTime: String = "",
    @SerializedName("userVO")
    val user: User? = null,
)

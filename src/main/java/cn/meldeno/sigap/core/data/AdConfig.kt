/*
 * Holds a Gson-mapped ad record, reads its nullable fields through non-null accessors, and decides
 * from them whether the ad needs login and whether it is showable now.
 */
package cn.meldeno.sigap.core.data

import cn.meldeno.sigap.ui.util.DateUtils
import com.google.gson.annotations.SerializedName

data class AdConfig(
    @SerializedName("duration") var _duration: Int? = 0,
    @SerializedName("beginTime") var _beginTime: String? = "",
    @SerializedName("endTime") var _endTime: String? = "",
    @SerializedName("imageUrl") var _imageUrl: String? = "",
    @SerializedName("outsideLink") var _outsideLink: String? = "",
    @SerializedName("title") var _title: String? = "",
    @SerializedName("loginRequired") var _loginRequired: String = "0"
) {
    // 辅助方法：获取非空值
    val beginTimeOrEmpty: String get() = _beginTime ?: ""
    val durationOrZero: Int get() = _duration ?: 0
    val endTimeOrEmpty: String get() = _endTime ?: ""
    val imageUrlOrEmpty: String get() = _imageUrl ?: ""
    val outsideLinkOrEmpty: String get() = _outsideLink ?: ""
    val titleOrEmpty: String get() = _title ?: ""

    // 业务逻辑：广告是否需要登录
    val isLoginRequired: Boolean get() = _loginRequired == "1"

    // 业务逻辑：检查广告是否在有效期内
    fun isWithinValidPeriod(): Boolean {
        // An ad without an image URL is never valid, whatever its dates.
        if (imageUrlOrEmpty.isEmpty()) return false
        val now = System.currentTimeMillis()
        // A null parse result becomes 0. An unparsed begin never blocks, but an unparsed end makes
        // the check false.
        val startTime = DateUtils.parseDate(beginTimeOrEmpty, "yyyy-MM-dd HH:mm:ss")?.time ?: 0L
        val endTime = DateUtils.parseDate(endTimeOrEmpty, "yyyy-MM-dd HH:mm:ss")?.time ?: 0L

        // Both ends are inclusive, so with start 1000 and end 2000, a now of 2000 still passes.
        return now in startTime..endTime
    }
}

package cn.meldeno.sigap.ad

import com.google.gson.annotations.SerializedName

/**
 * An advertisement shown among a feed's items (alamo-base/advertisement/current).
 */
data class FeedAds(
    @SerializedName("adId")
    val adId: String = "",
    @SerializedName("adName")
    val adName: String = "",
    @SerializedName("title")
    val title: String = "",
    @SerializedName("iconUrl")
    val iconUrl: String = "",
    @SerializedName("content")
    val content: String = "",
    @SerializedName("imageUrl")
    val imageUrl: String = "",
    @SerializedName("jumpUrl")
    val jumpUrl: String = "",
    /** Where in the feed it goes (0 = first). */
    @SerializedName("adPosition")
    val adPosition: String = "",
    @SerializedName("adSource")
    val adSource: String = "",
    /** Whether the ad is on. */
    @SerializedName("isShow")
    val isShow: Boolean = false,
) {
    // The other names the feeds read.
    val id: String get() = adId
    val isEnabled: Boolean get() = isShow
    val onceKey: String get() = adId
    val adKey: String get() = adId

    /** [adPosition] as a number, 0 when it is none. */
    val position: Int get() = adPosition.toIntOrNull() ?: 0
}

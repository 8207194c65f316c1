package cn.meldeno.sigap.module.timeline.data

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * A topic of the work circle; passed to the topic feed and between the publish screen and the tag
 * picker, where isSelected marks the picked ones.
 */
@Parcelize
data class TimelineTag(
    @SerializedName("id")
    val id: String? = "",
    @SerializedName("title")
    val title: String? = "",
    @SerializedName("detail")
    val description: String? = "",
    @SerializedName("checked")
    var isSelected: Boolean = false
) : Parcelable

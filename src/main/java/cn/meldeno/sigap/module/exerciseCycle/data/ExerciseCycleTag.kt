/*
 * Parcelable tag with Gson JSON names; id, detail and title may be null and default to empty,
 * while only checked is mutable.
 */
package cn.meldeno.sigap.module.exerciseCycle.data

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

@Parcelize
data class ExerciseCycleTag(
    @SerializedName("id")
    val id: String? = "",
    @SerializedName("detail")
    val detail: String? = "",
    @SerializedName("title")
    val title: String? = "",
    @SerializedName("checked")
    var checked: Boolean = false
) : Parcelable

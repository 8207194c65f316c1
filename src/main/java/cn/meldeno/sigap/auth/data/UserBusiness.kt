/*
 * Describes one post a user holds; Gson maps it from JSON, and it is passed around as a
 * Parcelable. JvmField exposes each value to Java as a plain field. isActive is true only when
 * status is exactly 1, so the default 0 counts as inactive, and deptList may be null.
 */
package cn.meldeno.sigap.auth.data

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

import kotlin.jvm.JvmField

@Parcelize
data class UserBusiness(
    @SerializedName("id")
    @JvmField val businessId: String = "",
    @SerializedName("name")
    @JvmField val postName: String = "",
    @SerializedName("orgName")
    @JvmField val orgName: String = "",
    @SerializedName("orgId")
    @JvmField val orgId: String = "",
    @SerializedName("deptId")
    @JvmField val deptId: String = "",
    @SerializedName("status")
    @JvmField val status: Int = 0,
    @SerializedName("deptList")
    @JvmField val deptList: List<TopDepartment>? = emptyList()
) : Parcelable {
    // status 为 1 时视为有效
    val isActive: Boolean get() = status == 1

    /** The unit (organisation) the post is held in. */
    val unitId: String get() = orgId
}

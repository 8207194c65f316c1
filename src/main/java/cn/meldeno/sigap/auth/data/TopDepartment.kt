/*
 * Holds one department entry that Gson parses from JSON and that Android components pass to each
 * other as a Parcelable. The raw fields stay private and nullable, and the public OrEmpty getters
 * turn null into an empty string.
 */
package cn.meldeno.sigap.auth.data

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

@Parcelize
data class TopDepartment(
    @SerializedName("name") private val _deptName: String? = "",
    @SerializedName("id") private val _relationId: String? = "",
    @SerializedName("organizationId")   private val _orgId: String? = "",
    @SerializedName("departmentId")    private val _deptId: String? = ""
) : Parcelable {

    val deptIdOrEmpty: String       get() = _deptId     ?: ""
    val deptNameOrEmpty: String     get() = _deptName   ?: ""
    val orgIdOrEmpty: String        get() = _orgId      ?: ""
    val relationIdOrEmpty: String   get() = _relationId ?: ""
}

/*
 * JSON department tree node with nested children and users; unlike Department, it has no Room
 * mapping and adds manager.
 */
package cn.meldeno.sigap.auth.data

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * Each node's children and users lists may be null, so callers must check them before walking the
 * tree.
 */
@Parcelize
data class NewDepartment(
    @SerializedName("id") val id: String,
    @SerializedName("parentId") val parentId: String,
    @SerializedName("name") val org_name: String,
    @SerializedName("organizationId") val organizationId: String,
    @SerializedName("type") val type: Long = 0,
    @SerializedName("sort") val sort: Int,
    @SerializedName("children") val children: List<NewDepartment>?= null,
    @SerializedName("users") val users: List<User> ?= null,
    @SerializedName("manager") val manager: String,
) : Parcelable

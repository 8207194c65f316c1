package cn.meldeno.sigap.auth.data

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

/**
 * <p>
 * 角色
 * </p>
 */
@Parcelize
data class Role(
    @SerializedName("id")
    val id: String = "", // id唯一标识
    @SerializedName("roleAlias")
    val roleAlias: String = "", // 角色别名
    @SerializedName("roleName")
    val roleName: String = "", // 角色名称
    @SerializedName("sort")
    val sort: Int = 0
) : Parcelable

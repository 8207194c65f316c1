package cn.meldeno.sigap.auth.data

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

/**
 * <p>
 * 服务器下发图片验证码
 * </p>
 */
@Parcelize
data class PicCode(
    @SerializedName("key")
    val key: String = "", // 验证码key
    @SerializedName("image")
    val image: String // 验证码图片
) : Parcelable

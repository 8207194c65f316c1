/*
 * Parcelable wrapper for an IM token read from the JSON token field.
 */
package cn.meldeno.sigap.auth.data

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class IMToken(@SerializedName("token") val token: String) : Parcelable

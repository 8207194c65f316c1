/*
 * Parcelable wrapper holding the value parsed from a JSON state field.
 */
package cn.meldeno.sigap.auth.data

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class DingTalkState(@SerializedName("state") val state: String) :
    Parcelable

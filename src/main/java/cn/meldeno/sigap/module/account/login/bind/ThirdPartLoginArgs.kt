/*
 * Parcelize lets the args travel in a Bundle, and Gson reads the code and state keys. The
 * defaults, with empty strings and DingTalk as the type, form the reset value that the dispatcher
 * pushes.
 */
package cn.meldeno.sigap.module.account.login.bind

import android.os.Parcelable

import cn.meldeno.sigap.module.account.login.ThirdPartyLoginType
import cn.meldeno.sigap.module.account.login.bind.LoginSource.EMPTY

import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

@Parcelize
data class ThirdPartLoginArgs(
        @SerializedName("code")
        var code: String = EMPTY,
        @SerializedName("state")
        var state: String = EMPTY,
        var loginType: ThirdPartyLoginType = ThirdPartyLoginType.DingTalk
) : Parcelable

package cn.meldeno.sigap.auth.data

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * A user of the address book as the server gives it.
 */
@Parcelize
data class User(
    @SerializedName("id")
    var id: String = "",
    @SerializedName("name")
    var name: String = "",
    @SerializedName("imId")
    var imId: String = "",
    @SerializedName("avatarUrl")
    var avatarUrl: String = "",
    @SerializedName("remark")
    var remark: String = "",
    @SerializedName("isFriend")
    var isFriend: Boolean = false,
) : Parcelable

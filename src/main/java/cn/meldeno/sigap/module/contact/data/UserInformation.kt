package cn.meldeno.sigap.module.contact.data

import android.os.Parcelable
import cn.meldeno.sigap.auth.data.UserBusiness
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * A person of the address book as searches and pickers list them: one user with the posts
 * (businesses) held in organisations.
 */
@Parcelize
data class UserInformation(
    @SerializedName(value = "userId", alternate = ["id"])
    var userId: String = "",
    @SerializedName("name")
    var name: String = "",
    @SerializedName("nickName")
    var nickName: String = "",
    @SerializedName("avatar")
    var avatar: String = "",
    @SerializedName("imId")
    var imId: String = "",
    @SerializedName("businessId")
    var businessId: String = "",
    @SerializedName("jobNumber")
    var jobNumber: String = "",
    @SerializedName("identity")
    var identity: String = "",
    @SerializedName("businessList")
    var businesses: List<UserBusiness>? = null
) : DepAndUserParent(), Parcelable {
    val businessList: List<UserBusiness>? get() = businesses
}

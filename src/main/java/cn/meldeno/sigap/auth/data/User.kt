package cn.meldeno.sigap.auth.data

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * A user of the address book as the server gives it: who they are, how to reach them, their posts
 * (businesses) and how they stand to the signed-in user (contact, pending request, remark).
 */
@Parcelize
data class User(
    @SerializedName("id")
    var id: String = "",
    @SerializedName(value = "name", alternate = ["realName"])
    var name: String = "",
    @SerializedName("imId")
    var imId: String = "",
    @SerializedName(value = "avatar", alternate = ["avatarUrl"])
    var avatarUrl: String = "",
    @SerializedName("remark")
    var remark: String = "",
    @SerializedName("isFriend")
    var isFriend: Boolean = false,
    @SerializedName("isPending")
    var isPending: Boolean = false,
    @SerializedName(value = "sex", alternate = ["gender"])
    var sex: Int = 0,
    @SerializedName(value = "mobile", alternate = ["phone"])
    var mobile: String = "",
    @SerializedName("telephone")
    var telephone: String = "",
    @SerializedName("workPhone")
    var workPhone: String = "",
    @SerializedName("email")
    var email: String = "",
    @SerializedName("orgName")
    var orgName: String = "",
    @SerializedName(value = "deptName", alternate = ["department"])
    var deptName: String = "",
    @SerializedName(value = "roles", alternate = ["roleNames"])
    var roles: List<String> = emptyList(),
    @SerializedName("groups")
    var groups: List<String> = emptyList(),
    @SerializedName("extraInfo")
    var extraInfo: String = "",
    @SerializedName("jobNumber")
    var jobNumber: String = "",
    @SerializedName("identity")
    var identity: String = "",
    @SerializedName(value = "businessList", alternate = ["userBusinessList"])
    var businessList: List<UserBusiness>? = null,
    /** The sign-in account. */
    @SerializedName("account")
    var account: String = "",
) : Parcelable {

    /** The form the web user picker hands back. */
    constructor(id: String, realName: String, portraitUri: String, userBusinessList: List<UserBusiness>) :
        this(id = id, name = realName, avatarUrl = portraitUri, businessList = userBusinessList)

    val businesses: List<UserBusiness>? get() = businessList

    val avatar: String get() = avatarUrl

    // The other names the circles' rows read.
    val realName: String get() = name
    val nickName: String get() = name
    val organization: String get() = orgName
    val position: String get() = deptName
    val postName: String get() = roles.joinToString(",")
}

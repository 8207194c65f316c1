package cn.meldeno.sigap.module.group.data

import android.os.Parcelable
import cn.meldeno.sigap.auth.data.User
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/** A user as the IM search and the member pickers list it; equal by its fields, not its selection. */
@Parcelize
data class SimpleUserInfo(
    @SerializedName("id")
    val id: String = "",
    @SerializedName("name")
    val name: String = "",
    @SerializedName("imId")
    val imId: String = "",
    @SerializedName("avatar")
    val avatar: String = "",
) : Parcelable {
    @IgnoredOnParcel
    @Transient
    private var selected = false

    fun isSelected(): Boolean = selected

    fun setSelected(selected: Boolean) {
        this.selected = selected
    }

    companion object {
        fun of(user: User) = SimpleUserInfo(user.id, user.name, user.imId, user.avatarUrl)
    }
}

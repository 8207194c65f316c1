package cn.meldeno.sigap.module.contact.data

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * A unit of the organisation tree as the pickers show it: an organisation (type 1) or a
 * department, whether it has children, and the picker's marks on it.
 */
@Parcelize
data class DepartmentInformation(
    @SerializedName("id")
    var id: String = "",
    @SerializedName("name")
    var name: String = "",
    @SerializedName("orgId")
    var orgId: String = "",
    @SerializedName("parentId")
    var parentId: String = "",
    @SerializedName("type")
    var type: Int = 0,
    @SerializedName("hasChildren")
    var hasChildren: Boolean = false,
    @SerializedName("unconnected")
    var isUnconnected: Boolean = false,
    var disabled: Boolean = false,
    var checked: Boolean = false
) : DepAndUserParent(), Parcelable {
    val isOrganization: Boolean get() = type == 1

    val isConnected: Boolean get() = !isUnconnected

    /** The unit a two-pane list has open (checked). */
    fun isSelected(): Boolean = checked

    /** The organisation the unit belongs to, by which an organisation is told apart. */
    val code: String get() = orgId

    /** Departments are told apart by their id, organisations by [code]. */
    fun useId(): Boolean = !isOrganization
}

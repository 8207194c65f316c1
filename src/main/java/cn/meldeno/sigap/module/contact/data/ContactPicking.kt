package cn.meldeno.sigap.module.contact.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** What a picker lets the user pick: nothing (browsing), people, or units. */
enum class SelectType { NONE, PEOPLE, UNIT }

/** Where a picker starts: the whole organisation tree, or the user's own organisations. */
enum class ShowType { ORG, ME }

/**
 * How a picker is opened: where it starts, what it picks, at most how many (-1: no limit), the
 * caller's name for the pick ([source], also the analytics source) and the page's subtitle.
 */
@Parcelize
data class ContactPlayLoad(
    val showType: ShowType = ShowType.ORG,
    val selectType: SelectType = SelectType.PEOPLE,
    val maxCount: Int = -1,
    val source: String = "",
    val subTitle: String = ""
) : Parcelable {
    constructor(show: ShowType, select: SelectType, title: String) :
        this(showType = show, selectType = select, source = title)
}

/** An item a picker can hold, a person or a unit, with the caller's marks on it. */
abstract class DepAndUserParent {
    /** Shown in the picked list. */
    var isEditable: Boolean = true

    /** May be taken out of the pick; a preset item that may not stays locked. */
    var isCancelable: Boolean = true
}

/** The users of one organisation that a grouped user search found, for the [keyword] searched. */
data class ContactGroupUserInformation(val group: SearchGroupResp, val keyword: String) {
    val unitId: String get() = group.orgId

    fun users(): List<UserInformation> = group.users
    fun keyword(): String = keyword
    fun orgId(): String = group.orgId
    fun groupName(): String = group.orgName
}

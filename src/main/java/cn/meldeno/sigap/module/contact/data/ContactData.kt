package cn.meldeno.sigap.module.contact.data

import androidx.annotation.DrawableRes
import cn.meldeno.sigap.auth.data.Department
import cn.meldeno.sigap.auth.data.User
import com.google.gson.annotations.SerializedName

/** A request to become someone's contact (v1/user_contacts/save_contacts_verification). */
data class ContactAddInfo(
    @SerializedName("message") val message: String,
    @SerializedName("id") val id: String
)

/** Accepting a contact request (v1/user_contacts/verify_pass). */
data class ContactVerifyBody(
    @SerializedName("id") val id: String,
    @SerializedName("userId") val userId: String
)

/** A contact request addressed to the signed-in user (v1/user_contacts/notice_list). */
data class ContactVerifyItem(
    @SerializedName("id") val id: String = "",
    @SerializedName("userId") val userId: String = "",
    @SerializedName("name") val name: String = "",
    @SerializedName("avatar") val avatar: String = "",
    @SerializedName("message") val message: String = "",
    @SerializedName("status") val status: Int = 0
)

/** A search over the search service's templates: [action] names the template. */
data class GlobalRequest(
    @SerializedName("action") val action: String,
    @SerializedName("params") val params: GlobalParams
)

data class GlobalParams(
    @SerializedName("size") val size: Int = 10,
    @SerializedName("pageIndex") val pageIndex: Int = 1,
    @SerializedName("id") val id: String = "",
    @SerializedName("likeKeywords") val likeKeywords: String = "",
    @SerializedName("workcircleDate") val workcircleDate: String = ""
)

/** User ids whose IM ids are asked for (im_user/userId_map_ImId). */
data class Ids(@SerializedName("ids") val ids: List<String>)

data class IdsFromUser(
    @SerializedName("userId") val userId: String = "",
    @SerializedName("imId") val imId: String = ""
)

/** One kind of hit of the all-in-one search, with its first hits. */
data class SearchAllMode(
    @SerializedName("type") val type: String = "",
    @SerializedName("total") val total: Int = 0,
    @SerializedName("list") val list: List<Map<String, Any?>> = emptyList()
)

/** A user search in the address book (user/page-org-list, page-org-list-group). */
data class SearchProperty(
    @SerializedName("organizationIds") val organizationIds: List<String> = emptyList(),
    @SerializedName("deptIds") val deptIds: List<String> = emptyList(),
    @SerializedName("keyword") val keyword: String = "",
    @SerializedName("searchType") val searchType: Int = 0
)

/** The users of one organisation that a grouped user search found. */
data class SearchGroupResp(
    @SerializedName("orgId") val orgId: String = "",
    @SerializedName("orgName") val orgName: String = "",
    @SerializedName("users") val users: List<UserInformation> = emptyList()
)

/** A notice setting of a user (user-notice/…). */
data class UserNoticePlayLoad(
    @SerializedName("type") val type: String = "",
    @SerializedName("userId") val userId: String = "",
    @SerializedName("status") val status: Int = 0
)

/** The signed-in user's remark for another user (user-remark/submitOrUpdate). */
data class UserRemark(
    @SerializedName("name") val name: String,
    @SerializedName("userId") val userId: String
)

/** A department's sub-departments, or, when it has none, its users by department id. */
data class DepartmentUserJoin(
    val departments: List<Department> = emptyList(),
    val users: Map<String, List<User>> = emptyMap()
)

/** The placeholder row of an empty list: an icon (none keeps the view's) and a text. */
data class EmptyData(@DrawableRes val icon: Int? = null, val text: String = "")

/** Posted when a contact request was agreed to, so contact lists reload. */
class ContactValidEvent

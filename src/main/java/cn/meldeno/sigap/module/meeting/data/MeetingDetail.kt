/*
 * Holds one meeting's details as Gson fills them from the JSON keys named in @SerializedName.
 * Fields whose names start with an underscore are nullable, and callers read them through accessor
 * methods that return "" for null strings and 0 for null numbers. Flag fields use 1 for yes, and
 * the Boolean helpers compare them directly with 1. No method changes a field.
 */
package cn.meldeno.sigap.module.meeting.data

import cn.meldeno.sigap.common.attachment.Attachment
import cn.meldeno.sigap.module.contact.data.DepartmentInformation
import cn.meldeno.sigap.module.contact.data.UserInformation
import com.google.gson.annotations.SerializedName

/**
 * 会议详细信息
 */
data class MeetingDetail(
    // 会议 ID
    @SerializedName("id")
    var _meetingId: String? = "",

    // 会议创建人
    @SerializedName("createUserVO")
    var createUser: UserInformation? = null,

    // 会议创建时间
    @SerializedName("createTime")
    var createTime: String = "",

    // 会议创建单位
    @SerializedName("createOrg")
    var createOrg: String = "",

    // 会议开始时间
    @SerializedName("startTime")
    var _meetTime: String? = "",

    // 会议名称
    @SerializedName("title")
    var _meetTitle: String? = "",

    // 会议地址
    @SerializedName("address")
    var _meetAddress: String? = "",

    // 参会领导
    @SerializedName("attendLeaderList")
    var attendLeaderList: List<UserInformation> = listOf(),

    // 参会单位
    @SerializedName("attendDeptList")
    var attendDepartmentList: List<AttendDepartmentList> = listOf(),

    // 参会单位数量
    @SerializedName("totalAttendDept")
    var _totalAttendDept: Int? = 0,

    // 参会人员数量
    @SerializedName("totalAttendUser")
    var _totalAttendUser: Int? = 0,

    //主持人接口字段：签到人数
    @SerializedName("totalCheckInUser")
    var _totalCheckInUser: Int? = 0,

    // 会议文件资源
    @SerializedName("resourceList")
    var attachment: List<Attachment> = listOf(),

    // 会议二维码
    @SerializedName("qrCode")
    var _qrCode: String? = "",

    // 只有是 1 才能上报
    @SerializedName("isReportable")
    var _isReportable: Int? = 0,

    // 会议状态
    @SerializedName("meetingState")
    var state: MeetingState = MeetingState.NONE,

    // 我的签到状态
    @SerializedName("checkinStatus")
    var checkinState: MeetingCheckInState = MeetingCheckInState.NONE,

    // 注意事项
    @SerializedName("requirements")
    var _requirements: String? = "",

    // 1: 单位签到 0: 个人签到
    @SerializedName("isDeptSign")
    var _isDeptSign: Int? = 0,

    // 参会人员标识符（0非1是）
    @SerializedName("isAttendUser")
    val _isAttendUser: Int? = 0,

    @SerializedName("reportDeptAttendUserCount")
    var _reportDeptAttendUserCount: Int? = 0,

    // 已签到人员
    @SerializedName("reportDeptAttendUsers")
    var reportDeptAttendUsers: List<UserInformation> = listOf(),

    @SerializedName("reportSignNumbers")
    var reportSignNumbers: Int = 0,

    @SerializedName("otherAttendUser")
    var otherAttendUser: Int = 0,

    // 短信
    @SerializedName("isSms")
    var isSms: String = "",

    // 主持人列表（通信方式）
    @SerializedName("connectors")
    var connectors: List<UserInformation> = listOf(),

    // 主持人列表（参会人员筛选方式）
    @SerializedName("attendUsers")
    var attendUsers: List<UserInformation> = listOf(),


    @SerializedName("createAttendUserList")
    var createAttendUserList: List<UserInformation> = listOf(),

    @SerializedName("noCreateAttendUserList")
    var noCreateAttendUserList: List<UserInformation> = listOf(),

    // 0: 未签到 1: 已签到 -1 : 不代表单位签到（主持人）
    @SerializedName("isSign")
    var isSign: Int = -1,

    @SerializedName("connectorChooseAttendDepts")
    var connectorChooseAttendDepts: List<AttendDepartmentList> = listOf(),

    @SerializedName("departInformation")
    var attendDepartmentInfos: List<DepartmentInformation> = listOf(),

    @SerializedName("myDepartInformation")
    var myDepartmentInformation: DepartmentInformation? = null
) {
    // 0非1是
    fun attendUserFlag(): Int = _isAttendUser ?: 0

    // 1: 单位签到 0: 个人签到
    fun deptSignFlag(): Int = _isDeptSign ?: 0

    // Compares the field directly with 1, so a null, 0 or any other value gives false, whereas
    // attendUserFlag() passes 0 and other numbers through unchanged.
    fun isAttendUserTrue(): Boolean = _isAttendUser == 1

    // Null becomes 0, so a missing isReportable key reads as not reportable; isReportableTrue()
    // accepts only 1.
    fun reportableFlag(): Int = _isReportable ?: 0

    fun isTodo() = state == MeetingState.TODO

    // True when unit sign-in is on or isSign is 0. For example, _isDeptSign 0 with isSign -1 gives
    // false, and a null _isDeptSign with isSign 0 gives true. A null _isDeptSign never equals 1,
    // so the result then rests on isSign alone.
    fun isDeptSignOrNotSigned(): Boolean = _isDeptSign == 1 || isSign == 0

    // Gives the same result as reportableFlag() == 1, because null is turned into 0 before the
    // comparison.
    fun isReportableTrue() = (_isReportable ?: 0) == 1

    // Returns "" when the JSON had no address or a null one, so callers can treat the result as a
    // non-null String.
    fun addressOrEmpty(): String = _meetAddress ?: ""

    fun startTimeOrEmpty(): String = _meetTime ?: ""

    fun titleOrEmpty(): String = _meetTitle ?: ""

    // An empty result here means the id was missing or null.
    fun meetingIdOrEmpty(): String = _meetingId ?: ""

    fun qrCodeOrEmpty(): String = _qrCode ?: ""

    // Null becomes 0.
    fun reportDeptAttendUserCountOrZero(): Int = _reportDeptAttendUserCount ?: 0

    // Reads the same field as reportDeptAttendUserCountOrZero(), so the two always return equal
    // values.
    fun reportDeptAttendUserTotal(): Int = _reportDeptAttendUserCount ?: 0

    fun requirementsOrEmpty(): String = _requirements ?: ""

    // Null becomes 0, and attendDepartmentList is not consulted.
    fun totalAttendDeptOrZero(): Int = _totalAttendDept ?: 0

    fun totalAttendUserOrZero(): Int = _totalAttendUser ?: 0

    // Counts are passed through from the server as they are, and only null becomes 0.
    fun totalCheckInUserOrZero(): Int = _totalCheckInUser ?: 0
}

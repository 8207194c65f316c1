/*
 * Carries one event from a view model to an Activity, and its getters turn missing values into -1
 * or an empty string.
 */
package cn.meldeno.sigap.module.meeting

/**
 * 描述：VM 与 Activity 交互
 */
data class EventVmHandler(
    var eventType: VideoMeetingManager.EventType = VideoMeetingManager.EventType.NONE,
    var _msg: String? = null,
    var _code: Int? = null,
    var _meetingId: String? = null,
    var _qyId: String? = null,
    var isCreate: Boolean = false,
    var _meetingStatus: String? = null,
    var _userId: String? = null
) {
    fun getCodeOrMinusOne() = _code ?: -1
    /**
     * Only a code of exactly 200 counts as success, and a null code becomes -1 and fails.
     */
    fun isSuccess() = getCodeOrMinusOne() == 200
    fun getMeetingIdOrEmpty() = _meetingId ?: ""
    fun getMeetingStatusOrEmpty() = _meetingStatus ?: ""
    fun getMsgOrEmpty() = _msg ?: ""
    fun getQyIdOrEmpty() = _qyId ?: ""
    fun getUserIdOrEmpty() = _userId ?: ""
}

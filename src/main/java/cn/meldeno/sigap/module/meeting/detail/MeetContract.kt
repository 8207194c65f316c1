/*
 * Defines the contract between the meeting detail screen and its presenter. The View receives
 * loaded attendees and details, save results, refresh state and errors, and it switches editing
 * and button state. The abstract Presenter is built around a View through BasePresenter and
 * declares loading, refreshing, attendee upload, cancel and create operations, plus helpers for
 * ids and names. Two of these calls take a scope provider from the caller.
 */
package cn.meldeno.sigap.module.meeting.detail

import cn.meldeno.sigap.base.component.BasePresenter
import cn.meldeno.sigap.base.component.BaseView
import cn.meldeno.sigap.module.contact.data.UserInformation
import cn.meldeno.sigap.module.meeting.data.MeetingCreatePayload
import cn.meldeno.sigap.module.meeting.data.MeetingDetail
import cn.meldeno.sigap.module.meeting.data.UploadAttendUser
import com.uber.autodispose.ScopeProvider
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

interface MeetContract{
    interface View: BaseView{
        fun showAttendUsers(users: Triple<List<UserInformation>, List<UserInformation>, List<UserInformation>>)
        fun showMeetingDetail(detail: MeetingDetail)
        fun showSaveResult(success: Boolean, message: String)

        fun setSubmitEnabled(enabled: Boolean)
        fun setButtonsState(hasDraft: Boolean, canView: Boolean)
        fun setEditable(editable: Boolean)
        fun setActionVisible(visible: Boolean)

        fun setRefreshing(refreshing: Boolean)
        fun onDataLoaded()

        /**
         * When the caller omits code, it is -1.
         */
        fun meetInformationError(message: String?,code:Int = -1)
    }
    abstract class Presenter<T : View>(view: T) : BasePresenter<T>(view) {
        abstract fun loadMeetingDetail(id: String, scopeProvider: ScopeProvider)
        abstract fun uploadAttendees(list: UploadAttendUser)
        abstract fun cancelMeeting(id: String)
        abstract fun createMeeting(data: MeetingCreatePayload, scopeProvider: AndroidLifecycleScopeProvider)
        /**
         * The nullable return type lets an implementation give null instead of an array.
         */
        abstract fun splitIds(ids: String): Array<String>?
        abstract fun extractUserNames(users: List<UserInformation>): List<String>
        abstract fun loadDetail(id: String)
        abstract fun refreshMeeting(id: String)
    }
}

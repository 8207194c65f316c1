/*
 * Fetches a meeting, and the user's actions on it, from MeetingRepo for MeetContract.View. A
 * loaded detail goes through onDetailLoaded, which fills the view and decides which buttons the
 * current user gets. Cancel, create and attendee reporting answer through showSaveResult. Each
 * request is tied to a scope through AutoDispose.
 */
package cn.meldeno.sigap.module.meeting.detail

import cn.meldeno.sigap.auth.data.UserMe
import cn.meldeno.sigap.base.http.ApiException
import cn.meldeno.sigap.module.contact.data.UserInformation
import cn.meldeno.sigap.module.meeting.MeetingRepo
import cn.meldeno.sigap.module.meeting.data.MeetingCreatePayload
import cn.meldeno.sigap.module.meeting.data.MeetingDetail
import cn.meldeno.sigap.module.meeting.data.MeetingState
import cn.meldeno.sigap.module.meeting.data.UploadAttendUser
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.ScopeProvider
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import javax.inject.Inject

class MeetPresenter @Inject constructor(
    view: MeetContract.View,
    private val meetingRepo: MeetingRepo,
    private val userMe: UserMe
) : MeetContract.Presenter<MeetContract.View>(view) {

    /**
     * Failures that are not ApiException report code -1.
     */
    override fun loadMeetingDetail(id: String, scopeProvider: ScopeProvider) {
        meetingRepo.meetingDetail(id)
            .doOnSubscribe { view?.onLoadingStart() }
            .doFinally { view?.finishLoading() }
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe(::onDetailLoaded) { e ->
                view?.meetInformationError(e.message, (e as? ApiException)?.code ?: -1)
            }
    }

    private fun onDetailLoaded(detail: MeetingDetail) {
        val view = view ?: return
        view.showMeetingDetail(detail)
        // The Triple's order is leaders, attendees, connectors, which showAttendUsers reads as
        // first, second and third.
        view.showAttendUsers(Triple(detail.attendLeaderList, detail.attendUsers, detail.connectors))
        // Only the creator may cancel, and only before the meeting starts.
        view.setActionVisible(detail.isTodo() && detail.createUser?.userId == userMe.userId)
        // The creator edits the meeting (one that has ended only to look at it).
        view.setEditable(detail.state != MeetingState.CANCELLED && detail.createUser?.userId == userMe.userId)
        // The QR button shows only when the detail has a non-empty code; hasDraft is passed as
        // false here.
        view.setButtonsState(false, detail.qrCodeOrEmpty().isNotEmpty())
        // Called last, so the content appears only after every field and button is set.
        view.onDataLoaded()
    }

    override fun uploadAttendees(list: UploadAttendUser) {
        val view = view ?: return
        meetingRepo.reportAttendees(list)
            .`as`(AutoDispose.autoDisposable(view.scopeProvider))
            .subscribe({ view.showSaveResult(it, "上报成功") }) { view.showSaveResult(false, it.message ?: "上报失败") }
    }

    override fun cancelMeeting(id: String) {
        val view = view ?: return
        // The cancel button is disabled before the request so repeated taps send no second cancel.
        // doFinally re-enables it through the current view, which may be null by then.
        view.setSubmitEnabled(false)
        meetingRepo.cancelMeeting(id)
            .doFinally { this.view?.setSubmitEnabled(true) }
            .`as`(AutoDispose.autoDisposable(view.scopeProvider))
            .subscribe({ view.showSaveResult(it, "会议已取消") }) { view.showSaveResult(false, it.message ?: "取消失败") }
    }

    override fun createMeeting(data: MeetingCreatePayload, scopeProvider: AndroidLifecycleScopeProvider) {
        meetingRepo.createMeeting(data)
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe({ view?.showSaveResult(it, "创建成功") }) { view?.showSaveResult(false, it.message ?: "创建失败") }
    }

    /**
     * Empty pieces are dropped, and nothing left gives null. For example, "a,,b, " gives ["a",
     * "b"], while "" or ", " gives null.
     */
    override fun splitIds(ids: String): Array<String>? =
        ids.split(',').filter { it.isNotBlank() }.takeIf { it.isNotEmpty() }?.toTypedArray()

    override fun extractUserNames(users: List<UserInformation>): List<String> = users.map { it.name }

    override fun loadDetail(id: String) {
        // Does nothing once the view is detached; otherwise it loads in the view's own scope.
        view?.let { loadMeetingDetail(id, it.scopeProvider) }
    }

    override fun refreshMeeting(id: String) {
        val view = view ?: return
        // Uses the refresh indicator instead of the loading one, but feeds the same
        // onDetailLoaded.
        view.setRefreshing(true)
        meetingRepo.meetingDetail(id)
            .doFinally { this.view?.setRefreshing(false) }
            .`as`(AutoDispose.autoDisposable(view.scopeProvider))
            .subscribe(::onDetailLoaded) { e -> this.view?.meetInformationError(e.message) }
    }
}

/*
 * Runs the meeting form's server calls and reports each result to MeetingCreateContract.View. Each
 * request goes through MeetingRepo and is bounded by the caller's ScopeProvider. The two edit
 * loaders zip three or four repository streams, so the view gets a single MeetingEditUpdateRes
 * only once every part has answered. Only createMeeting and updateMeeting show and clear the
 * loading state; every failure goes to errorHandler.
 */
package cn.meldeno.sigap.module.meeting.receiving

import cn.meldeno.sigap.base.component.BasePresenter
import cn.meldeno.sigap.module.contact.data.DepartmentInformation
import cn.meldeno.sigap.module.meeting.MeetingRepo
import cn.meldeno.sigap.module.meeting.data.MeetingCreatePayload
import cn.meldeno.sigap.module.meeting.data.MeetingEditUpdateRes
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.ScopeProvider
import dagger.Binds
import dagger.Module
import io.reactivex.Flowable
import io.reactivex.functions.Function3
import io.reactivex.functions.Function4
import javax.inject.Inject

/** Loads what the meeting form edits and sends it. */
class MeetingCreatePresenter @Inject constructor(
    view: MeetingCreateContract.View,
    private val meetingRepo: MeetingRepo
) : BasePresenter<MeetingCreateContract.View>(view) {

    /** Keeps of the picked units those that have a meeting connector. */
    fun filterDepartments(list: List<DepartmentInformation>, scope: ScopeProvider) {
        // Sends only the ids. The view then gets the full input list next to the ids returned and
        // does the matching itself.
        meetingRepo.orgsWithConnector(list.map { it.id })
            .`as`(AutoDispose.autoDisposable(scope))
            .subscribe({ view?.onDepartmentsFiltered(list, it) }, errorHandler)
    }

    fun createMeeting(payload: MeetingCreatePayload, scope: ScopeProvider) {
        // doFinally clears the loading state after success, failure or disposal, so the form does
        // not stay in a loading state once the call ends.
        meetingRepo.createMeeting(payload)
            .doOnSubscribe { view?.onLoadingStart() }
            .doFinally { view?.finishLoading() }
            .`as`(AutoDispose.autoDisposable(scope))
            .subscribe({ view?.onSubmitResult(it) }, errorHandler)
    }

    fun updateMeeting(payload: MeetingCreatePayload, scope: ScopeProvider) {
        meetingRepo.updateMeeting(payload)
            .doOnSubscribe { view?.onLoadingStart() }
            .doFinally { view?.finishLoading() }
            .`as`(AutoDispose.autoDisposable(scope))
            .subscribe({ view?.onUpdateResult(it) }, errorHandler)
    }

    fun loadMeetingDetail(meetingId: String, scope: ScopeProvider) {
        meetingRepo.meetingDetail(meetingId)
            .`as`(AutoDispose.autoDisposable(scope))
            .subscribe({ view?.onMeetingDetailLoaded(it) }, errorHandler)
    }

    /** A published meeting's units, my unit's connectors and its attendees. */
    fun loadEditData(meetingId: String, orgId: String, scope: ScopeProvider) {
        // zip joins the first item of each stream into one result. An error in any one stream
        // fails the whole load, and a stream that never emits means the view never receives the
        // data.
        Flowable.zip(
            meetingRepo.reportOrgs(meetingId), meetingRepo.connectors(meetingId, orgId), meetingRepo.attendUsers(meetingId),
            Function3 { depts, connectors, users -> MeetingEditUpdateRes(depts, connectors, users) }
        ).`as`(AutoDispose.autoDisposable(scope))
            .subscribe({ view?.onEditDataLoaded(it) }, errorHandler)
    }

    /** As [loadEditData], with the attendees and leaders kept in the meeting's draft. */
    fun loadDraftEditData(meetingId: String, orgId: String, scope: ScopeProvider) {
        // Like loadEditData, except that draft attendees take the place of published ones and the
        // draft leaders fill the fourth constructor argument.
        Flowable.zip(
            meetingRepo.reportOrgs(meetingId), meetingRepo.connectors(meetingId, orgId),
            meetingRepo.draftAttendUsers(meetingId), meetingRepo.draftLeaders(meetingId),
            Function4 { depts, connectors, users, leaders -> MeetingEditUpdateRes(depts, connectors, users, leaders) }
        ).`as`(AutoDispose.autoDisposable(scope))
            .subscribe({ view?.onEditDataLoaded(it) }, errorHandler)
    }

    /** The server has no call that deletes a draft: the resent form just closes. */
    fun deleteDraft(meetingId: String, scope: ScopeProvider) {
        view?.onDismissed(true)
    }
}

@Module
abstract class MeetingCreateModule {
    @Binds
    abstract fun bindView(activity: MeetingCreateActivity): MeetingCreateContract.View
}

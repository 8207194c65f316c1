/*
 * Asks MeetingRepo for videoPeople by action and hands the result, with userId and fromAgenda, to
 * the view's onUsersSelected. The view's loading-start and finish calls bracket the request.
 */
package cn.meldeno.sigap.module.meeting.video.list

import cn.meldeno.sigap.module.meeting.MeetingRepo
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.ScopeProvider
import javax.inject.Inject

class MeetingVideoListPresenter @Inject constructor(
    view: MeetingVideoListContract.VideoMeetingListView,
    private val meetingRepo: MeetingRepo
) : MeetingVideoListContract.VideoMeetingPresenter<MeetingVideoListContract.VideoMeetingListView>(view) {

    /** Loads the people of meeting [action] and hands them on for starting or inviting. */
    override fun loadMeetings(action: String, userId: String, fromAgenda: Boolean, scope: ScopeProvider) {
        // AutoDispose binds the request to [scope]. Failures go to errorHandler and never reach
        // onUsersSelected.
        meetingRepo.videoPeople(action)
            .doOnSubscribe { view?.onLoadingStart() }
            .doFinally { view?.finishLoading() }
            .`as`(AutoDispose.autoDisposable(scope))
            .subscribe({ view?.onUsersSelected(it, userId, fromAgenda) }, errorHandler)
    }
}

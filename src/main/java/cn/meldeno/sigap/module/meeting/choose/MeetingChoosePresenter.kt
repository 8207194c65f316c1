/*
 * Loads one page of IM-group meetings from MeetingRepo and hands it, with its page number, to the
 * view. The loading state runs from subscribe until the stream ends or fails, and AutoDispose ties
 * the request to the given scope.
 */
package cn.meldeno.sigap.module.meeting.choose

import cn.meldeno.sigap.module.meeting.MeetingRepo
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.ScopeProvider
import javax.inject.Inject

class MeetingChoosePresenter @Inject constructor(
    view: MeetingChooseContract.View,
    private val meetingRepo: MeetingRepo
) : MeetingChooseContract.Presenter<MeetingChooseContract.View>(view) {

    override fun loadPage(page: Int, scopeProvider: ScopeProvider) {
        meetingRepo.imMeetings(page)
            .doOnSubscribe { view?.onLoadingStart() }
            .doFinally { view?.finishLoading() }
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe({ view?.showMeetings(it, page) }, errorHandler)
    }
}

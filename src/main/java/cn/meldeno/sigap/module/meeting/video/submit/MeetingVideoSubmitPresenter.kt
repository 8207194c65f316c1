/*
 * Sends video meeting create and update requests through MeetingRepo and reports their outcomes to
 * the view. Before either request, the participant list is rewritten by expandUserBusinesses so
 * that each entry carries a single business id. Each subscription is bound with AutoDispose to the
 * caller's lifecycle provider. Every success and failure handler calls finishLoading on the view
 * first, then passes on the result or an error message. Create failures also track an analytics
 * event.
 */
package cn.meldeno.sigap.module.meeting.video.submit

import cn.meldeno.sigap.auth.data.UserMe
import cn.meldeno.sigap.base.http.ApiException
import cn.meldeno.sigap.module.contact.data.UserInformation
import cn.meldeno.sigap.module.meeting.MeetingRepo
import cn.meldeno.sigap.module.meeting.video.data.MeetingVideoCreate
import cn.meldeno.sigap.module.meeting.video.data.UpdateMeetingVideoUser
import cn.meldeno.sigap.module.meeting.video.meetingProperties
import cn.meldeno.sigap.sa.SaOnEvent

import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

import javax.inject.Inject

class MeetingVideoSubmitPresenter @Inject constructor(
    view: MeetingVideoSubmitContract.View,
    private val meetingRepo: MeetingRepo,
    private val userMe: UserMe,
) : MeetingVideoSubmitContract.Presenter<MeetingVideoSubmitContract.View>(view) {

    /**
     * Receives the Boolean emitted by updateVideoMeeting and forwards it unchanged to
     * onSubmitResult.
     */
    private fun onUpdateSuccess(state: Boolean) {
        view?.finishLoading()

        view?.onSubmitResult(state)
    }

    private fun onUpdateFailure(t: Throwable) {
        view?.finishLoading()

        // An ApiException shows its own message, and any other throwable shows its localized
        // message.
        if (t is ApiException) {
            view?.onError(t.message)
        } else {
            view?.onError(t.localizedMessage)
        }
    }

    private fun onCreateSuccess(text: String) {

        view?.finishLoading()

        view?.onSubmitSuccess(text)
    }

    /**
     * data is taken only to read meetingType for the analytics event.
     */
    private fun onCreateFailure(data: MeetingVideoCreate, t: Throwable) {

        view?.finishLoading()

        // The failure is tracked with the error text and meeting type before any message reaches
        // the view.
        SaOnEvent("AppV_ConferenceSubmit", meetingProperties("服务器错误:${t.localizedMessage}", data.meetingType)).apply {

            setCurrentPage("创建视频会议")
        }.track()

        // Unlike update failures, a non-API error shows a fixed retry message rather than the
        // throwable's text.
        if (t is ApiException) {
            view?.onError(t.message)
        } else {

            onInnerFailure()
        }
    }

    private fun onInnerFailure() {
        view?.onError("创建失败，请稍后重试")
    }

    override fun createMeetingVideo(data: MeetingVideoCreate, provide: AndroidLifecycleScopeProvider) {

        // The caller's data object is modified in place, so it already holds the expanded list
        // when it is sent.
        data.participants = expandUserBusinesses(data.participants)

        // `as` is backticked because it is a Kotlin keyword, and the subscription is disposed when
        // the provider's lifecycle ends.
        meetingRepo.saveVideoMeeting(data).`as`(AutoDispose.autoDisposable(provide))
            .subscribe(::onCreateSuccess) { onCreateFailure(data, it) }
    }

    override fun updateMeetingVideo(data: MeetingVideoCreate, provide: AndroidLifecycleScopeProvider) {

        data.participants = expandUserBusinesses(data.participants)

        meetingRepo.updateVideoMeeting(data).`as`(AutoDispose.autoDisposable(provide))
            .subscribe(::onUpdateSuccess) { onUpdateFailure(it) }
    }

    override fun removeMeetingUser(
        data: MeetingVideoCreate,
        userId: String,
        userName: String,
        provide: AndroidLifecycleScopeProvider,
    ) {

    }

    override fun addMeetingUser(
        data: MeetingVideoCreate,
        userId: String,
        userName: String,
        provide: AndroidLifecycleScopeProvider,
    ) {

    }

    override fun updateMeetingUser(
        data: UpdateMeetingVideoUser,
        hyId: String,
        outUserId: String,
        outUserName: String,
        provide: AndroidLifecycleScopeProvider,
    ) {

        val ary = data.userList
        if (ary.isNullOrEmpty()) {
        }
    }

    /**
     * 当前用户只取第一个业务身份，其他用户展开全部业务身份
     */
    private fun expandUserBusinesses(users: List<UserInformation>): List<UserInformation> {
        val siitjUsers = mutableListOf<UserInformation>()
        // For example, if the current user has businesses A and B and another user has C and D,
        // the result has three entries: the current user with A, and the other user with C and
        // with D.
        for (user in users) {
            if(user.userId == userMe.userId) {
                // A user whose businesses list is null or empty adds no entry and so drops out of
                // the participant list.
                user.businesses?.firstOrNull()?.let {
                    siitjUsers.add(UserInformation(businessId = it.businessId,
                        nickName = user.nickName,
                        userId = user.userId))
                }

            } else {
                user.businesses?.forEach { business ->
                    siitjUsers.add(UserInformation(
                        businessId = business.businessId,
                        nickName = user.nickName,
                        userId = user.userId))
                }
            }


        }
        // The output keeps the order of the input users, and within each user the order of their
        // businesses.
        return siitjUsers
    }
}

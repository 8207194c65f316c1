/*
 * Defines the contract between the video meeting submit screen and its presenter. The View
 * receives the submitting state, a created meeting's result string and an update's Boolean result.
 * The Presenter's operations each take meeting data plus an AndroidLifecycleScopeProvider, which
 * ties the request to the screen's lifecycle.
 */
package cn.meldeno.sigap.module.meeting.video.submit

import cn.meldeno.sigap.base.component.BasePresenter
import cn.meldeno.sigap.base.component.BaseView
import cn.meldeno.sigap.module.meeting.video.data.MeetingVideoCreate
import cn.meldeno.sigap.module.meeting.video.data.UpdateMeetingVideoUser

import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

interface MeetingVideoSubmitContract {
    interface View : BaseView {
        fun setSubmitting(isSubmitting: Boolean)
        /**
         * Called with the String emitted when a meeting is created.
         */
        fun onSubmitSuccess(state: String)
        /**
         * Called with the Boolean emitted when an existing meeting is updated.
         */
        fun onSubmitResult(state: Boolean)
    }

    abstract class Presenter<T : View>(view: T) : BasePresenter<T>(view) {
        /**
         * The provider is used by the implementation to dispose the request once the bound
         * lifecycle ends.
         */
        abstract fun createMeetingVideo(data: MeetingVideoCreate, provide: AndroidLifecycleScopeProvider)

        abstract fun updateMeetingVideo(data: MeetingVideoCreate, provide: AndroidLifecycleScopeProvider)

        abstract fun removeMeetingUser(data: MeetingVideoCreate, userId: String, userName: String, provide: AndroidLifecycleScopeProvider)

        abstract fun addMeetingUser(data: MeetingVideoCreate, userId: String, userName: String, provide: AndroidLifecycleScopeProvider)

        abstract fun updateMeetingUser(data: UpdateMeetingVideoUser, hyId: String, outUserId: String, outUserName: String, provide: AndroidLifecycleScopeProvider)

    }
}

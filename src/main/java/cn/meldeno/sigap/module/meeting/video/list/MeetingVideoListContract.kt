/*
 * MVP contract for the meeting list screen and its two tabs. Each presenter is generic over its
 * own view type, and ListVideoMeetingModule binds those views to the activity and fragments. The
 * list presenter resolves meetings from SDK events, the agenda presenter pages, refreshes and
 * looks meetings up by id, and the ended presenter only pages.
 */
package cn.meldeno.sigap.module.meeting.video.list

import cn.meldeno.sigap.base.component.BasePresenter
import cn.meldeno.sigap.base.component.BaseView
import cn.meldeno.sigap.base.http.ApiPage
import cn.meldeno.sigap.module.contact.data.UserInformation
import cn.meldeno.sigap.module.meeting.video.data.MeetingVideoListItem
import com.uber.autodispose.ScopeProvider
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

/**
 *     desc   : 视频会议列表
 */
class MeetingVideoListContract {

    interface VideoMeetingListView : BaseView{
        /**
         * The activity enters a meeting with the selected users when fromAgenda is true, and
         * otherwise only records the user map.
         */
        fun onUsersSelected(data: List<UserInformation>, userId:String,fromAgenda: Boolean)
    }

    abstract class VideoMeetingPresenter<T : VideoMeetingListView>(view: T) : BasePresenter<T>(view) {
        /**
         * The activity passes the SDK event's meeting id as action and its qy id as userId;
         * fromAgenda is true for status events and false for join results.
         */
        abstract fun loadMeetings(action: String, userId: String, fromAgenda: Boolean, scope: ScopeProvider)
    }

    interface VideoMeetingAgendaView : BaseView {
        /**
         * Receives one loaded page together with a size value.
         */
        fun showPage(pagedList: ApiPage<MeetingVideoListItem>, size: Int)
        fun showEmpty()
        fun showMessage2( message: String?)
        fun setRefreshing(refreshing: Boolean)

    }

    abstract class VideoMeetingAgendaPresenter<T : VideoMeetingAgendaView>(view: T) : BasePresenter<T>(view) {
        abstract fun loadPage(page: Int, scope: AndroidLifecycleScopeProvider)

        abstract fun loadAgenda(action: String)

        /**
         * Loads a single agenda entry by meeting id, scoped to the fragment lifecycle.
         */
        abstract fun loadAgendaById(meetingId: String, scope: AndroidLifecycleScopeProvider)

    }

    interface VideoMeetingEndView : BaseView {
        fun showPage(pagedList: ApiPage<MeetingVideoListItem>, size: Int)
        fun showMessage3( message: String?)
    }

    abstract class VideoMeetingEndPresenter<T : VideoMeetingEndView>(view: T) : BasePresenter<T>(view) {
        abstract fun loadPage(page: Int, scope: AndroidLifecycleScopeProvider)
    }

}

package cn.meldeno.sigap.module.meeting.receiving

import cn.meldeno.sigap.base.component.BaseView
import cn.meldeno.sigap.module.contact.data.DepartmentInformation
import cn.meldeno.sigap.module.meeting.data.MeetingDetail
import cn.meldeno.sigap.module.meeting.data.MeetingEditUpdateRes

/** The meeting form: create, edit or resend an offline meeting. */
interface MeetingCreateContract {
    interface View : BaseView {
        /** [news]: the ids among [olds] whose unit has a meeting connector. */
        fun onDepartmentsFiltered(olds: List<DepartmentInformation>, news: List<String>)
        fun onMeetingDetailLoaded(meetingData: MeetingDetail)
        fun onEditDataLoaded(data: MeetingEditUpdateRes)
        fun onSubmitResult(success: Boolean)
        fun onUpdateResult(success: Boolean)
        /** The form is done with ([isRequest]: after a request to the server). */
        fun onDismissed(isRequest: Boolean)
    }
}

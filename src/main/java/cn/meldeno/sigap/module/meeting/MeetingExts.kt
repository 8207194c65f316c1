package cn.meldeno.sigap.module.meeting

import android.app.Activity
import cn.meldeno.sigap.base.RoutingTable
import cn.meldeno.sigap.module.meeting.video.data.MeetingVideoCreateWrapper
import cn.meldeno.sigap.router.Router
import com.alibaba.android.arouter.launcher.ARouter
import java.text.SimpleDateFormat
import java.util.Locale

/** Opens a meeting's detail. */
fun Router.openMeetingDetail(meetingId: String) {
    ARouter.getInstance().build(RoutingTable.Meeting.DETAIL).withString("id", meetingId).navigation()
}

/** Opens the sign-in list of a meeting. */
fun Router.openMeetingSign(meetingId: String, meetingTime: String) {
    ARouter.getInstance().build(RoutingTable.Meeting.PARTICIPANT)
        .withString("id", meetingId)
        .withString("meeting_time", meetingTime)
        .navigation()
}

/**
 * Splits a start time "yyyy-MM-dd HH:mm" into its date, weekday and time; a time that does not
 * parse gives three empty parts.
 */
fun splitMeetingTime(meetingTime: String): List<String> {
    val date = runCatching { SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).parse(meetingTime) }.getOrNull()
        ?: return listOf("", "", "")
    return listOf(
        SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date),
        SimpleDateFormat("EEEE", Locale.CHINA).format(date),
        SimpleDateFormat("HH:mm", Locale.CHINA).format(date)
    )
}

/** Opens the video meeting form with [wrapper]'s meeting. */
fun Router.toMeetingVideoCreate(wrapper: MeetingVideoCreateWrapper) {
    ARouter.getInstance().build(RoutingTable.VideoMeeting.SUBMIT).withParcelable("data", wrapper).navigation()
}

/**
 * Opens the page of a meeting's long text [content] under [title] ([mode] "edit" to change it);
 * the text comes back to [activity] under [requestCode] as "describe".
 */
fun Router.startDescribeEdit(title: String, content: String, mode: String, activity: Activity, requestCode: Int, hint: String) {
    ARouter.getInstance().build(RoutingTable.VideoMeeting.DESCRIBE)
        .withString("title", title)
        .withString("describe", content)
        .withString("mode", mode)
        .withString("hint", hint)
        .navigation(activity, requestCode)
}

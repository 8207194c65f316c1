package cn.meldeno.sigap.module.meeting

import cn.meldeno.sigap.sa.SaOnEvent

/** Analytics of the meeting screens. */
object MeetingSAManager {
    /** A video meeting that could not be joined or left. */
    fun reportMeetingFailure(meetingId: String) {
        SaOnEvent("AppV_ConferenceFailure", mapOf("meeting_id" to meetingId)).track()
    }
}

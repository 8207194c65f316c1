package cn.meldeno.sigap.module.meeting.video

/** The analytics properties of a video meeting event: what happened and the meeting type. */
fun meetingProperties(result: String, meetingType: String): Map<String, Any?> =
    mapOf("result" to result, "meeting_type" to meetingType)

package unnamed

/** The video meeting module of the server's menu configuration. */
object VideoMeetingMenu : ConfigMenu("video_meeting", "video_meeting_entry") {
    fun configKey(): String = moduleKey
}

/** The entry that allows creating an ordinary (small) video meeting. */
object VmSmallCreateMenu : ConfigMenu("video_meeting", "video_meeting_create_small") {
    fun key(): String = menuKey
}

/** The entry that allows creating a large video meeting. */
object VmLargeCreateMenu : ConfigMenu("video_meeting", "video_meeting_create_large") {
    fun key(): String = menuKey
}

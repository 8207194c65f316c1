package cn.meldeno.sigap.module.meeting.video.data

// Bodies and answers of the video meeting endpoints (MeetingApi) that no screen builds or reads.

class MeetingVideo

class MeetingVideoCreate

class MeetingVideoListItem

class UpdateMeetingVideoUser

package cn.meldeno.sigap.module.meeting.data

// Bodies and answers of meeting endpoints (MeetingApi) that no screen builds or reads.

class MeetingOrgPayload

class MeetingReceive

class MeetingResponseSign

class MeetingSaveDraftPayload

class MeetingSign

class MeetingSmsOrgPayload

class OutPerson

class ReceiveContact

class UploadAttendUser

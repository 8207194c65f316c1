package cn.meldeno.sigap.module.announcement.data

import cn.meldeno.sigap.common.attachment.Attachment

/** An announcement as the server sends it; [isRead] "1": the user has read it. */
class AnnouncementDetail(
    val id: String = "",
    val title: String = "",
    private val typeName: String? = null,
    private val deptId: String? = null,
    private val deptName: String? = null,
    private val content: String? = null,
    private val readCount: Int = 0,
    private val receiverCount: Int = 0,
    private val attachmentList: List<Attachment>? = null,
    private val startTime: String? = null,
    private val address: String? = null,
    private var isRead: String? = null,
) {
    fun typeName(): String = typeName.orEmpty()

    fun hasAffix(): Boolean = !attachmentList.isNullOrEmpty()

    fun departmentId(): String = deptId.orEmpty()

    fun departmentName(): String = deptName.orEmpty()

    fun content(): String = content.orEmpty()

    /** How many of the receivers have read it, e.g. "2/3". */
    fun receiveStatus(): String = "$readCount/$receiverCount"

    fun attachments(): List<Attachment> = attachmentList.orEmpty()

    fun startTime(): String = startTime.orEmpty()

    fun address(): String = address.orEmpty()

    fun isRead(): Boolean = isRead == "1"

    fun setRead(read: Boolean) {
        isRead = if (read) "1" else "0"
    }
}

/** One receiver of an announcement and whether they have read it. */
class AnnouncementReceiver(val userName: String = "", val isRead: String = "0")

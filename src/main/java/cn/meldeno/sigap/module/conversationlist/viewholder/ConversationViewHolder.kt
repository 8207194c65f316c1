/*
 * Binds one row of the conversation list. onBind records the conversation and first calls
 * bindConversation, which fills the portrait and name. It then sets the last-message digest, time,
 * unread badge and pinned state itself. Subclasses override only bindConversation, so the rest of
 * the row is shared by every row type. The default bindConversation treats the target as a group
 * and looks its details up in ChatManager.
 */
package cn.meldeno.sigap.module.conversationlist.viewholder

import android.text.format.DateUtils
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import cn.meldeno.sigap.module.igsim.R
import cn.meldeno.sigap.ui.widget.AsyncImageView
import cn.wildfirechat.message.TextMessageContent
import cn.wildfirechat.message.notification.RecallMessageContent
import cn.wildfirechat.model.ConversationInfo
import cn.wildfirechat.remote.ChatManager
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * A row of the conversation list: portrait, name, the newest message, its time and the unread
 * count. This class shows a group conversation; holders of other types override [bindConversation].
 */
open class ConversationViewHolder(
    protected val fragment: Fragment?,
    protected val adapter: RecyclerView.Adapter<*>?,
    itemView: View?
) : RecyclerView.ViewHolder(itemView!!) {
    val portraitImageView: AsyncImageView = this.itemView.findViewById(R.id.ivConversationPortrait)
    val nameTextView: TextView = this.itemView.findViewById(R.id.tvConversationName)
    private val contentTextView: TextView = this.itemView.findViewById(R.id.tvConversationContent)
    private val timeTextView: TextView = this.itemView.findViewById(R.id.tvConversationTime)
    private val unreadTextView: TextView = this.itemView.findViewById(R.id.tvConversationUnread)

    /**
     * Null until the first onBind, then the latest bound conversation; only onBind may change it.
     */
    var conversationInfo: ConversationInfo? = null
        private set

    fun onBind(info: ConversationInfo) {
        conversationInfo = info
        bindConversation(info)
        val message = info.lastMessage
        // A missing last message or content gives an empty digest. Text messages show their own
        // text and recalls show a fixed string. Every other content type shows a generic digest
        // string.
        contentTextView.text = when (val content = message?.content) {
            null -> ""
            is TextMessageContent -> content.content
            is RecallMessageContent -> itemView.context.getString(R.string.im_message_recalled)
            else -> itemView.context.getString(R.string.im_message_digest)
        }
        // A zero timestamp leaves the time blank instead of formatting it as a date.
        timeTextView.text = if (info.timestamp == 0L) "" else timeText(info.timestamp)
        val unread = info.unreadCount.unread
        // The badge is hidden for zero or fewer unread, but its text is still set; counts above 99
        // are capped, so 120 shows "99+" and 99 shows "99".
        unreadTextView.visibility = if (unread > 0) View.VISIBLE else View.GONE
        unreadTextView.text = if (unread > 99) "99+" else unread.toString()
        // Pinned conversations (isTop) put the whole row into the selected state.
        itemView.isSelected = info.isTop
    }

    open fun bindConversation(conversationInfo: ConversationInfo) {
        // When the group info is null, the portrait loads null and the name falls back to the raw
        // target id.
        val groupInfo = ChatManager.Instance().getGroupInfo(conversationInfo.conversation.target, false)
        portraitImageView.load(groupInfo?.portrait)
        nameTextView.text = groupInfo?.name ?: conversationInfo.conversation.target
    }

    /** Today's messages show the hour, older ones the date. */
    private fun timeText(time: Long): String =
        SimpleDateFormat(if (DateUtils.isToday(time)) "HH:mm" else "MM-dd", Locale.getDefault()).format(Date(time))
}

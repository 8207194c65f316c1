/*
 * Shows which other members of a group chat have read one message and which have not. It finds the
 * message in the IM client and keeps the chat's read times that are not earlier than the message's
 * server time. It sends those, with the group id, to the presenter, and the answer, split by read,
 * fills two titled lists. Read rows also show when the member read.
 */
package cn.meldeno.sigap.module.group.readstatus

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import cn.meldeno.sigap.base.component.BaseMVPFragment
import cn.meldeno.sigap.module.group.GroupMsgReadContract
import cn.meldeno.sigap.module.group.data.GroupSimpleUser
import cn.meldeno.sigap.module.igsim.R
import cn.wildfirechat.remote.ChatManager
import dagger.android.support.AndroidSupportInjection
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The other members of a group chat under "read" (with when) and "unread" for one message: the
 * readers are those whose last read of the chat reaches the message's time.
 */
class GroupMsgReadStatusFragment : BaseMVPFragment<GroupMsgReadContract.View, GroupMsgReadStatusPresenter>(),
    GroupMsgReadContract.View {

    private lateinit var readTitle: TextView
    private lateinit var readList: LinearLayout
    private lateinit var unreadTitle: TextView
    private lateinit var unreadList: LinearLayout

    override fun getLayoutId(): Int = R.layout.fragment_group_msg_read_status

    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun initView(view: View) {
        readTitle = view.findViewById(R.id.tvReadTitle)
        readList = view.findViewById(R.id.readList)
        unreadTitle = view.findViewById(R.id.tvUnreadTitle)
        unreadList = view.findViewById(R.id.unreadList)
        // If no message has this id, nothing is requested and both lists stay empty.
        val message = ChatManager.Instance().getMessage(requireArguments().getLong(KEY_MESSAGE_ID)) ?: return
        // A reader counts when their read time reaches the message's time. With a message at 1000,
        // reads at 1000 or 1200 are kept and a read at 900 is dropped.
        val readers = ChatManager.Instance().getConversationRead(message.conversation)
            .filterValues { it >= message.serverTime }
        presenter.loadGroupReadStatus(requireArguments().getString(KEY_GROUP_ID).orEmpty(), HashMap(readers), scopeProvider)
    }

    override fun onReadStatusLoaded(readStatus: Map<Boolean, List<GroupSimpleUser>>) {
        // The read half goes through onReadUsersLoaded, so both answers fill the read list the
        // same way. A missing key gives an empty list.
        onReadUsersLoaded(readStatus[true].orEmpty())
        val unread = readStatus[false].orEmpty()
        unreadTitle.text = getString(R.string.im_read_status_unread, unread.size)
        fill(unreadList, unread.map { it.name })
    }

    override fun onReadUsersLoaded(users: List<GroupSimpleUser>) {
        // Times show as month-day hours:minutes in the device locale, taken from each member's
        // readTime.
        val format = SimpleDateFormat("MM-dd HH:mm", Locale.getDefault())
        readTitle.text = getString(R.string.im_read_status_read, users.size)
        fill(readList, users.map { it.name + "  " + format.format(Date(it.readTime)) })
    }

    private fun fill(list: LinearLayout, rows: List<String>) {
        // Each load replaces the rows instead of adding to them.
        list.removeAllViews()
        rows.forEach { text ->
            list.addView((LayoutInflater.from(requireContext()).inflate(R.layout.item_group_member, list, false) as TextView).apply { this.text = text })
        }
    }

    companion object {
        private const val KEY_GROUP_ID = "groupId"
        private const val KEY_MESSAGE_ID = "messageId"

        fun newInstance(groupId: String, messageId: Long) = GroupMsgReadStatusFragment().apply {
            arguments = Bundle().apply {
                putString(KEY_GROUP_ID, groupId)
                putLong(KEY_MESSAGE_ID, messageId)
            }
        }
    }
}

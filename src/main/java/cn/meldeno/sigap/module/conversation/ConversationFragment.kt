/*
 * Shows one conversation and sends text, keeping messages as the adapter's data. The Conversation
 * is rebuilt from arguments written by newInstance. The list starts from the view model's old
 * messages and then follows three LiveData streams: new messages append, updates replace and
 * removals delete, each matched by messageId. Mentions are a round trip: an "@" opens the picker
 * through the activity, ConversationActivity passes the picked users back to onMentioned, and
 * sendText mentions those still named. multiSelecting drives both the check boxes and the action
 * bar and blocks the tap and long-press handlers.
 */
package cn.meldeno.sigap.module.conversation

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.format.Formatter
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.meldeno.sigap.base.extensions.toast
import cn.meldeno.sigap.common.attachment.Attachment
import cn.meldeno.sigap.module.conversation.message.model.UiMessage
import cn.meldeno.sigap.module.conversation.multimsg.ForwardMessageAction
import cn.meldeno.sigap.module.conversation.multimsg.MultiMessageAction
import cn.meldeno.sigap.module.conversation.multimsg.MultiMessageActionManager
import cn.meldeno.sigap.module.group.data.SimpleUserInfo
import cn.meldeno.sigap.module.igsim.R
import cn.meldeno.sigap.module.preview.IMFilePreviewActivity
import cn.meldeno.sigap.module.preview.IMImagePreviewActivity
import cn.meldeno.sigap.router.Router
import cn.meldeno.sigap.module.viewmodel.MessageViewModel
import cn.wildfirechat.message.FileMessageContent
import cn.wildfirechat.message.ImageMessageContent
import cn.wildfirechat.message.Message
import cn.wildfirechat.message.TextMessageContent
import cn.wildfirechat.message.notification.RecallMessageContent
import cn.wildfirechat.model.Conversation
import cn.wildfirechat.remote.ChatManager
import cn.wildfirechat.remote.GeneralCallback

/**
 * The messages of one conversation and the input to send text. A tap on a picture or file opens
 * its preview; a long press on a message opens its menu (copy, forward, recall, delete,
 * multi-select); in multi-select the actions of [MultiMessageActionManager] act on the picked
 * messages.
 */
class ConversationFragment : Fragment() {
    /**
     * Readable by others but set only in onViewCreated; reading it earlier throws because it is
     * lateinit.
     */
    lateinit var conversation: Conversation
        private set
    private lateinit var messageViewModel: MessageViewModel
    /**
     * Rows in display order; every change goes through this list followed by the matching adapter
     * notify call.
     */
    private val messages = mutableListOf<UiMessage>()
    private val adapter = MessageAdapter()
    /**
     * While true, rows show check boxes and ignore taps and long presses.
     */
    private var multiSelecting = false
    /**
     * Index just after the "@" that opened the picker; onMentioned inserts names there.
     */
    private var mentionAt = 0
    /** The members picked through "@" for the message being written. */
    private val mentioned = mutableListOf<SimpleUserInfo>()
    private lateinit var recyclerView: RecyclerView
    private lateinit var inputEditText: EditText
    private lateinit var inputLayout: View
    private lateinit var actionContainer: LinearLayout
    /** Takes every new or sent message, also while another screen covers the chat. */
    private val messageObserver = Observer<UiMessage> { onMessage(it) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_conversation, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val args = requireArguments()
        // Rebuilt from the arguments rather than kept as an object, so the fragment gets it back
        // after recreation.
        conversation = Conversation(
            Conversation.ConversationType.type(args.getInt(KEY_TYPE)), args.getString(KEY_TARGET).orEmpty(), args.getInt(KEY_LINE)
        )
        recyclerView = view.findViewById(R.id.messageRecyclerView)
        inputEditText = view.findViewById(R.id.inputEditText)
        inputLayout = view.findViewById(R.id.inputLayout)
        actionContainer = view.findViewById(R.id.multiMessageActionContainer)
        // stackFromEnd keeps a short list against the bottom, next to the input.
        recyclerView.layoutManager = LinearLayoutManager(requireContext()).apply { stackFromEnd = true }
        recyclerView.adapter = adapter
        view.findViewById<View>(R.id.sendButton).setOnClickListener { sendText() }
        inputEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun afterTextChanged(s: Editable?) = Unit

            /** An "@" typed in a group chat opens the member picker. */
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // count == 1 means exactly one character was inserted at start. Typing "@" at
                // index 5 sets mentionAt to 6, while pasting "@x" (count 2) does nothing.
                if (conversation.type != Conversation.ConversationType.Group || count != 1 || s[start] != '@') return
                mentionAt = start + 1
                // The activity is the result target, so the picked users reach onMentioned through
                // ConversationActivity.onActivityResult.
                Router.openGroupMention(requireActivity(), REQUEST_MENTION, conversation.target, conversation.type.value)
            }
        })

        messageViewModel = ViewModelProvider(this).get(MessageViewModel::class.java)
        // The fragment instance and its list can outlive a destroyed view, so the list is emptied
        // before reloading.
        messages.clear()
        messages.addAll(messageViewModel.loadOldMessages(conversation, 0, MESSAGE_PAGE_SIZE))
        adapter.notifyDataSetChanged()
        // observeForever keeps new messages coming while the view is stopped; updates and removals
        // stop with the view's lifecycle.
        messageViewModel.messageLiveData.observeForever(messageObserver)
        messageViewModel.messageUpdateLiveData.observe(viewLifecycleOwner) { updated ->
            indexOf(updated.message).takeIf { it >= 0 }?.let {
                messages[it] = updated
                adapter.notifyItemChanged(it)
            }
        }
        messageViewModel.messageRemovedLiveData.observe(viewLifecycleOwner) { removed ->
            indexOf(removed.message).takeIf { it >= 0 }?.let {
                // Removing and notifying the same index keeps adapter positions in step with the
                // list.
                messages.removeAt(it)
                adapter.notifyItemRemoved(it)
            }
        }
    }

    /** The chat shows: its messages are read. */
    override fun onResume() {
        super.onResume()
        ChatManager.Instance().clearUnreadStatus(conversation)
    }

    override fun onDestroyView() {
        // Must pair with observeForever; otherwise the observer keeps this fragment alive and
        // touches a destroyed view.
        messageViewModel.messageLiveData.removeObserver(messageObserver)
        super.onDestroyView()
    }

    /** A new or sent message of this conversation is added once; a repeated one replaces its row. */
    private fun onMessage(uiMessage: UiMessage) {
        // Messages of other conversations arriving on the shared stream are dropped.
        if (uiMessage.message.conversation != conversation) return
        val index = indexOf(uiMessage.message)
        // A known messageId replaces its row in place without scrolling; an unknown one is
        // appended and scrolled to.
        if (index >= 0) {
            messages[index] = uiMessage
            adapter.notifyItemChanged(index)
        } else {
            messages.add(uiMessage)
            adapter.notifyItemInserted(messages.size - 1)
            recyclerView.scrollToPosition(messages.size - 1)
        }
        // While another screen covers the chat, new messages stay unread until onResume clears
        // them.
        if (isResumed) ChatManager.Instance().clearUnreadStatus(conversation)
    }

    /**
     * Returns -1 when no row has that messageId.
     */
    private fun indexOf(message: Message) = messages.indexOfFirst { it.message.messageId == message.messageId }

    /** Puts the picked members' names after the "@" that opened the picker. */
    fun onMentioned(users: List<SimpleUserInfo>) {
        // An empty pick changes neither the text nor the mention list.
        if (users.isEmpty()) return
        mentioned.addAll(users)
        // The position is clamped because the text may have been shortened since the "@". For
        // users A and B, joinToString gives "A @B ", so the typed "@" becomes "@A @B ".
        inputEditText.text.insert(mentionAt.coerceIn(0, inputEditText.length()), users.joinToString("@") { it.name + " " })
    }

    private fun sendText() {
        val text = inputEditText.text.toString()
        if (text.isBlank()) return
        // The picked members still named in the text are mentioned.
        messageViewModel.sendTextMsg(conversation, text, mentioned.filter { "@${it.name}" in text }.map { it.imId }.distinct())
        // distinct drops a member picked twice. The picked list is emptied after each send, so the
        // next message starts with no mentions.
        mentioned.clear()
        inputEditText.setText("")
    }

    /**
     * A message is the user's own when its sender equals the signed-in IM user id.
     */
    private fun isMine(message: Message) = message.sender == ChatManager.Instance().userId

    /**
     * Builds the menu for this message. Copy only for text, forward for anything not recalled,
     * recall only for the user's own unrecalled messages, delete and multi-select always.
     */
    private fun showMessageMenu(uiMessage: UiMessage) {
        val message = uiMessage.message
        val items = mutableListOf<String>()
        if (message.content is TextMessageContent) items.add(MENU_COPY)
        if (message.content !is RecallMessageContent) items.add(MENU_FORWARD)
        if (isMine(message) && message.content !is RecallMessageContent) items.add(MENU_RECALL)
        items.add(MENU_DELETE)
        items.add(MENU_MULTI)
        showImMenuDialog(requireContext(), items) { position ->
            when (items[position]) {
                // Copy is offered only for text content, so this cast holds.
                MENU_COPY -> copy((message.content as TextMessageContent).content)
                // A single message is forwarded through the same action that multi-select uses, as
                // a one-item list.
                MENU_FORWARD -> ForwardMessageAction().apply { bind(this@ConversationFragment, conversation) }.execute(listOf(uiMessage))
                MENU_RECALL -> messageViewModel.recallMessage(message, object : GeneralCallback {
                    override fun onSuccess() {}

                    override fun onFail(errorCode: Int) {
                        requireContext().toast(getString(R.string.im_recall_failed))
                    }
                })
                MENU_DELETE -> messageViewModel.deleteMessage(message)
                MENU_MULTI -> {
                    // The long-pressed message starts out checked.
                    uiMessage.isChecked = true
                    toggleMultiSelect(true)
                }
            }
        }.show()
    }

    private fun copy(text: String) {
        val clipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("message", text))
    }

    /** Shows the check boxes and the actions in place of the input, or ends picking. */
    fun toggleMultiSelect(on: Boolean) {
        multiSelecting = on
        // Leaving multi-select unchecks every message, so the next session starts empty.
        if (!on) messages.forEach { it.isChecked = false }
        inputLayout.visibility = if (on) View.GONE else View.VISIBLE
        actionContainer.visibility = if (on) View.VISIBLE else View.GONE
        // The bar is rebuilt on each call, so repeated calls do not stack buttons.
        actionContainer.removeAllViews()
        if (on) {
            // Actions are shown in sortOrder, each bound to this fragment and conversation before
            // its button exists.
            MultiMessageActionManager.getInstance().getAvailableActions(conversation).sortedBy { it.sortOrder }.forEach { action ->
                action.bind(this, conversation)
                actionContainer.addView(TextView(requireContext()).apply {
                    text = action.getTitle(context)
                    gravity = Gravity.CENTER
                    setCompoundDrawablesWithIntrinsicBounds(0, action.iconRes, 0, 0)
                    // Width 0 with weight 1 gives every button, including cancel, an equal share
                    // of the bar.
                    layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
                    setOnClickListener { runAction(action) }
                })
            }
            actionContainer.addView(TextView(requireContext()).apply {
                text = getString(R.string.im_multi_cancel)
                gravity = Gravity.CENTER
                layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
                setOnClickListener { toggleMultiSelect(false) }
            })
        }
        // A full rebind is needed because every row's check box visibility changes.
        adapter.notifyDataSetChanged()
    }

    private fun runAction(action: MultiMessageAction) {
        // Picked messages keep their display order.
        val picked = messages.filter { it.isChecked }
        // With nothing picked the action does not run and multi-select stays on.
        if (picked.isEmpty()) {
            requireContext().toast(getString(R.string.im_multi_none_picked))
            return
        }
        // Cancelling the confirmation leaves the picks and multi-select as they were.
        if (action.requiresConfirm()) {
            AlertDialog.Builder(requireContext())
                .setMessage(action.confirmText)
                .setPositiveButton(android.R.string.ok) { _, _ ->
                    action.execute(picked)
                    toggleMultiSelect(false)
                }
                .setNegativeButton(android.R.string.cancel, null)
                .show()
        } else {
            action.execute(picked)
            toggleMultiSelect(false)
        }
    }

    /**
     * The row text: images and files get fixed labels, and a recall names who recalled, "you" for
     * the user's own.
     */
    private fun contentText(message: Message): String = when (val content = message.content) {
        is TextMessageContent -> content.content
        is ImageMessageContent -> getString(R.string.im_message_image)
        is FileMessageContent -> getString(R.string.im_message_file, content.name)
        is RecallMessageContent -> if (isMine(message)) getString(R.string.im_you_recalled)
            else getString(R.string.im_other_recalled, senderName(message))
        else -> getString(R.string.im_message_digest)
    }

    /** The preview of a picture or file (it closes when the message is recalled). */
    private fun openPreview(message: Message) {
        // Only pictures and files open a preview; other content ignores the tap. The picture
        // preview gets a one-item list starting at index 0.
        when (val content = message.content) {
            is ImageMessageContent -> IMImagePreviewActivity.open(requireContext(), arrayListOf(content.remoteUrl), 0, message.messageUid)
            is FileMessageContent -> IMFilePreviewActivity.start(
                requireContext(),
                Attachment(link = content.remoteUrl, name = content.name, size = Formatter.formatShortFileSize(requireContext(), content.size)),
                message.messageUid
            )
        }
    }

    /**
     * Falls back to the raw sender id when ChatManager has no user record.
     */
    private fun senderName(message: Message): String =
        ChatManager.Instance().getUserInfo(message.sender, false)?.let { ChatManager.Instance().getUserDisplayName(it) } ?: message.sender

    /** Under a message the user sent to a group: how many of the others have not read it; a tap lists them. */
    private fun bindReadStatus(view: TextView, message: Message) {
        // The status shows only under the user's own, unrecalled messages in group chats.
        if (!isMine(message) || conversation.type != Conversation.ConversationType.Group || message.content is RecallMessageContent) {
            view.visibility = View.GONE
            return
        }
        // The sender is not counted: a group of 5 gives 4 others. An unknown group gives 1 - 1 =
        // 0.
        val others = (ChatManager.Instance().getGroupInfo(conversation.target, false)?.memberCount ?: 1) - 1
        val readers = ChatManager.Instance().getConversationRead(conversation)
            .count { (user, time) -> user != message.sender && time >= message.serverTime }
        // With 4 others and 1 reader, the row shows 3 unread. Clamping at 0 turns a surplus of
        // readers into "all read" rather than a negative count.
        val unread = (others - readers).coerceAtLeast(0)
        view.visibility = View.VISIBLE
        view.text = if (unread == 0) getString(R.string.im_read_status_all_read) else getString(R.string.im_read_status_unread_count, unread)
        view.setOnClickListener { Router.openGroupReadStatus(conversation.target, message.messageId) }
    }

    private inner class MessageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val checkBox: CheckBox = view.findViewById(R.id.cbMessage)
        val senderView: TextView = view.findViewById(R.id.tvMessageSender)
        val contentView: TextView = view.findViewById(R.id.tvMessageContent)
        val readStatusView: TextView = view.findViewById(R.id.tvMessageReadStatus)
    }

    private inner class MessageAdapter : RecyclerView.Adapter<MessageViewHolder>() {
        override fun getItemCount(): Int = messages.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageViewHolder =
            MessageViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_conversation_message, parent, false))

        override fun onBindViewHolder(holder: MessageViewHolder, position: Int) {
            val uiMessage = messages[position]
            val message = uiMessage.message
            val mine = isMine(message)
            (holder.itemView as LinearLayout).gravity = if (mine) Gravity.END else Gravity.START
            holder.senderView.text = senderName(message)
            holder.senderView.visibility = if (mine) View.GONE else View.VISIBLE
            holder.contentView.text = contentText(message)
            // The selected state lets state-based drawables style the user's own bubbles.
            holder.contentView.isSelected = mine
            bindReadStatus(holder.readStatusView, message)
            holder.checkBox.visibility = if (multiSelecting) View.VISIBLE else View.GONE
            // The old listener is detached first. Otherwise setting isChecked on a recycled row
            // would write into the previous row's message.
            holder.checkBox.setOnCheckedChangeListener(null)
            holder.checkBox.isChecked = uiMessage.isChecked
            holder.checkBox.setOnCheckedChangeListener { _, checked -> uiMessage.isChecked = checked }
            // In multi-select a row tap does nothing; only the check box changes the pick.
            holder.itemView.setOnClickListener { if (!multiSelecting) openPreview(message) }
            holder.itemView.setOnLongClickListener {
                if (!multiSelecting) showMessageMenu(uiMessage)
                // The long press is consumed in both modes, so no click follows it.
                true
            }
        }
    }

    companion object {
        private const val KEY_TYPE = "conversation_type"
        private const val KEY_TARGET = "conversation_target"
        private const val KEY_LINE = "conversation_line"
        private const val MESSAGE_PAGE_SIZE = 50
        /**
         * Public because ConversationActivity matches it against incoming results.
         */
        const val REQUEST_MENTION = 106
        /**
         * These labels are both shown in the menu and used to tell the items apart.
         */
        private const val MENU_COPY = "复制"
        private const val MENU_FORWARD = "转发"
        private const val MENU_RECALL = "撤回"
        private const val MENU_DELETE = "删除"
        private const val MENU_MULTI = "多选"

        /**
         * The three values stored here are the ones onViewCreated reads back to rebuild the
         * Conversation.
         */
        fun newInstance(conversation: Conversation) = ConversationFragment().apply {
            arguments = Bundle().apply {
                putInt(KEY_TYPE, conversation.type.value)
                putString(KEY_TARGET, conversation.target)
                putInt(KEY_LINE, conversation.line)
            }
        }
    }
}

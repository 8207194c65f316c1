/*
 * Wraps the ChatManager singleton for the chat screens. Commands pass straight to it, and its
 * callbacks come back as UiMessage values on three LiveData streams. The model registers itself as
 * receive, send, recall and delete listener when created and removes all four in onCleared, so
 * events reach it for exactly the ViewModel's lifetime.
 */
package cn.meldeno.sigap.module.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import cn.meldeno.sigap.module.conversation.message.model.UiMessage
import cn.wildfirechat.message.Message
import cn.wildfirechat.message.MessageContent
import cn.wildfirechat.message.TextMessageContent
import cn.wildfirechat.model.Conversation
import cn.wildfirechat.remote.ChatManager
import cn.wildfirechat.remote.GeneralCallback
import cn.wildfirechat.remote.OnDeleteMessageListener
import cn.wildfirechat.remote.OnRecallMessageListener
import cn.wildfirechat.remote.OnReceiveMessageListener
import cn.wildfirechat.remote.OnSendMessageListener

/**
 * The messages of the IM: history, send, recall and delete, and LiveData for each new, changed
 * and deleted message.
 */
class MessageViewModel : ViewModel(), OnReceiveMessageListener, OnSendMessageListener,
    OnRecallMessageListener, OnDeleteMessageListener {
    /**
     * New messages: each received one, and each sent one whether the send succeeded or failed.
     */
    val messageLiveData = MutableLiveData<UiMessage>()
    /**
     * Messages that were recalled.
     */
    val messageUpdateLiveData = MutableLiveData<UiMessage>()
    /**
     * Messages that were deleted.
     */
    val messageRemovedLiveData = MutableLiveData<UiMessage>()

    init {
        ChatManager.Instance().addOnReceiveMessageListener(this)
        ChatManager.Instance().addSendMessageListener(this)
        ChatManager.Instance().addRecallMessageListener(this)
        ChatManager.Instance().addDeleteMessageListener(this)
    }

    /** Up to [count] messages before the one with id [fromIndex] (0: the newest), oldest first. */
    fun loadOldMessages(conversation: Conversation, fromIndex: Long, count: Int): List<UiMessage> =
        ChatManager.Instance().getMessages(conversation, fromIndex, count).map { UiMessage(it) }

    /** Sends [text]; the users with the IM ids [mentions] are mentioned. */
    fun sendTextMsg(conversation: Conversation, text: String, mentions: List<String> = emptyList()) {
        val content = TextMessageContent(text)
        // Without mentions the content keeps its default mention settings; with them,
        // MENTION_USERS limits the mention to the listed targets.
        if (mentions.isNotEmpty()) {
            content.mentionedType = MessageContent.MENTION_USERS
            content.mentionedTargets = mentions
        }
        ChatManager.Instance().sendMessage(conversation, content, null)
    }

    fun recallMessage(message: Message, callback: GeneralCallback?) {
        ChatManager.Instance().recallMessage(message, callback)
    }

    fun deleteMessage(message: Message) {
        ChatManager.Instance().deleteMessage(message)
    }

    override fun onReceiveMessage(messages: List<Message>, hasMore: Boolean) {
        // Each message of a batch is set in turn. Active observers see every one, but an observer
        // that becomes active later sees only the last. LiveData's value setter must run on the
        // main thread.
        messages.forEach { messageLiveData.value = UiMessage(it) }
    }

    /**
     * Nothing is posted while a send is pending; the message appears once it succeeds or fails.
     */
    override fun onSendPrepare(message: Message, savedTime: Long) {
    }

    override fun onSendSuccess(message: Message) {
        messageLiveData.value = UiMessage(message)
    }

    override fun onSendFail(message: Message, errorCode: Int) {
        // A failed send goes to the same stream as a successful one.
        messageLiveData.value = UiMessage(message)
    }

    override fun onRecallMessage(message: Message) {
        messageUpdateLiveData.value = UiMessage(message)
    }

    override fun onDeleteMessage(message: Message) {
        messageRemovedLiveData.value = UiMessage(message)
    }

    override fun onCleared() {
        ChatManager.Instance().removeOnReceiveMessageListener(this)
        ChatManager.Instance().removeSendMessageListener(this)
        ChatManager.Instance().removeRecallMessageListener(this)
        ChatManager.Instance().removeDeleteMessageListener(this)
    }
}

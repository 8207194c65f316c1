package cn.meldeno.sigap.module.conversation.forward

import android.app.Activity
import cn.meldeno.sigap.base.extensions.toast
import cn.meldeno.sigap.module.igsim.R
import cn.wildfirechat.message.Message
import cn.wildfirechat.model.Conversation
import cn.wildfirechat.remote.ChatManager

/**
 * The conversations picked to forward to: one at a time, or several in multi-select mode.
 */
object SelectPicker {
    private val selected = LinkedHashSet<Conversation>()
    private var multiSelect = false

    fun setSelectMode(multi: Boolean) {
        multiSelect = multi
        if (!multi) selected.clear()
    }

    fun isMultiSelect(): Boolean = multiSelect

    /** Picks [conversation] (in single mode in place of any other), or drops it when picked. */
    fun toggle(conversation: Conversation) {
        if (!selected.remove(conversation)) {
            if (!multiSelect) selected.clear()
            selected.add(conversation)
        }
    }

    fun isSelected(conversation: Conversation): Boolean = conversation in selected

    fun getSelectedList(): List<Conversation> = selected.toList()

    fun getSelectedCount(): Int = selected.size

    fun clear() {
        selected.clear()
        multiSelect = false
    }

    /**
     * Sends each message's content to each conversation, then closes [activity] with RESULT_OK;
     * with no conversation picked it only says so. [isSecret] content is forwarded within the IM
     * as any other.
     */
    fun forwardMessages(activity: Activity, conversations: List<Conversation>, messages: List<Message>, isSecret: Boolean) {
        if (conversations.isEmpty()) {
            activity.toast(activity.getString(R.string.im_forward_none_picked))
            return
        }
        conversations.forEach { conversation ->
            messages.forEach { ChatManager.Instance().sendMessage(conversation, it.content, null) }
        }
        clear()
        activity.toast(activity.getString(R.string.im_forward_done))
        activity.setResult(Activity.RESULT_OK)
        activity.finish()
    }
}

package cn.meldeno.sigap.module.conversation.forward

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import cn.meldeno.sigap.module.igsim.R
import cn.wildfirechat.model.Conversation
import cn.wildfirechat.remote.ChatManager

/** The bar under the forward search that names the chats picked so far. */
class ForwardSelectedLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    /** Shows the names of the chats [SelectPicker] holds. */
    fun refresh() {
        val names = SelectPicker.getSelectedList().map { conversation ->
            val chat = ChatManager.Instance()
            if (conversation.type == Conversation.ConversationType.Group) chat.getGroupInfo(conversation.target, false)?.name
            else chat.getUserInfo(conversation.target, false)?.let { chat.getUserDisplayName(it) }
        }
        text = context.getString(R.string.im_forward_selected, names.map { it ?: "" }.joinToString("、"))
    }
}

/*
 * Binds one ConversationInfo row by resolving its icon and name from cached user or group info
 * through ChatManager, depending on the conversation type. It also wires a click on the row to
 * open FileRecordActivity for that conversation.
 */
package cn.meldeno.sigap.module.conversationlist.lite

import cn.meldeno.sigap.base.component.viewbinding.BaseViewBindingItemBinder
import cn.meldeno.sigap.module.conversation.file.FileRecordActivity
import cn.meldeno.sigap.module.igsim.databinding.ItemSimpleConversationInfoLayoutBinding
import cn.meldeno.sigap.ui.extensions.clicks
import cn.wildfirechat.model.Conversation
import cn.wildfirechat.model.ConversationInfo
import cn.wildfirechat.remote.ChatManager

class ConversationLiteItemBinder: BaseViewBindingItemBinder<ConversationInfo, ItemSimpleConversationInfoLayoutBinding>() {
    override fun bind(holder: AutoDisposeBindingViewHolder<ItemSimpleConversationInfoLayoutBinding>, item: ConversationInfo) {
        //会话名称和头像取决于type
        holder.binding.apply {
            // Every type other than Single takes the group branch.
            if (item.conversation.type == Conversation.ConversationType.Single) {
                val userInfo = ChatManager.Instance().getUserInfo(item.conversation.target,false)
                // When the lookup returns null, the icon and name are left as they already are on
                // this holder.
                if (userInfo != null) {
                    ivConversationIcon.load(userInfo.portrait)
                    tvConversationName.text = ChatManager.Instance().getUserDisplayName(userInfo)
                }
            }else{
                val groupInfo = ChatManager.Instance().getGroupInfo(item.conversation.target,false)
                if (groupInfo != null) {
                    ivConversationIcon.load(groupInfo.portrait)
                    tvConversationName.text = groupInfo.name
                }
            }
            // A new click subscription is made on every bind, passing the holder. The conversation
            // opened is the one captured by that bind.
            root.clicks(holder).subscribe {
                FileRecordActivity.start(root.context, item.conversation)
            }
        }
    }
}

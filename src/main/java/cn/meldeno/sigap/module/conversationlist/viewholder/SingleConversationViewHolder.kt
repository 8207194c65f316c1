package cn.meldeno.sigap.module.conversationlist.viewholder

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import cn.meldeno.sigap.module.annotation.ConversationInfoType
import cn.meldeno.sigap.module.annotation.EnableContextMenu
import cn.meldeno.sigap.module.user.UserViewModel
import cn.wildfirechat.model.Conversation
import cn.wildfirechat.model.ConversationInfo
import cn.wildfirechat.remote.ChatManager

@ConversationInfoType(type = Conversation.ConversationType.Single, line = 0)
@EnableContextMenu
class SingleConversationViewHolder(fragment: Fragment?, adapter : RecyclerView.Adapter<*>?, itemView : View?) : ConversationViewHolder(fragment, adapter, itemView) {

    override fun bindConversation(conversationInfo: ConversationInfo) {
        val userInfo = ChatManager.Instance().getUserInfo(conversationInfo.conversation.target, false)
        // fragment must be non-null. ViewModelProvider on the fragment returns its existing
        // UserViewModel, so all holders in that fragment share one instance.
        val userViewModel = ViewModelProvider(fragment!!).get(UserViewModel::class.java)
        val displayName = userViewModel.getUserDisplayName(userInfo)
        // The portrait comes straight from the fetched userInfo, and the name comes from the view
        // model rather than ChatManager.
        portraitImageView.load(userInfo.portrait)
        nameTextView.text = displayName
    }
}

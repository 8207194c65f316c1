package cn.meldeno.sigap.module.group

import androidx.lifecycle.ViewModel
import cn.wildfirechat.model.GroupInfo
import cn.wildfirechat.remote.ChatManager

/** A group chat as the IM knows it. */
class GroupViewModel : ViewModel() {

    fun getGroupInfo(groupId: String): GroupInfo? = ChatManager.Instance().getGroupInfo(groupId, false)
}

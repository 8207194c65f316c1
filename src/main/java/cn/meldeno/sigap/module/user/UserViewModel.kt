package cn.meldeno.sigap.module.user

import androidx.lifecycle.ViewModel
import cn.wildfirechat.model.UserInfo
import cn.wildfirechat.remote.ChatManager

/**
 * IM users as the screens show them: the remark (alias) first, then the user's name.
 */
class UserViewModel : ViewModel() {

    fun getUserDisplayName(userInfo: UserInfo?): String =
        userInfo?.let { ChatManager.Instance().getUserDisplayName(it) } ?: ""

    fun updateRemark(imId: String, remark: String) {
        ChatManager.Instance().setFriendAlias(imId, remark, null)
    }
}

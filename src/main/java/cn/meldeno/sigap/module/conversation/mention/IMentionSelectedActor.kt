package cn.meldeno.sigap.module.conversation.mention

import cn.meldeno.sigap.module.group.data.SimpleUserInfo

/** A member page of [GroupMentionedActivity], told of the screen's selection. */
interface IMentionSelectedActor {
    fun onUserUnselected(user: SimpleUserInfo)
    fun onSelectModeChanged(mode: SelectMode)
    fun onSelectedUsersChanged()
    fun onConfirm()
}

package cn.meldeno.sigap.module

import android.app.Application
import android.content.Context
import cn.meldeno.sigap.auth.data.User
import cn.meldeno.sigap.module.di.IMComponentHolder
import cn.meldeno.sigap.service.IgsIMServiceProvider
import cn.wildfirechat.message.TextMessageContent
import cn.wildfirechat.model.Conversation
import cn.wildfirechat.remote.ChatManager
import com.alibaba.android.arouter.facade.annotation.Route
import io.reactivex.Flowable

/**
 * The IM part's service for the other parts: starts the IM manager of the current graph (a new
 * one after each logout) and hands its connection on.
 */
@Route(path = "/igsim/service/message")
class IgsIMService : IgsIMServiceProvider {
    private lateinit var application: Application

    override fun init(context: Context) {
        application = context.applicationContext as Application
        manager()
    }

    /** The manager of the current IM graph, started on first use. */
    private fun manager(): IgsIMManager =
        IMComponentHolder.imComponent.getIgsIMManager().also { it.init(application) }

    override fun observeConnectionStatus(): Flowable<Boolean> = manager().observeConnectionConnected()

    /**
     * Keeps the IM relation with the user that the card shows, in the store of the IM's user (none
     * before the IM has connected; the card shows its user either way).
     */
    override fun connectIM(user: User) {
        if (ChatManager.Instance().userId != null) manager().saveUserRelationFromUser(user)
    }

    /** Hands the user's remark to the IM, which shows it in place of the name. */
    override fun loginIM(user: User) {
        if (user.imId.isNotEmpty()) manager().updateUserRemark(user)
    }

    /** Posts [text] (a new group notice) to the group's chat. */
    override fun sendMessage(groupId: String, text: String) {
        ChatManager.Instance().sendMessage(Conversation(Conversation.ConversationType.Group, groupId, 0), TextMessageContent(text), null)
        manager().postGroupNotice(groupId, text)
    }

    override fun destroy() {
        manager().disconnect()
    }
}

/*
 * Hosts one chat, opened by route with a payload naming an IM id and a display name.
 * Router.injectObject fills the payload before anything reads it. Whether ChatManager knows a
 * group under that id decides both the conversation type and the title bar: groups get a right
 * button to ConversationInfoActivity. ConversationFragment holds the chat. Results from the
 * mention picker come back here and are passed on to the fragment, and onRestart refreshes a
 * group's title after returning from its info screen.
 */
package cn.meldeno.sigap.module.conversation

import android.content.Intent
import android.os.Bundle
import cn.meldeno.sigap.base.component.BaseActivity
import cn.meldeno.sigap.module.group.data.SimpleUserInfo
import cn.meldeno.sigap.module.igsim.R
import cn.meldeno.sigap.router.Router
import cn.meldeno.sigap.router.payload.PrivateConversationPayload
import cn.meldeno.sigap.ui.titlebar.TitleBar
import cn.wildfirechat.model.Conversation
import cn.wildfirechat.remote.ChatManager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route

/**
 * The conversation with the user or group that the payload names (a group when the IM knows a
 * group under that id), titled with the payload's name.
 */
@Route(path = "/igsim/home/conversation")
class ConversationActivity : BaseActivity() {

    @Autowired(name = "im_router_payload_private_conversation")
    @JvmField
    var payload: PrivateConversationPayload? = null

    private lateinit var titleBar: TitleBar

    override fun getLayoutId(): Int = R.layout.activity_conversation

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must run before payload is read below; until then the field is null.
        Router.injectObject(this)
        super.onCreate(savedInstanceState)
        val target = payload?.imId.orEmpty()
        val group = ChatManager.Instance().getGroupInfo(target, false)
        // A non-null group record makes this a group conversation; otherwise the id is treated as
        // a single user.
        val type = if (group != null) Conversation.ConversationType.Group else Conversation.ConversationType.Single
        val conversation = Conversation(type, target, 0)
        titleBar = findViewById(R.id.titleBar)
        // A group's own name wins over the name in the payload.
        titleBar.setTitle(group?.name ?: payload?.name)
        if (group != null) {
            titleBar.updateRightTitle(getString(R.string.im_conversation_info))
            titleBar.rightView?.setOnClickListener { ConversationInfoActivity.start(this, conversation) }
        }
        // On recreation the fragment manager restores the existing fragment, so adding a new one
        // would duplicate it.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.conversationContainer, ConversationFragment.newInstance(conversation))
                .commit()
        }
    }

    /** The members picked to mention go into the conversation's input. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The fragment opens the mention picker through the activity, so the result arrives here
        // and must be forwarded to the fragment.
        if (requestCode == ConversationFragment.REQUEST_MENTION && resultCode == RESULT_OK) {
            (supportFragmentManager.findFragmentById(R.id.conversationContainer) as? ConversationFragment)
                ?.onMentioned(data?.getParcelableArrayListExtra<SimpleUserInfo>("data").orEmpty())
        }
    }

    /** The group's name may have changed in its info screen. */
    override fun onRestart() {
        super.onRestart()
        // For a single chat no group is found and the title stays as it is.
        ChatManager.Instance().getGroupInfo(payload?.imId.orEmpty(), false)?.let { titleBar.setTitle(it.name) }
    }
}

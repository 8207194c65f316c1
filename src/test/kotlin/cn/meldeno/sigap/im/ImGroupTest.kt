/*
 * Signs in through the login screen, waits for the IM connection as im_zhangwei, and opens a group
 * chat from the home message tab by its name. One test goes from the group info to the member list
 * and then to a member's card. The other checks a group message's unread count and its read status
 * screen. Each test first has IMServer send a message into the group so that the group appears in
 * the tab.
 */
package cn.meldeno.sigap.im

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import cn.meldeno.sigap.module.account.login.LoginActivity
import cn.meldeno.sigap.module.contact.userdetail.ContactPersonalCardActivity
import cn.meldeno.sigap.module.group.GroupMembersActivity
import cn.meldeno.sigap.module.group.readstatus.GroupMsgReadStatusActivity
import cn.meldeno.sigap.testing.Program
import cn.wildfirechat.message.TextMessageContent
import cn.wildfirechat.model.Conversation
import cn.wildfirechat.remote.ChatManager
import cn.wildfirechat.remote.IMServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The group chat screens reached from the message tab: the member list and a message's read status. */
@RunWith(RobolectricTestRunner::class)
class ImGroupTest {
    private val officeGroup = Conversation(Conversation.ConversationType.Group, "group_office", 0)
    private val projectGroup = Conversation(Conversation.ConversationType.Group, "group_project", 0)

    @Before
    fun start() {
        Program.startBackend()
    }

    @After
    fun stop() {
        Program.stopBackend()
    }

    private fun signIn(): Activity {
        val home = Program.signIn(Program.launch(LoginActivity::class.java), "zhangwei", "Passw0rd!")
        Program.startServices()
        Program.waitUntil(what = "the IM connection") {
            // Status 1 alone is not enough, because another IM user may be connected, so the user
            // id must also be im_zhangwei.
            ChatManager.Instance().connectionStatus == 1 && ChatManager.Instance().userId == "im_zhangwei"
        }
        return home
    }

    private fun waitForText(activity: Activity, text: String) =
        Program.waitUntil(what = "\"$text\" on ${activity.javaClass.simpleName}") { text in Program.texts(activity) }

    private fun tap(root: View, text: String) {
        // Only a shown TextView with exactly this text counts, and a missing one throws an
        // AssertionError naming the text. The loop then passes the click up to the nearest
        // clickable parent.
        var view: View = Program.findView(root, TextView::class.java) { it.text.toString() == text && it.isShown }
            ?: throw AssertionError("no \"$text\" shown")
        while (!view.isClickable && view.parent is View) view = view.parent as View
        view.performClick()
        Program.idle()
    }

    private fun tap(activity: Activity, text: String) = tap(activity.window.decorView, text)

    /** Opens the group chat named [name] from home's message tab. */
    private fun openGroup(home: Activity, name: String): Activity {
        waitForText(home, name)
        // The name is searched only in the view that messageTab returns, so the same text
        // elsewhere on home is not tapped.
        tap(Program.messageTab(home), name)
        return Program.awaitNext()
    }

    @Test
    fun theGroupInfoListsTheMembersAndAMemberOpensTheirCard() {
        val home = signIn()
        IMServer.sendMessage("im_lina", officeGroup, TextMessageContent("请核对成员"))
        val conversation = openGroup(home, "办公室工作群")
        tap(conversation, "聊天信息")
        val info = Program.awaitNext()
        waitForText(info, "群成员（2人）")
        tap(info, "群成员（2人）")
        val members = Program.awaitNext() as GroupMembersActivity
        waitForText(members, "李娜")
        // The member list's texts must be exactly these, in this order: back, the heading with the
        // count, then both members.
        assertEquals(listOf("返回", "群成员（2人）", "张伟", "李娜"), Program.texts(members))
        tap(members, "李娜")
        assertTrue(Program.awaitNext() is ContactPersonalCardActivity)
    }

    @Test
    fun aSentGroupMessageShowsHowManyHaveNotReadItAndWhoReadIt() {
        // Zhangwei's message from another device; Lina reads the chat on her client.
        IMServer.sendMessage("im_zhangwei", projectGroup, TextMessageContent("请各位确认进度"))
        // Connecting as im_lina with a token for this client and clearing the group's unread
        // status makes im_lina a reader of the earlier message before the chat is opened.
        ChatManager.Instance().connect("im_lina", IMServer.issueToken("im_lina", ChatManager.Instance().clientId))
        ChatManager.Instance().clearUnreadStatus(projectGroup)
        val conversation = openGroup(signIn(), "项目推进群")
        waitForText(conversation, "1人未读")
        Program.findView(conversation.window.decorView, EditText::class.java)!!.setText("收到请回复")
        tap(conversation, "发送")
        // No other member has read the new message yet, so it shows two unread, against one for
        // the earlier message.
        waitForText(conversation, "2人未读")

        tap(conversation, "1人未读")
        val status = Program.awaitNext() as GroupMsgReadStatusActivity
        waitForText(status, "未读（1）")
        val texts = Program.texts(status)
        val read = texts.indexOf("已读（1）")
        val unread = texts.indexOf("未读（1）")
        // In the status screen's text order, the read heading is followed by im_lina's row, and
        // the unread heading is followed by only the one remaining member.
        assertTrue(read >= 0 && texts[read + 1].startsWith("李娜"))
        assertEquals(listOf("王芳"), texts.subList(unread + 1, texts.size))
    }
}

/*
 * Tests the IM through the app's screens against the test backend and its IMServer. Signing in
 * connects ChatManager, and IMServer sends or recalls messages as other users. The tests tap
 * through the message tab, conversations, message menus, forwarding, search, previews, group info,
 * push entry points and user switches. The helpers find a shown TextView by its exact text and tap
 * it or its nearest clickable or long-clickable parent, idling the main looper after each tap. The
 * IM keeps its data for the whole process, so each test writes its own message text and finds its
 * chat by it.
 */
package cn.meldeno.sigap.im

import android.app.Activity
import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import android.content.Intent
import android.net.Uri
import backend.str
import cn.meldeno.sigap.base.extras.Args
import cn.meldeno.sigap.common.attachment.Attachment
import cn.meldeno.sigap.di.CoreComponentHolder
import cn.meldeno.sigap.module.account.login.LoginActivity
import cn.meldeno.sigap.module.contact.userdetail.ContactPersonalCardActivity
import cn.meldeno.sigap.module.conversation.ConversationActivity
import cn.meldeno.sigap.module.conversation.ConversationInfoActivity
import cn.meldeno.sigap.module.conversation.forward.ForwardActivity
import cn.meldeno.sigap.module.conversation.mention.GroupMentionedActivity
import cn.meldeno.sigap.module.conversation.search.IMSearchActivity
import cn.meldeno.sigap.module.group.GroupCreateActivity
import cn.meldeno.sigap.module.group.SetGroupNameActivity
import cn.meldeno.sigap.module.preview.IMFilePreviewActivity
import cn.meldeno.sigap.module.preview.IMImagePreviewActivity
import cn.meldeno.sigap.module.push.HanorMessageReceiveActivity
import cn.meldeno.sigap.module.push.OPPOCustomMessageReceiveActivity
import com.heytap.msp.push.HeytapPushManager
import cn.meldeno.sigap.router.Router
import cn.meldeno.sigap.testing.Program
import cn.wildfirechat.message.FileMessageContent
import cn.wildfirechat.message.ImageMessageContent
import cn.wildfirechat.message.MessageContent
import cn.wildfirechat.message.TextMessageContent
import cn.wildfirechat.model.Conversation
import cn.wildfirechat.remote.ChatManager
import cn.wildfirechat.remote.IMServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The IM from the home screen's message tab: connect, list, conversation, group info, forward. */
@RunWith(RobolectricTestRunner::class)
class ImTest {
    /**
     * A single chat whose target is im_zhangwei: messages that IMServer sends as im_lina into it
     * reach the signed-in user.
     */
    private val zhangwei = Conversation(Conversation.ConversationType.Single, "im_zhangwei", 0)
    /**
     * The same chat seen from the signed-in user's side, with im_lina as target, used to read
     * local messages and unread counts.
     */
    private val withLina = Conversation(Conversation.ConversationType.Single, "im_lina", 0)
    private val officeGroup = Conversation(Conversation.ConversationType.Group, "group_office", 0)

    @Before
    fun start() {
        Program.startBackend()
    }

    @After
    fun stop() {
        Program.stopBackend()
    }

    /**
     * By default a new LoginActivity is launched. The wait requires the IM user id to be im_
     * followed by the account, so a connection left over from the previous user does not end it
     * early.
     */
    private fun signIn(account: String = "zhangwei", login: Activity = Program.launch(LoginActivity::class.java)): Activity {
        val home = Program.signIn(login, account, "Passw0rd!")
        Program.startServices()
        Program.waitUntil(what = "the IM connection") {
            ChatManager.Instance().connectionStatus == 1 && ChatManager.Instance().userId == "im_$account"
        }
        return home
    }

    /** Signs out from the settings; returns the login screen. */
    private fun signOut(): Activity {
        Router.openAccountSetting()
        val settings = Program.awaitNext()
        // The quit row is found by its resource name, and the dialog it opens is confirmed by
        // tapping 退出登录.
        settings.findViewById<View>(settings.resources.getIdentifier("account_cv_setting_quit", "id", settings.packageName)).performClick()
        Program.idle()
        tapTarget(ShadowDialog.getLatestDialog().window!!.decorView, "退出登录").performClick()
        var login = Program.awaitNext()
        // Screens that start while signing out are passed over until a LoginActivity appears.
        while (login !is LoginActivity) login = Program.awaitNext()
        return login
    }


    private fun waitForText(activity: Activity, text: String) =
        Program.waitUntil(what = "\"$text\" on ${activity.javaClass.simpleName}") { text in Program.texts(activity) }

    private fun textView(root: View, text: String): TextView =
        Program.findView(root, TextView::class.java) { it.text.toString() == text && it.isShown }
            ?: throw AssertionError("no \"$text\" shown")

    /** The view that takes the tap on [text]: the text itself or its nearest clickable parent. */
    private fun tapTarget(root: View, text: String): View {
        var view: View = textView(root, text)
        // The climb also stops at a long-clickable view, so a message row that takes only long
        // presses is returned as the target.
        while (!view.isClickable && !view.isLongClickable && view.parent is View) view = view.parent as View
        return view
    }

    private fun tap(activity: Activity, text: String) {
        tapTarget(activity.window.decorView, text).performClick()
        Program.idle()
    }

    /** Taps [text] in home's message tab. */
    private fun tapInMessageTab(home: Activity, text: String) {
        tapTarget(Program.messageTab(home), text).performClick()
        Program.idle()
    }

    /** Picks [item] in the message menu that a long press on [message] opens. */
    private fun messageMenu(conversation: Activity, message: String, item: String) {
        var row: View = textView(conversation.window.decorView, message)
        // A message row is the nearest long-clickable ancestor of its text, and the long press
        // opens the menu as a dialog.
        while (!row.isLongClickable) row = row.parent as View
        row.performLongClick()
        Program.idle()
        val menu = ShadowDialog.getLatestDialog()
        // The menu's items are polled from the dialog's texts until the wanted item shows.
        Program.waitUntil(what = "the menu item $item") { Program.texts(menu.window!!.decorView).contains(item) }
        tapTarget(menu.window!!.decorView, item).performClick()
        Program.idle()
    }

    private fun type(activity: Activity, text: String) {
        // setText on the first EditText in the screen replaces whatever was typed before.
        Program.findView(activity.window.decorView, EditText::class.java)!!.setText(text)
    }

    /** Lina writes [text] (each test its own, as the IM keeps its data for the process). */
    private fun openChatWithLina(home: Activity, text: String): ConversationActivity {
        IMServer.sendMessage("im_lina", zhangwei, TextMessageContent(text))
        waitForText(home, text)
        tapInMessageTab(home, "李娜")
        return Program.awaitNext() as ConversationActivity
    }

    @Test
    fun signingInConnectsTheIMWithATokenFromTheServer() {
        signIn()
        // The token record is looked up by the backend user id and waited for until it exists.
        Program.waitUntil(what = "the IM token") { Program.server!!.store.find("imTokens") { it.str("userId") == "1000000000000000001" } != null }
        val token = Program.server!!.store.find("imTokens") { it.str("userId") == "1000000000000000001" }
        // The stored token must name the same clientId that this ChatManager reports.
        assertEquals(ChatManager.Instance().clientId, token!!.str("clientId"))
    }

    @Test
    fun anIMKeyIssuedToAnotherClientIsRefusedAndDropped() {
        val auth = CoreComponentHolder.coreComponent().authManager()
        // A key issued for the client id another-phone is saved before signing in, so the IM is
        // offered a token that belongs to another client.
        auth.saveImSecretKey(IMServer.issueToken("im_zhangwei", "another-phone"))
        Program.signIn(Program.launch(LoginActivity::class.java), "zhangwei", "Passw0rd!")
        Program.startServices()
        Program.waitUntil(what = "the refusal") { ChatManager.Instance().connectionStatus == -6 }
        // The refused key is cleared from storage, while the app's own login stays in place.
        assertEquals("", auth.getImSecretKey())
        assertTrue(auth.isLoggedIn())
    }

    @Test
    fun aCardOpenedBeforeTheIMConnectsShowsItsUser() {
        // No IM connection is started or waited for here, yet the card must still show the user's
        // phone and name.
        Program.signIn(Program.launch(LoginActivity::class.java), "zhangwei", "Passw0rd!")
        Router.openContactCardByUserId("1000000000000000002")
        val card = Program.awaitNext() as ContactPersonalCardActivity
        waitForText(card, "13800000002")
        assertTrue("李娜" in Program.texts(card))
    }

    @Test
    fun aReceivedMessageShowsInTheMessageTabAndOpensItsConversation() {
        val home = signIn()
        IMServer.sendMessage("im_lina", zhangwei, TextMessageContent("下午三点开会"))
        waitForText(home, "下午三点开会")
        assertTrue("李娜" in Program.texts(home))
        tapInMessageTab(home, "李娜")
        val conversation = Program.awaitNext()
        waitForText(conversation, "下午三点开会")
        // Opening the chat must bring its unread count to zero in ChatManager's conversation list.
        assertEquals(0, ChatManager.Instance().getConversationList(listOf(withLina.type), listOf(0))
            .first { it.conversation == withLina }.unreadCount.unread)
    }

    @Test
    fun sendingAReplyReachesTheOtherUserAndAnEmptyOneSendsNothing() {
        val conversation = openChatWithLina(signIn(), "请回复")
        // Counting the messages first lets the test show that sending three spaces adds nothing.
        val before = ChatManager.Instance().getMessages(withLina, 0, 100).size
        type(conversation, "   ")
        tap(conversation, "发送")
        assertEquals(before, ChatManager.Instance().getMessages(withLina, 0, 100).size)
        type(conversation, "收到，马上看")
        tap(conversation, "发送")
        waitForText(conversation, "收到，马上看")
        // Reconnecting as im_lina with a token for this client reads the chat from the other side,
        // where the im_zhangwei conversation must hold the reply.
        ChatManager.Instance().connect("im_lina", IMServer.issueToken("im_lina", ChatManager.Instance().clientId))
        val linaSees = ChatManager.Instance().getMessages(zhangwei, 0, 100).map { (it.content as? TextMessageContent)?.content }
        assertTrue("收到，马上看" in linaSees)
    }

    @Test
    fun messagesThatArriveWhileTheChatIsCoveredShowWhenItShowsAgainAndAreRead() {
        val conversation = openChatWithLina(signIn(), "先看这个")
        // The test takes the ActivityController of the open chat from Program's private
        // controllers list by reflection, so that it can pause and stop only that screen.
        @Suppress("UNCHECKED_CAST")
        val controller = (Program::class.java.getDeclaredField("controllers").apply { isAccessible = true }
            .get(Program) as List<ActivityController<out Activity>>).first { it.get() === conversation }
        // The two messages arrive while the chat is stopped. After restart and resume they must be
        // on screen and the unread count must be zero.
        controller.pause().stop()
        listOf("第一条", "第二条").forEach { IMServer.sendMessage("im_lina", zhangwei, TextMessageContent(it)) }
        Program.idle()
        controller.restart().resume()
        Program.idle()
        assertTrue(Program.texts(conversation).containsAll(listOf("先看这个", "第一条", "第二条")))
        assertEquals(0, ChatManager.Instance().getConversationList(listOf(withLina.type), listOf(0))
            .first { it.conversation == withLina }.unreadCount.unread)
    }

    @Test
    fun theMessageMenuRecallsAndMultiSelectDeletes() {
        val conversation = openChatWithLina(signIn(), "请看一下会议纪要")
        type(conversation, "发错了")
        tap(conversation, "发送")
        waitForText(conversation, "发错了")
        // Recall comes from the long-press menu on the user's own message, which is then replaced
        // by the recall notice.
        messageMenu(conversation, "发错了", "撤回")
        waitForText(conversation, "你撤回了一条消息")

        messageMenu(conversation, "请看一下会议纪要", "多选")
        // With the earlier message checked in multi-select, 删除 asks for confirmation in an
        // AlertDialog, and its positive button deletes.
        tap(conversation, "删除")
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Program.waitUntil(what = "the deleted message to go") { "请看一下会议纪要" !in Program.texts(conversation) }
        // The deleted text must also be gone from ChatManager's stored messages, not only from the
        // screen.
        assertFalse(ChatManager.Instance().getMessages(withLina, 0, 100)
            .any { (it.content as? TextMessageContent)?.content == "请看一下会议纪要" })
    }

    @Test
    fun theGroupOwnerRenamesTheGroupFromItsInfo() {
        val home = signIn()
        // A message in group_office puts the group into the message tab so that it can be tapped.
        IMServer.sendMessage("im_lina", officeGroup, TextMessageContent("材料已上传"))
        waitForText(home, "办公室工作群")
        tapInMessageTab(home, "办公室工作群")
        val conversation = Program.awaitNext()
        tap(conversation, "聊天信息")
        val info = Program.awaitNext() as ConversationInfoActivity
        waitForText(info, "群成员（2人）")
        tap(info, "群聊名称：办公室工作群")
        val rename = Program.awaitNext() as SetGroupNameActivity
        type(rename, "综合办公群")
        tap(rename, "完成")
        Program.waitUntil(what = "the rename") { rename.isFinishing }
        // The new name must reach both the backend's imGroups record and the IM's group info.
        assertEquals("综合办公群", Program.server!!.store.byId("imGroups", "group_office")!!.str("name"))
        assertEquals("综合办公群", ChatManager.Instance().getGroupInfo("group_office", false).name)
    }

    @Test
    fun forwardingWithNobodyChosenSaysSoThenForwardsToTheChosenGroup() {
        IMServer.sendMessage("im_lina", officeGroup, TextMessageContent("群里的消息"))
        val conversation = openChatWithLina(signIn(), "请转给大家")
        messageMenu(conversation, "请转给大家", "转发")
        val forward = Program.awaitNext() as ForwardActivity
        waitForText(forward, "办公室工作群")
        tap(forward, "多选")
        // Sending with multi-select on and nothing picked shows a toast and keeps the screen open.
        // Once one group is picked, the button reads 发送(1) and sending closes the screen.
        tap(forward, "发送")
        assertEquals("请选择要转发的聊天", ShadowToast.getTextOfLatestToast())
        assertFalse(forward.isFinishing)
        tap(forward, "办公室工作群")
        tap(forward, "发送(1)")
        assertTrue(forward.isFinishing)
        val inGroup = ChatManager.Instance().getMessages(officeGroup, 0, 100).map { (it.content as? TextMessageContent)?.content }
        assertTrue("请转给大家" in inGroup)
    }

    @Test
    fun theForwardSearchFindsContactsAndGroupsKeepsRecentOnesAndForwards() {
        val conversation = openChatWithLina(signIn(), "请转到群里")
        messageMenu(conversation, "请转到群里", "转发")
        tap(Program.awaitNext(), "搜索")
        val search = Program.awaitNext() as IMSearchActivity
        type(search, "李")
        waitForText(search, "李娜")
        tap(search, "李娜")
        assertTrue("确定(1)" in Program.texts(search))
        // Clearing the query brings back the recent searches, which must now include the contact
        // tapped before.
        type(search, "")
        waitForText(search, "最近搜索")
        assertTrue("李娜" in Program.texts(search))
        type(search, "办公")
        waitForText(search, "办公室工作群")
        tap(search, "办公室工作群")
        // The button still reads 确定(1) after the group is tapped, and confirming closes the search
        // and forwards into group_office.
        tap(search, "确定(1)")
        assertTrue(search.isFinishing)
        val inGroup = ChatManager.Instance().getMessages(officeGroup, 0, 100).map { (it.content as? TextMessageContent)?.content }
        assertTrue("请转到群里" in inGroup)
    }

    @Test
    fun aTapOnAFileOrPictureOpensItsPreviewWhichClosesWhenTheMessageIsRecalled() {
        IMServer.sendMessage("im_lina", zhangwei, FileMessageContent("会议纪要.pdf", 2048, "https://files.example/files/f1001"))
        // The picture message is kept so that its messageUid can be recalled while its preview is
        // open.
        val picture = IMServer.sendMessage("im_lina", zhangwei, ImageMessageContent("https://files.example/files/site.png"))
        val conversation = openChatWithLina(signIn(), "请看附件")
        tap(conversation, "[文件] 会议纪要.pdf")
        val filePreview = Program.awaitNext() as IMFilePreviewActivity
        val attachment = Args.get<Attachment>(filePreview, "attachment")
        // The file preview gets the message's link and name as an Attachment in its arguments.
        assertEquals(listOf("https://files.example/files/f1001", "会议纪要.pdf"), listOf(attachment.link, attachment.name))
        tap(conversation, "[图片]")
        val imagePreview = Program.awaitNext() as IMImagePreviewActivity
        assertEquals(listOf("https://files.example/files/site.png"), imagePreview.intent.getStringArrayListExtra("images"))
        IMServer.recallMessage(picture.messageUid, "im_lina")
        Program.idle()
        val hint = ShadowDialog.getLatestDialog().window!!.decorView
        // Recalling the picture that is being shown raises a dialog with the recall notice, and
        // its 知道了 button closes the preview.
        assertTrue("该消息已被撤回" in Program.texts(hint))
        tapTarget(hint, "知道了").performClick()
        assertTrue(imagePreview.isFinishing)
    }

    @Test
    fun anOppoPhoneBindsItsPushTokenAndNotificationClicksOpenTheirPages() {
        // After the build's manufacturer is set, the backend's deviceTokens must come to hold
        // HeytapPushManager's register id.
        ShadowBuild.setManufacturer("OPPO")
        signIn()
        Program.waitUntil(what = "the push token bound") {
            Program.server!!.store.find("deviceTokens") { it.str("deviceToken") == HeytapPushManager.getRegisterID() } != null
        }
        assertEquals(5, Program.server!!.store.find("deviceTokens") { true }!!.get("pushType").asInt)
        val payload = Uri.encode("""{"type":"page","url":"sz://page/contact/collection"}""")
        Program.launch(OPPOCustomMessageReceiveActivity::class.java,
            Intent(Program.app, OPPOCustomMessageReceiveActivity::class.java).setData(Uri.parse("oppo://push?title=t&payload=$payload")))
        assertTrue(Program.awaitNext().javaClass.name.endsWith("CollectionActivity"))
        Program.launch(HanorMessageReceiveActivity::class.java,
            Intent(Program.app, HanorMessageReceiveActivity::class.java).setAction("cn.meldeno.sigap.honor.push.action.im.index"))
        assertTrue(Program.awaitNext().javaClass.name.endsWith("HomeActivity"))
    }

    @Test
    fun thePushTokenReachesTheIMOfTheUserSignedInOnceConnected() {
        ShadowBuild.setManufacturer("OPPO")
        signIn()
        Program.waitUntil(what = "the push token with the IM") { IMServer.deviceTokenOf("im_zhangwei") == HeytapPushManager.getRegisterID() }
        // signOut returns the login screen, which signIn reuses for the lina account. The push
        // token must then move to im_lina and be gone from im_zhangwei.
        signIn("lina", signOut())
        Program.waitUntil(what = "the push token with lina's IM") { IMServer.deviceTokenOf("im_lina") == HeytapPushManager.getRegisterID() }
        assertNull(IMServer.deviceTokenOf("im_zhangwei"))
    }

    @Test
    fun afterAUserSwitchTheMessageTabListsTheNewUsersConversations() {
        // Each of the accounts lina and liuyang gets a chat seeded by another IM user, so each
        // message tab has one known entry.
        IMServer.sendMessage("im_zhangwei", Conversation(Conversation.ConversationType.Single, "im_lina", 0), TextMessageContent("给李娜"))
        IMServer.sendMessage("im_liuyang", Conversation(Conversation.ConversationType.Single, "im_wangfang", 0), TextMessageContent("刘洋发的"))
        val lina = Program.messageTab(signIn("lina"))
        Program.waitUntil(what = "lina's conversations") { "张伟" in Program.texts(lina) }
        val login = signOut()
        // Signing out must clear the IM user id before the next account connects.
        assertNull(ChatManager.Instance().userId)
        val tab = Program.messageTab(signIn("liuyang", login))
        Program.waitUntil(what = "liuyang's conversations") { "王芳" in Program.texts(tab) }
        // After the switch, liuyang's tab must not keep the chat that lina's tab listed.
        assertFalse("张伟" in Program.texts(tab))
    }

    @Test
    fun typingAtInAGroupChatPutsThePickedMemberIntoTheInputAndTheMessageMentionsThem() {
        val home = signIn()
        IMServer.sendMessage("im_lina", officeGroup, TextMessageContent("请大家看通知"))
        waitForText(home, "办公室工作群")
        tapInMessageTab(home, "办公室工作群")
        val conversation = Program.awaitNext()
        type(conversation, "@")
        // Typing a lone @ in the group chat opens the member picker.
        val mention = Program.awaitNext() as GroupMentionedActivity
        waitForText(mention, "李娜")
        tap(mention, "李娜")
        assertTrue(mention.isFinishing)
        // The picker's result code and intent are handed to the conversation through
        // receiveResult, as the activity result it gets back.
        shadowOf(conversation).receiveResult(mention.intent, shadowOf(mention).resultCode, shadowOf(mention).resultIntent)
        Program.idle()
        assertEquals("@李娜 ", Program.findView(conversation.window.decorView, EditText::class.java)!!.text.toString())
        tap(conversation, "发送")
        val sent = ChatManager.Instance().getMessages(officeGroup, 0, 100).last().content as TextMessageContent
        assertEquals("@李娜 ", sent.content)
        assertEquals(MessageContent.MENTION_USERS, sent.mentionedType)
        // The sent text must carry a MENTION_USERS mention whose targets hold only the picked
        // member's IM id.
        assertEquals(listOf("im_lina"), sent.mentionedTargets)
    }

    @Test
    fun theMessageTabStartsAGroupChatWithTheContactsPicked() {
        val home = signIn()
        tapInMessageTab(home, "发起群聊")
        val create = Program.awaitNext() as GroupCreateActivity
        type(create, "项目协调群")
        tap(create, "创建")
        // Pressing create before any member is chosen shows a toast and keeps the form open.
        assertEquals("请选择群成员", ShadowToast.getTextOfLatestToast())
        tap(create, "选择群成员")
        val picker = Program.awaitNext()
        type(picker, "王")
        waitForText(picker, "王芳")
        tap(picker, "王芳")
        waitForText(picker, "确定(1)")
        tap(picker, "确定(1)")
        // The picker's result is delivered with a null intent, and the create screen must still
        // show the one chosen member.
        shadowOf(create).receiveResult(picker.intent, shadowOf(picker).resultCode, null)
        waitForText(create, "已选1人：王芳")
        tap(create, "创建")
        assertTrue(Program.awaitNext() is ConversationActivity)
        val group = Program.server!!.store.find("imGroups") { it.str("name") == "项目协调群" }!!
        // The new group on the backend lists the creator first and then the picked member, and the
        // IM's group info must carry the given name.
        assertEquals(listOf("im_zhangwei", "im_wangfang"), group.getAsJsonArray("members").map { it.asString })
        assertEquals("项目协调群", ChatManager.Instance().getGroupInfo(group.str("id"), false).name)
    }
}

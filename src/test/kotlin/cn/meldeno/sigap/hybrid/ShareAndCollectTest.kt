/*
 * Signs a user in through the full app start and then follows two sharing paths. One goes from a
 * contact card's share button to a new collection stored on the test backend. The other goes from
 * the about screen's share dialog to the forward screen, which sends the download link into a
 * group chat. setUp has to reach a connected IM before each test. The tap helpers find a shown
 * TextView by its exact text, click it or its nearest clickable parent, and idle the main looper
 * after the click.
 */
package cn.meldeno.sigap.hybrid

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import backend.str
import cn.meldeno.sigap.module.account.about.navigateToAbout
import cn.meldeno.sigap.module.account.login.LoginActivity
import cn.meldeno.sigap.module.conversation.forward.ForwardActivity
import cn.meldeno.sigap.router.Router
import cn.meldeno.sigap.testing.Program
import cn.wildfirechat.message.TextMessageContent
import cn.wildfirechat.model.Conversation
import cn.wildfirechat.remote.ChatManager
import cn.wildfirechat.remote.IMServer
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** Collecting and forwarding through CoreShareHelper, from the screens that offer them. */
@RunWith(RobolectricTestRunner::class)
class ShareAndCollectTest {

    @Before
    fun setUp() {
        Program.startBackend()
        Program.start()
        Program.agreeToPolicy()
        // Advancing the main looper's clock by two seconds lets delayed posts run before any
        // screen is awaited.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        var screen = Program.awaitNext()
        // Screens that start before login are passed over until awaitNext returns a LoginActivity.
        while (screen !is LoginActivity) screen = Program.awaitNext()
        Program.signIn(screen, "zhangwei", "Passw0rd!")
        Program.startServices()
        Program.waitUntil(what = "the IM connection") { ChatManager.Instance().connectionStatus == 1 }
    }

    @After
    fun tearDown() = Program.stopBackend()

    @Test
    fun aContactCardIsCollectedIntoTheUsersCollections() {
        Router.openContactCardByUserId("1000000000000000002")
        val card = Program.awaitNext()
        val share = card.findViewById<View>(card.resources.getIdentifier("contact_rel_forward_action", "id", card.packageName))
        // The share button takes taps once the menus allow the card's actions.
        Program.waitUntil(what = "the card and its share button") { "李娜" in Program.texts(card) && share.hasOnClickListeners() }
        share.performClick()
        Program.idle()
        tapInDialog("收藏")

        // A new collection beside the shipped one of the same card, with the user's description.
        Program.waitUntil(what = "the stored collection") {
            Program.server!!.store.list("collections").any {
                it.str("id") != "5000000000000000001" && it.str("creatorId") == "1000000000000000001" && it.str("title") == "李娜" && it.str("appRedirectUrl") == "sz://page/contact/card?id=1000000000000000002" &&
                    it.str("desc") == "秘书科 副科长"
            }
        }
    }

    @Test
    fun theAboutPageForwardsTheDownloadLinkToAChat() {
        val office = Conversation(Conversation.ConversationType.Group, "group_office", 0)
        // A message sent into group_office first puts the group among the recent chats, which the
        // forward screen must list.
        IMServer.sendMessage("im_lina", office, TextMessageContent("群里的消息"))

        Router.navigateToAbout()
        val about = Program.awaitNext()
        about.findViewById<View>(about.resources.getIdentifier("recommend_layout", "id", about.packageName)).performClick()
        Program.idle()
        // The share icon belongs to the dialog that the recommend row opens, so it is looked up in
        // the latest dialog by its resource name.
        ShadowDialog.getLatestDialog().findViewById<View>(about.resources.getIdentifier("ivShare", "id", about.packageName)).performClick()
        Program.idle()
        tapInDialog("转发")

        val forward = Program.awaitNext() as ForwardActivity
        Program.waitUntil(what = "the recent chats") { "办公室工作群" in Program.texts(forward) }
        // Multi-select has to be on before the group is tapped, and with one chat picked the send
        // button reads 发送(1).
        tap(forward, "多选")
        tap(forward, "办公室工作群")
        tap(forward, "发送(1)")
        val sent = ChatManager.Instance().getMessages(office, 0, 100).map { (it.content as? TextMessageContent)?.content }
        // The list of sent texts is also the failure message, so a failed assertion shows what the
        // group did receive.
        assertTrue(sent.toString(), "下载迅映APP\nhttps://oa.app-portal.example/h5/download/?source=app" in sent)
    }

    private fun tapInDialog(text: String) {
        val dialog = ShadowDialog.getLatestDialog()
        // Only a shown TextView with exactly this text counts, so hidden copies are skipped, and
        // the !! fails the test when none is found.
        click(Program.findView(dialog.window!!.decorView, TextView::class.java) { it.text == text && it.isShown }!!)
    }

    private fun tap(activity: Activity, text: String) =
        click(Program.findView(activity.window.decorView, TextView::class.java) { it.text.toString() == text && it.isShown }!!)

    /** Clicks [view] or, when it takes no clicks, its nearest clickable parent. */
    private fun click(view: View) {
        var target = view
        // For example, a TextView inside a clickable row is not clickable itself, so the loop
        // climbs to the row. It stops at the top view when no parent is a View.
        while (!target.isClickable && target.parent is View) target = target.parent as View
        target.performClick()
        Program.idle()
    }
}

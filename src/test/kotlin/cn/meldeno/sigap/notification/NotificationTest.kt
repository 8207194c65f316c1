/*
 * Tests the notification centre, which is opened from the notification card on zhangwei's
 * workbench, along with its filters, its clear-unread action and a refresh push. Each test reads
 * the read marks in the server store through isRead. n1 and n2 are zhangwei's notifications, and
 * n5 is lina's, which must never be touched. scrollOffAndBack moves a row out of view and back, so
 * taps are also checked on rows that the list has rebound. The landscape test runs on a short
 * screen so that the card and the rows are able to leave it.
 */
package cn.meldeno.sigap.notification

import android.Manifest
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import cn.meldeno.sigap.common.preview.AttachmentPreviewActivity
import cn.meldeno.sigap.module.NotificationCenterHomeActivity
import cn.meldeno.sigap.module.account.login.LoginActivity
import cn.meldeno.sigap.module.document.DocumentHomeActivity
import cn.meldeno.sigap.module.hybrid.HybridWebActivity
import cn.meldeno.sigap.module.push.IgsMixPushReceiver
import cn.meldeno.sigap.module.workbench.WorkbenchFragment
import cn.meldeno.sigap.testing.Program
import cn.meldeno.sigap.workbench.reveal
import com.mixpush.core.MixPushMessage
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The notification centre, reached from the workbench's notification card, and its unread service. */
@RunWith(RobolectricTestRunner::class)
class NotificationTest {

    @Before
    fun setUp() {
        Program.startBackend()
    }

    @After
    fun tearDown() {
        Program.stopBackend()
    }

    /**
     * Signs in as zhangwei and opens the notification centre from the workbench's card (first
     * scrolled off the screen and back, when [scrollCard]).
     */
    private fun notificationCentre(scrollCard: Boolean = false): NotificationCenterHomeActivity {
        // submitLogin is followed by a wait of up to 60 seconds for the home screen.
        Program.submitLogin(Program.launch(LoginActivity::class.java), "zhangwei", "Passw0rd!")
        val home = Program.awaitNext(60_000) as FragmentActivity
        var card: View? = null
        Program.waitUntil(what = "the notification card") {
            val view = home.supportFragmentManager.fragments.filterIsInstance<WorkbenchFragment>().firstOrNull()?.view
            // The card is looked up again on each poll, because the workbench view may not exist
            // yet.
            card = view?.let { Program.findView(it, TextView::class.java) { t -> t.text.toString() == "公文待办" } }
            card != null
        }
        if (scrollCard) scrollOffAndBack(card!!)
        tap(card!!)
        val centre = Program.awaitNext() as NotificationCenterHomeActivity
        // The centre is returned only after its list has loaded.
        Program.waitUntil(what = "the notifications") { "会议提醒" in Program.texts(centre) }
        return centre
    }

    private fun tap(view: View) {
        var target = view
        // If nothing up to the root is clickable, the climb stops at the root and clicks it.
        while (!target.isClickable && target.parent is View) target = target.parent as View
        target.performClick()
        Program.idle()
    }

    private fun tap(root: View, text: String) {
        reveal(root, text)
        tap(Program.findView(root, TextView::class.java) { it.text.toString() == text }!!)
    }

    /**
     * Scrolls the list that holds [view] just so far that [view]'s row leaves the screen (the list
     * keeps it in its cache, unbound), and back.
     */
    private fun scrollOffAndBack(view: View) {
        var list = view.parent as View
        while (list !is RecyclerView) list = list.parent as View
        val row = list.findContainingItemView(view)!!
        var distance = 0
        // Scrolls 10 pixels at a time until the row detaches. For example, if it detaches after 23
        // steps, distance is 230 and the list scrolls back by -230.
        while (row.isAttachedToWindow) {
            // Fails here instead of looping forever if the list reaches its end with the row still
            // on the screen.
            assertTrue("the row stays on the screen", list.canScrollVertically(1))
            list.scrollBy(0, 10)
            distance += 10
            Program.idle()
        }
        list.scrollBy(0, -distance)
        Program.idle()
        // The row must come back attached, because the later tap goes to this same view.
        assertTrue(row.isAttachedToWindow)
    }

    /**
     * Throws if the id is missing. Only the string "1" counts as read.
     */
    private fun isRead(id: String) = Program.server!!.store.byId("notifications", id)!!.get("isRead").asString == "1"

    @Test
    fun `the centre lists the notifications under the feed ad, and a tap marks one read or opens its link`() {
        val centre = notificationCentre()
        val root = centre.window.decorView
        Program.waitUntil(what = "the feed ad and the list") { Program.texts(centre).containsAll(listOf("年度信息安全培训报名中", "公文待办")) }
        val texts = Program.texts(centre)
        // The feed ad comes before the notification list.
        assertTrue(texts.indexOf("年度信息安全培训报名中") < texts.indexOf("公文待办"))
        assertTrue("清除未读" in texts)

        tap(root, "会议提醒")
        Program.waitUntil(what = "the read mark") { isRead("n2") }
        // The meeting reminder opens no screen and only marks itself read.
        assertTrue(Program.next() == null)

        tap(root, "公文待办")
        assertTrue(Program.awaitNext() is DocumentHomeActivity)
        Program.waitUntil(what = "the read mark") { isRead("n1") }
    }

    @Test
    @Config(qualifiers = "w640dp-h360dp-land")
    fun `on a phone held sideways, the card and a notification scrolled off the screen and back take taps`() {
        val centre = notificationCentre(scrollCard = true)
        val row = Program.findView(centre.window.decorView, TextView::class.java) { it.text.toString() == "会议提醒" }!!
        scrollOffAndBack(row)
        tap(row)
        Program.waitUntil(what = "the read mark") { isRead("n2") }
    }

    @Test
    fun `a notification with a file previews it and is marked read, one with a web link opens the page`() {
        // The preview needs storage permissions to show the file.
        shadowOf(Program.app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        // n3 is reset to unread first, so the later wait proves that this tap set the mark.
        Program.server!!.store.byId("notifications", "n3")!!.addProperty("isRead", "0")
        val root = notificationCentre().window.decorView
        tap(root, "系统通知")
        val preview = Program.awaitNext() as AttachmentPreviewActivity
        Program.waitUntil(what = "the file") { "通知.txt" in Program.texts(preview) }
        Program.waitUntil(what = "the read mark") { isRead("n3") }

        tap(root, "门户公告")
        assertTrue(Program.awaitNext() is HybridWebActivity)
    }

    @Test
    fun `the category tabs and the read filter narrow the list`() {
        val centre = notificationCentre()
        val root = centre.window.decorView
        tap(root, "未读")
        Program.waitUntil(what = "the unread ones") { "系统通知" !in Program.texts(centre) }
        assertTrue("公文待办" in Program.texts(centre))

        tap(root, "已读")
        tap(root, "会议")
        // Under the read filter, the meeting tab shows neither of the other categories and does
        // not show the unread meeting reminder.
        Program.waitUntil(what = "the meeting tab") { "公文待办" !in Program.texts(centre) && "系统通知" !in Program.texts(centre) }
        assertFalse("会议提醒" in Program.texts(centre))
        tap(root, "未读")
        Program.waitUntil(what = "the unread meeting") { "周三 14:00 部门例会" in Program.texts(centre) }
        // another user's meeting notification is not listed
        assertFalse("周四 10:00 项目评审" in Program.texts(centre))
    }

    @Test
    fun `clearing the unread marks every notification read and hides the action`() {
        val centre = notificationCentre()
        tap(centre.window.decorView, "清除未读")
        Program.waitUntil(what = "the action to hide") { "清除未读" !in Program.texts(centre) }
        assertTrue(isRead("n1") && isRead("n2"))
        // Clearing affects only the signed-in user's notifications.
        assertFalse("lina's notification stays unread", isRead("n5"))
        Program.waitUntil(what = "the list to show them read") { "未阅" !in Program.texts(centre) }
    }

    @Test
    fun `a refresh push marks the notifications read`() {
        Program.submitLogin(Program.launch(LoginActivity::class.java), "zhangwei", "Passw0rd!")
        Program.awaitNext(60_000)
        val message = MixPushMessage().apply { payload = """{"action": "sz://page/notification/refresh"}""" }
        // The receiver is called directly with a payload whose action asks for a refresh. The
        // marks that follow come from that push alone.
        IgsMixPushReceiver().onNotificationMessageArrived(Program.app, message)
        Program.waitUntil(what = "the read marks") { isRead("n1") && isRead("n2") }
        assertFalse(isRead("n5"))
    }
}

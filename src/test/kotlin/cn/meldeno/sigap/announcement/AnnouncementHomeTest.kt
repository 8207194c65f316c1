/*
 * Drives the announcement home through its real screens under Robolectric, against a backend that
 * is started before each test and stopped after it, so every test begins from the same seeded
 * data. The helper home signs in, waits for the workbench fragment to list its entries, and taps
 * the announcement entry. Each test then taps visible texts, takes the activity this opens with
 * Program.awaitNext, and polls with Program.waitUntil until the screen or the backend store shows
 * the expected state. The tests cover the received and sent tabs, the detail and receiver list
 * they lead to, and the notice switch with its stored record.
 */
package cn.meldeno.sigap.announcement

import android.app.Activity
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.FragmentActivity
import cn.meldeno.sigap.module.account.login.LoginActivity
import cn.meldeno.sigap.module.announcement.R
import cn.meldeno.sigap.module.announcement.ui.AnnouncementHomeActivity
import cn.meldeno.sigap.module.announcement.ui.detail.AReceivedDetailActivity
import cn.meldeno.sigap.module.announcement.ui.detail.AnnouncementDetailActivity
import cn.meldeno.sigap.module.announcement.ui.setting.AnnouncementSettingActivity
import cn.meldeno.sigap.module.workbench.WorkbenchFragment
import cn.meldeno.sigap.router.Router
import cn.meldeno.sigap.testing.Program
import cn.meldeno.sigap.workbench.reveal
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The announcement home (the workbench's 通知公告), its received and sent tabs, and its notice setting. */
@RunWith(RobolectricTestRunner::class)
class AnnouncementHomeTest {

    @Before
    fun setUp() {
        Program.startBackend()
    }

    @After
    fun tearDown() {
        Program.stopBackend()
    }

    /**
     * Climbs from the view to its first clickable ancestor, because a row's TextView often does
     * not carry the click listener itself; if nothing is clickable, it clicks the topmost view it
     * reached. Idling afterwards runs the work the click posted before the test continues.
     */
    private fun tap(view: View) {
        var target = view
        while (!target.isClickable && target.parent is View) target = target.parent as View
        target.performClick()
        Program.idle()
    }

    /**
     * reveal runs first so the row with this text is brought into view before the search; findView
     * then needs an exact text match, and the !! fails the test when none exists.
     */
    private fun tap(root: View, text: String) {
        reveal(root, text)
        tap(Program.findView(root, TextView::class.java) { it.text.toString() == text }!!)
    }

    /** Signs in as zhangwei and opens the announcement home from the workbench entry. */
    private fun home(): Activity {
        Program.submitLogin(Program.launch(LoginActivity::class.java), "zhangwei", "Passw0rd!")
        // Allows 60 000 ms for the screen that follows the login, longer than the other waits in
        // this file.
        val home = Program.awaitNext(60_000) as FragmentActivity
        var workbench: View? = null
        // The workbench fragment and its entries load asynchronously, so each poll reads the
        // fragment's view again until it exists and lists the entry.
        Program.waitUntil(what = "the workbench entries") {
            workbench = home.supportFragmentManager.fragments.filterIsInstance<WorkbenchFragment>().firstOrNull()?.view
            workbench != null && "通知公告" in Program.texts(workbench!!)
        }
        tap(workbench!!, "通知公告")
        return Program.awaitNext() as AnnouncementHomeActivity
    }

    @Test
    fun `a received announcement read in its detail shows read in the list`() {
        val home = home()
        Program.waitUntil(what = "the received announcement") { "【行政通知】关于元旦放假安排的通知" in Program.texts(home) }
        // Before any tap, at least one row ends with the unread mark; the last wait in this test
        // checks that a row now ends with the read mark.
        assertTrue(Program.texts(home).any { it.endsWith("未阅") })
        // zhangwei sent a2 and did not receive it
        assertFalse("【科室通知】综合科周五大扫除" in Program.texts(home))

        tap(home.window.decorView, "【行政通知】关于元旦放假安排的通知")
        val detail = Program.awaitNext() as AnnouncementDetailActivity
        Program.waitUntil(what = "the detail") { "【行政通知】关于元旦放假安排的通知" in Program.texts(detail) }
        // Ticking the detail's checkbox marks the announcement read, and the home list, still
        // alive below the detail, refreshes to show it.
        tap(Program.findView(detail.window.decorView, CheckBox::class.java)!!)
        Program.waitUntil(what = "the list to show it read") { Program.texts(home).any { it.endsWith("已阅") } }
    }

    @Test
    fun `a sent announcement shows how many read it and who`() {
        val home = home()
        tap(home.window.decorView, "我发出的")
        Program.waitUntil(what = "the sent announcement") { "【科室通知】综合科周五大扫除" in Program.texts(home) }
        // A sent row reports readers over receivers; with the seeded data, one of the two
        // receivers has read it.
        assertTrue(Program.texts(home).any { it.endsWith("已阅 1/2") })
        assertFalse("【行政通知】关于元旦放假安排的通知" in Program.texts(home))

        tap(home.window.decorView, "【科室通知】综合科周五大扫除")
        val detail = Program.awaitNext() as AnnouncementDetailActivity
        Program.waitUntil(what = "the detail") { reveal(detail.window.decorView, "接收情况") }
        tap(detail.window.decorView, "接收情况")
        val received = Program.awaitNext() as AReceivedDetailActivity
        Program.waitUntil(what = "the receivers") { "王芳" in Program.texts(received) }
        val texts = Program.texts(received)
        // Each receiver's status is expected as the text straight after their name in the order
        // Program.texts returns, so name and status must stay adjacent in the layout.
        assertEquals("未阅", texts[texts.indexOf("李娜") + 1])
        assertEquals("已阅", texts[texts.indexOf("王芳") + 1])
    }

    @Test
    fun `announcement notices are switched off from the notification settings`() {
        // Signs in with signIn, unlike home, and opens the notification settings through the
        // Router, not through the workbench.
        Program.signIn(Program.launch(LoginActivity::class.java), "zhangwei", "Passw0rd!")
        Router.openAccountNotificationSetting()
        val notifications = Program.awaitNext()
        tap(notifications.window.decorView, "公告通知")
        val setting = Program.awaitNext() as AnnouncementSettingActivity
        val switch = setting.findViewById<SwitchCompat>(R.id.switchNotice)
        // The switch turns checked once the setting has loaded, and waiting for that keeps the
        // click from landing before the load could overwrite it.
        Program.waitUntil(what = "the setting") { switch.isChecked }

        switch.performClick()
        // Finds the userNotices record of type announcement and waits for its status to become 0;
        // while the record is missing, the poll keeps waiting.
        Program.waitUntil(what = "the saved setting") {
            Program.server!!.store.find("userNotices") { it.get("type").asString == "announcement" }?.get("status")?.asInt == 0
        }
        assertFalse(switch.isChecked)
    }
}

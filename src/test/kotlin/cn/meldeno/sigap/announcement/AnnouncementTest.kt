/*
 * Follows an announcement from the notification centre into its detail and checks both the screen
 * and the backend record. After a fresh backend and a password sign-in, the test waits for the
 * workbench's notification card, taps it, picks the announcement entry in the notification centre,
 * and lands on the detail. zhangweiRead reads the stored receiver flag, so the test can see it
 * flip once the read checkbox is ticked, and the box must then become disabled. The test then
 * checks the detail's other fields, the absence of the sender-only receipt entry, and the content
 * page.
 */
package cn.meldeno.sigap.announcement

import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import cn.meldeno.sigap.module.NotificationCenterHomeActivity
import cn.meldeno.sigap.module.account.login.LoginActivity
import cn.meldeno.sigap.module.announcement.ui.detail.AContentDetailActivity
import cn.meldeno.sigap.module.announcement.ui.detail.AnnouncementDetailActivity
import cn.meldeno.sigap.module.workbench.WorkbenchFragment
import cn.meldeno.sigap.testing.Program
import cn.meldeno.sigap.workbench.reveal
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** An announcement's detail, opened from its notification in the notification centre. */
@RunWith(RobolectricTestRunner::class)
class AnnouncementTest {

    @Before
    fun setUp() {
        Program.startBackend()
    }

    @After
    fun tearDown() {
        Program.stopBackend()
    }

    /**
     * Clicks the nearest clickable ancestor, since row texts rarely carry the listener themselves,
     * then idles so the click's posted work runs.
     */
    private fun tap(view: View) {
        var target = view
        while (!target.isClickable && target.parent is View) target = target.parent as View
        target.performClick()
        Program.idle()
    }

    /**
     * Brings the text into view with reveal, then taps the TextView whose text matches it exactly.
     */
    private fun tap(root: View, text: String) {
        reveal(root, text)
        tap(Program.findView(root, TextView::class.java) { it.text.toString() == text }!!)
    }

    /**
     * Reads the first receiver of announcement a1 in the backend store and compares its isRead
     * string with "1", which takes the first receiver to be the signed-in account.
     */
    private fun zhangweiRead() = Program.server!!.store.byId("announcements", "a1")!!
        .getAsJsonArray("receivers")[0].asJsonObject.get("isRead").asString == "1"

    @Test
    fun `the announcement's notification opens its detail, where the read box marks it read`() {
        Program.submitLogin(Program.launch(LoginActivity::class.java), "zhangwei", "Passw0rd!")
        val home = Program.awaitNext(60_000) as FragmentActivity
        var card: View? = null
        // The card is searched for again on each poll, because the workbench fragment and its card
        // text appear only after loading.
        Program.waitUntil(what = "the notification card") {
            val view = home.supportFragmentManager.fragments.filterIsInstance<WorkbenchFragment>().firstOrNull()?.view
            card = view?.let { Program.findView(it, TextView::class.java) { t -> t.text.toString() == "公文待办" } }
            card != null
        }
        tap(card!!)
        val centre = Program.awaitNext() as NotificationCenterHomeActivity
        Program.waitUntil(what = "the notifications") { "公文待办" in Program.texts(centre) }
        tap(centre.window.decorView, "通知公告")

        val detail = Program.awaitNext() as AnnouncementDetailActivity
        Program.waitUntil(what = "the detail") { "【行政通知】关于元旦放假安排的通知" in Program.texts(detail) }
        // Checked before the tick, so that the later wait shows the tick caused the change.
        assertFalse(zhangweiRead())
        tap(Program.findView(detail.window.decorView, CheckBox::class.java)!!)
        Program.waitUntil(what = "the read mark") { zhangweiRead() }
        // Once the read is stored, the checkbox is disabled, so a read cannot be undone from the
        // detail.
        Program.waitUntil(what = "the box to lock") { !Program.findView(detail.window.decorView, CheckBox::class.java)!!.isEnabled }

        // reveal brings each text into view and returns whether it found it; the message lists the
        // detail's texts so a missing one is easy to spot.
        for (text in listOf("办公室", "通知.txt", "三楼会议室")) {
            assertTrue("$text in ${Program.texts(detail)}", reveal(detail.window.decorView, text))
        }
        // the receipt count is for the sender's detail only
        assertFalse(reveal(detail.window.decorView, "接收情况"))

        // The full body text lives on a separate content activity opened from the detail.
        tap(detail.window.decorView, "内容")
        val content = Program.awaitNext() as AContentDetailActivity
        assertTrue("元旦放假时间为 1 月 1 日至 1 月 3 日，请各部门做好值班安排。" in Program.texts(content))
    }
}

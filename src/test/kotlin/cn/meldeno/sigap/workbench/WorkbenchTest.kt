/*
 * Robolectric tests that drive the workbench tab end to end against a test backend, which each
 * test starts before it runs and stops after. Each test signs in through the login screen with the
 * workbench helper and waits until the workbench fragment's view shows its entries. It then taps
 * labels through tap, which scrolls a label into view with reveal and clicks its nearest clickable
 * ancestor. Screens opened this way are taken with Program.awaitNext, and their backend data is
 * awaited by polling visible texts with Program.waitUntil. The last test also reads the backend's
 * store directly to check a server-side effect.
 */
package cn.meldeno.sigap.workbench

import android.Manifest
import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import cn.meldeno.sigap.common.preview.AttachmentPreviewActivity
import cn.meldeno.sigap.module.account.login.LoginActivity
import cn.meldeno.sigap.module.meeting.video.list.MeetingVideoListActivity
import cn.meldeno.sigap.module.workbench.WorkbenchFragment
import cn.meldeno.sigap.module.workbench.briefing.BriefingDetailActivity
import cn.meldeno.sigap.module.workbench.briefing.BriefingListActivity
import cn.meldeno.sigap.module.workbench.menu.pickerPopup.PickerPopup
import cn.meldeno.sigap.module.workbench.menu.pickerPopup.PickerPopupItem
import cn.meldeno.sigap.module.workbench.report.detail.ReportDetailActivity
import cn.meldeno.sigap.module.workbench.report.list.ReportListActivity
import cn.meldeno.sigap.module.workbench.systemnotice.SystemNoticeActivity
import cn.meldeno.sigap.module.workbench.systemnotice.SystemNoticeDetailActivity
import cn.meldeno.sigap.testing.Program
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class WorkbenchTest {

    /**
     * Each test gets a fresh backend, so a change made by one test, such as a read mark, is gone
     * before the next; stopBackend in tearDown is its pair.
     */
    @Before
    fun setUp() {
        Program.startBackend()
    }

    @After
    fun tearDown() {
        Program.stopBackend()
    }

    /** Starts the app, signs in as [account] and returns home with the workbench tab shown. */
    private fun workbench(account: String = "zhangwei"): Pair<Activity, View> {
        // Launches the login screen and submits the account with the shared password; the next
        // activity started after that is the home screen.
        Program.submitLogin(Program.launch(LoginActivity::class.java), account, "Passw0rd!")
        // The cast fails if the screen after login is not a FragmentActivity; the 60 second wait
        // leaves time for the sign-in round trip.
        val home = Program.awaitNext(60_000) as FragmentActivity
        var view: View? = null
        // Polls because the workbench fragment is attached and filled only after home has started;
        // its view counts as ready once the notice entry's label is among its texts.
        Program.waitUntil(what = "the workbench entries") {
            view = home.supportFragmentManager.fragments.filterIsInstance<WorkbenchFragment>().firstOrNull()?.view
            view != null && "系统公告" in Program.texts(view!!)
        }
        // The !! holds because waitUntil returns only after the condition saw a non-null view.
        return home to view!!
    }

    /** Taps [text] as a finger would: the nearest clickable view (a tab has no listener of its own) takes it. */
    private fun tap(root: View, text: String) {
        // A label inside a RecyclerView may have no view at all until its row is scrolled to.
        reveal(root, text)
        // Matches the label's whole text exactly; the !! fails the test when no TextView shows it.
        val label = Program.findView(root, TextView::class.java) { it.text.toString() == text }!!
        var target: View = label
        // Climbs parents until one is clickable; when none is, the topmost View ancestor gets the
        // click.
        while (!target.isClickable && target.parent is View) target = target.parent as View
        target.performClick()
        // Runs the work the click posted, so callers can check toasts or started screens right
        // away.
        Program.idle()
    }

    @Test
    fun `the workbench tab shows the desk menus and the unread notifications`() {
        val (_, view) = workbench()
        // The notification card fills in after the menu entries, so its text is awaited on its
        // own.
        Program.waitUntil(what = "the notification card") { "公文待办" in Program.texts(view) }
        val texts = Program.texts(view)
        assertTrue(texts.containsAll(listOf("系统公告", "工作简报", "工作汇报")))
        // The greeting line starts with the signed-in user's name followed by a fullwidth comma.
        assertTrue(texts.any { it.startsWith("张伟，") })
        // two unread notifications: the badge and both on the card's page
        assertTrue("2" in texts)
        assertTrue("会议提醒" in texts)
        // the government section lies below the screen's end
        assertTrue(reveal(view, "政务服务"))
    }

    @Test
    fun `a menu entry opens its screen, a disabled or unopened one says so`() {
        // Signs in with the second account; video meetings are not opened for it, unlike the
        // default account in the next test.
        val (_, view) = workbench("lina")
        tap(view, "智能问答")
        // ShadowToast reports only the latest toast, so each tap's toast is checked before the
        // next tap.
        assertEquals("正在建设，敬请期待", ShadowToast.getTextOfLatestToast())
        tap(view, "视频会议")
        assertEquals("暂未开通", ShadowToast.getTextOfLatestToast())
        tap(view, "系统公告")
        // awaitNext returns the next activity started, which must be the system notice list.
        assertTrue(Program.awaitNext() is SystemNoticeActivity)
    }

    @Test
    fun `video meetings open from the workbench for a user who has them`() {
        val (_, view) = workbench()
        tap(view, "视频会议")
        val list = Program.awaitNext() as MeetingVideoListActivity
        Program.waitUntil(what = "the agenda") { "每周例会（视频）" in Program.texts(list) }
    }

    @Test
    fun `the picker popup hands on the picked item and closes`() {
        val (home, view) = workbench()
        var picked: PickerPopupItem? = null
        // Two items are offered and the second is picked, so the check also proves the callback
        // gets the tapped item rather than the first.
        val items = listOf(PickerPopupItem("扫一扫", "", "sz://page/scan/scan"), PickerPopupItem("搜索", "", "sz://page/contact/global_search"))
        // The popup is built directly, anchored on the workbench view, with a callback that
        // records the picked item.
        PickerPopup(home, view, items) { picked = it }.show()
        Program.idle()
        // The shadow application keeps the last PopupWindow shown; the !! fails if show opened
        // none.
        val popup = shadowOf(home.application).latestPopupWindow!!
        tap(popup.contentView, "搜索")
        assertEquals(items[1], picked)
        // Picking must also dismiss the popup.
        assertFalse(popup.isShowing)
    }

    @Test
    fun `system notices list newest first and open their detail`() {
        val (_, view) = workbench()
        tap(view, "系统公告")
        val notices = Program.awaitNext()
        Program.waitUntil(what = "the notices") { "新版工作台上线" in Program.texts(notices) }
        val texts = Program.texts(notices)
        // The newer notice must come before the older one; a missing older notice gives an index
        // of -1, which fails the check as well.
        assertTrue(texts.indexOf("新版工作台上线") < texts.indexOf("系统升级通知"))
        // The notice list is not part of the workbench view, so the tap searches the whole window
        // of the notices screen.
        tap(notices.window.decorView, "系统升级通知")
        val detail = Program.awaitNext() as SystemNoticeDetailActivity
        Program.waitUntil(what = "the notice") { "系统升级通知" in Program.texts(detail) }
    }

    @Test
    fun `a briefing opens with its summary and its file`() {
        // Storage permissions are granted up front so that no permission request stops the
        // attachment download.
        shadowOf(Program.app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        val (_, view) = workbench()
        tap(view, "工作简报")
        val list = Program.awaitNext() as BriefingListActivity
        Program.waitUntil(what = "the briefings") { "十二月第一周工作简报" in Program.texts(list) }
        tap(list.window.decorView, "十二月第一周工作简报")
        val detail = Program.awaitNext() as BriefingDetailActivity
        Program.waitUntil(what = "the summary") { "本周完成公文流转 118 件。" in Program.texts(detail) }
        tap(detail.window.decorView, "查看附件")
        val preview = Program.awaitNext() as AttachmentPreviewActivity
        // Looks up the one downloaded file in the app's attachments folder; singleOrNull gives
        // null while no file, or more than one, matches.
        val file = { File(Program.app.filesDir, "attachments").listFiles().orEmpty().singleOrNull { it.name.endsWith("简报-12-1.pdf") } }
        Program.waitUntil(what = "the download") { file() != null }
        // PDFBox loads the downloaded bytes to prove they form a one-page PDF and not just a file
        // with the right name.
        assertEquals(1, org.apache.pdfbox.pdmodel.PDDocument.load(file()).use { it.numberOfPages })
        assertTrue("简报-12-1.pdf" in Program.texts(preview))
    }

    @Test
    fun `opening a received report marks it read on the server`() {
        val (_, view) = workbench()
        tap(view, "工作汇报")
        val reports = Program.awaitNext() as ReportListActivity
        // The sent tab shows first; its row joins author, time and unread state, separated by
        // double spaces.
        Program.waitUntil(what = "the sent report") { Program.texts(reports).any { it.contains("张伟  2026-12-15 18:00  未读") } }
        // Switches the list to the received tab.
        tap(reports.window.decorView, "我收到的")
        Program.waitUntil(what = "the received report") { "李娜 12 月 15 日日报" in Program.texts(reports) }
        tap(reports.window.decorView, "李娜 12 月 15 日日报")
        val detail = Program.awaitNext() as ReportDetailActivity
        Program.waitUntil(what = "the report") { "整理会议纪要。" in Program.texts(detail) }
        // Reads the report record straight from the test backend's store; the !! fails if the
        // server or the record is absent.
        val stored = Program.server!!.store.byId("reports", "rp2")!!
        // Polled because the read mark reaches the store only after the detail screen reports it,
        // which can be after its text shows.
        Program.waitUntil(what = "the read mark") { stored.getAsJsonArray("readers").any { it.asString == "1000000000000000001" } }
    }

}

/** Scrolls the lists under [root] (not a pager's own) row by row until [text] shows; false when none holds it. */
fun reveal(root: View, text: String): Boolean {
    // Collects RecyclerViews depth first, skipping any whose direct parent is a ViewPager2, since
    // that list is the pager's own page list.
    fun lists(view: View): List<RecyclerView> = (if (view is RecyclerView && view.parent !is ViewPager2) listOf(view) else emptyList()) +
        if (view is ViewGroup) (0 until view.childCount).flatMap { lists(view.getChildAt(it)) } else emptyList()
    for (list in lists(root)) {
        // Scrolls one row at a time up to the adapter's count, skipping lists with no adapter; the
        // text is checked before each scroll, so text already visible returns at once.
        for (position in 0 until (list.adapter?.itemCount ?: 0)) {
            if (text in Program.texts(root)) return true
            list.scrollToPosition(position)
            // Idles the main looper for 50 ms so the scroll's layout pass binds the new rows
            // before the next check.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
    }
    // This last check covers the final row's scroll and roots that hold no lists.
    return text in Program.texts(root)
}

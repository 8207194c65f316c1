package cn.meldeno.sigap.workbench

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import cn.meldeno.sigap.module.account.login.LoginActivity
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

@RunWith(RobolectricTestRunner::class)
class WorkbenchTest {

    @Before
    fun setUp() {
        Program.startBackend()
    }

    @After
    fun tearDown() {
        Program.stopBackend()
    }

    /** Starts the app, signs in as zhangwei and returns home with the workbench tab shown. */
    private fun workbench(): Pair<Activity, View> {
        Program.submitLogin(Program.launch(LoginActivity::class.java), "zhangwei", "Passw0rd!")
        val home = Program.awaitNext(60_000) as FragmentActivity
        var view: View? = null
        Program.waitUntil(what = "the workbench entries") {
            view = home.supportFragmentManager.fragments.filterIsInstance<WorkbenchFragment>().firstOrNull()?.view
            view != null && "系统公告" in Program.texts(view!!)
        }
        return home to view!!
    }

    private fun tap(root: View, text: String) {
        val label = Program.findView(root, TextView::class.java) { it.text.toString() == text }!!
        var target: View = label
        while (!target.hasOnClickListeners() && target.parent is View) target = target.parent as View
        target.performClick()
        Program.idle()
    }


    @Test
    fun `a menu entry opens its screen, a disabled or unopened one says so`() {
        val (_, view) = workbench()
        tap(view, "智能问答")
        assertEquals("正在建设，敬请期待", ShadowToast.getTextOfLatestToast())
        tap(view, "视频会议")
        assertEquals("暂未开通", ShadowToast.getTextOfLatestToast())
        tap(view, "系统公告")
        assertTrue(Program.awaitNext() is SystemNoticeActivity)
    }

    @Test
    fun `the picker popup hands on the picked item and closes`() {
        val (home, view) = workbench()
        var picked: PickerPopupItem? = null
        val items = listOf(PickerPopupItem("扫一扫", "", "sz://page/scan/scan"), PickerPopupItem("搜索", "", "sz://page/contact/global_search"))
        PickerPopup(home, view, items) { picked = it }.show()
        Program.idle()
        val popup = shadowOf(home.application).latestPopupWindow!!
        tap(popup.contentView, "搜索")
        assertEquals(items[1], picked)
        assertFalse(popup.isShowing)
    }

    @Test
    fun `system notices list newest first and open their detail`() {
        val (_, view) = workbench()
        tap(view, "系统公告")
        val notices = Program.awaitNext()
        Program.waitUntil(what = "the notices") { "新版工作台上线" in Program.texts(notices) }
        val texts = Program.texts(notices)
        assertTrue(texts.indexOf("新版工作台上线") < texts.indexOf("系统升级通知"))
        tap(notices.window.decorView, "系统升级通知")
        val detail = Program.awaitNext() as SystemNoticeDetailActivity
        Program.waitUntil(what = "the notice") { "系统升级通知" in Program.texts(detail) }
    }

    @Test
    fun `a briefing opens with its summary`() {
        val (_, view) = workbench()
        tap(view, "工作简报")
        val list = Program.awaitNext() as BriefingListActivity
        Program.waitUntil(what = "the briefings") { "十二月第一周工作简报" in Program.texts(list) }
        tap(list.window.decorView, "十二月第一周工作简报")
        val detail = Program.awaitNext() as BriefingDetailActivity
        Program.waitUntil(what = "the summary") { "本周完成公文流转 118 件。" in Program.texts(detail) }
    }

}

/*
 * Drives the offline meeting form end to end, with zhangwei signed in against a backend that is
 * started before each test and stopped after it. The first test takes the form through each of its
 * validation toasts until a meeting is stored, and then checks every field the server kept. The
 * second test opens a published meeting's detail, edits its address, and checks that the stored
 * record changed only there. Robolectric does not route a called screen's result back to its
 * caller on its own, so returnFrom hands back the results of the requirements and connector
 * screens.
 */
package cn.meldeno.sigap.meeting

import android.app.Activity
import android.app.AlertDialog
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import cn.meldeno.sigap.module.account.login.LoginActivity
import cn.meldeno.sigap.module.meeting.R
import cn.meldeno.sigap.module.meeting.receiving.MeetingConnectorActivity
import cn.meldeno.sigap.module.meeting.receiving.MeetingCreateActivity
import cn.meldeno.sigap.router.Router
import cn.meldeno.sigap.testing.Program
import cn.meldeno.sigap.ui.titlebar.TitleBar
import com.google.gson.JsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Publishing an offline meeting from the meetings home, and editing one from its detail. */
@RunWith(RobolectricTestRunner::class)
class MeetingCreateTest {

    @Before
    fun setUp() {
        // The backend has to be running first, because signing in already talks to it.
        Program.startBackend()
        Program.signIn(Program.launch(LoginActivity::class.java), "zhangwei", "Passw0rd!")
    }

    @After
    fun tearDown() {
        Program.stopBackend()
    }

    /**
     * Returns the first stored meeting with this exact title, or null if there is none. The
     * publish test relies on the null to show that a rejected submit saved nothing.
     */
    private fun stored(title: String): JsonObject? = Program.server!!.store.find("meetings") { it.get("title").asString == title }

    /** Taps the view showing [text], or its nearest parent that takes clicks. */
    private fun tap(activity: Activity, text: String) {
        var view: View = Program.findView(activity.window.decorView, TextView::class.java) { it.text.toString() == text }!!
        // If no ancestor has a click listener, the climb reaches the window root, whose parent is
        // not a View, and the cast throws.
        while (!view.hasOnClickListeners()) view = view.parent as View
        view.performClick()
        Program.idle()
    }

    /** The form's submit button; its clicks are throttled, so a second one waits. */
    private fun submit(form: Activity) {
        // The pause lets the throttle window pass, so a submit made right after an earlier one in
        // the same test is not dropped.
        Thread.sleep(600)
        form.findViewById<TitleBar>(R.id.titleBar).rightView!!.performClick()
        Program.idle()
    }

    /** Hands the result of [callee], which [caller] started for a result, back to [caller]. */
    private fun returnFrom(callee: Activity, caller: Activity) {
        // Passes the code and intent that the callee set, together with the intent it was started
        // with, so the caller's result handler sees what it would see on a device.
        shadowOf(caller).receiveResult(callee.intent, shadowOf(callee).resultCode, shadowOf(callee).resultIntent)
        Program.idle()
    }

    @Test
    fun publishesAMeetingWithItsRequirementsPublisherAndConnector() {
        Router.openMeetingHome()
        tap(Program.awaitNext(), "发起会议")
        val form = Program.awaitNext() as MeetingCreateActivity

        // Submitting the empty form stops at the first missing field, which is the title.
        submit(form)
        assertEquals("请输入会议标题", ShadowToast.getTextOfLatestToast())

        form.findViewById<EditText>(R.id.etMeetingTitle).setText("年终工作总结会")
        form.findViewById<EditText>(R.id.etMeetingAddress).setText("市政府一楼报告厅")
        // Opens the requirements screen. Its text reaches the form only through the result that
        // returnFrom delivers.
        form.findViewById<View>(R.id.layoutMeetingDemand).performClick()
        val describe = Program.awaitNext()
        describe.findViewById<EditText>(R.id.etDescribe).setText("请准备年度工作材料。")
        describe.findViewById<TitleBar>(R.id.titleBar).rightView!!.performClick()
        returnFrom(describe, form)
        assertEquals("请准备年度工作材料。", form.findViewById<TextView>(R.id.tvMeetingDesc).text.toString())

        form.findViewById<View>(R.id.tvCreateOrg).performClick()
        // Picks the first publishing unit in the dialog. That choice is the createOrgId asserted
        // after saving.
        shadowOf(ShadowDialog.getLatestDialog() as AlertDialog).clickOnItem(0)
        submit(form)
        assertEquals("请至少选择一个参会对象", ShadowToast.getTextOfLatestToast())
        // A submit rejected for having no attendee must leave the server untouched.
        assertNull(stored("年终工作总结会"))

        form.findViewById<View>(R.id.tvAddMeetingContact).performClick()
        val connectors = Program.awaitNext() as MeetingConnectorActivity
        // The connector list fills in asynchronously, so the test waits until any checkbox exists
        // before looking for a particular name.
        Program.waitUntil(what = "the unit's connectors") { Program.findView(connectors.window.decorView, CheckBox::class.java) != null }
        Program.findView(connectors.window.decorView, CheckBox::class.java) { it.text == "李娜" }!!.performClick()
        connectors.findViewById<TitleBar>(R.id.titleBar).rightView!!.performClick()
        returnFrom(connectors, form)
        // The button's label counts the chosen connectors, which here is one.
        assertEquals("添加(1)", form.findViewById<TextView>(R.id.tvAddMeetingContact).text.toString())

        submit(form)
        // Saving is asynchronous, so the test polls the store instead of asserting right away.
        Program.waitUntil(what = "the meeting stored") { stored("年终工作总结会") != null }
        val meeting = stored("年终工作总结会")!!
        assertEquals("市政府一楼报告厅", meeting.get("address").asString)
        assertEquals("请准备年度工作材料。", meeting.get("requirements").asString)
        assertEquals("2000000000000000001", meeting.get("createOrgId").asString)
        assertEquals("1000000000000000002", meeting.getAsJsonArray("connectorIds").single().asString)
        // The form finishes itself only after a successful save.
        Program.waitUntil(what = "the form to close") { form.isFinishing }
    }

    @Test
    fun thePublisherEditsAMeetingFromItsDetail() {
        Router.openMeetingHome()
        val home = Program.awaitNext()
        // The meeting being edited was published by zhangwei, so it is listed under the published
        // tab.
        home.findViewById<View>(R.id.tvTabPublished).performClick()
        Program.waitUntil(what = "my meetings") { Program.texts(home).contains("政务信息化项目评审会") }
        tap(home, "政务信息化项目评审会")
        val detail = Program.awaitNext()
        // The edit button starts out hidden. Tapping it before it turns visible would not open the
        // form.
        Program.waitUntil(what = "the edit button") { detail.findViewById<View>(R.id.btnMeetingEdit).visibility == View.VISIBLE }
        detail.findViewById<View>(R.id.btnMeetingEdit).performClick()
        val form = Program.awaitNext() as MeetingCreateActivity
        val address = form.findViewById<EditText>(R.id.etMeetingAddress)
        // The form takes input once the edit data is in as well.
        Program.waitUntil(what = "the meeting in the form") {
            address.text.toString() == "市政府二楼视频会议室" && form.findViewById<TitleBar>(R.id.titleBar).rightView!!.hasOnClickListeners()
        }
        assertEquals("政务信息化项目评审会", form.findViewById<EditText>(R.id.etMeetingTitle).text.toString())
        assertEquals("添加(1)", form.findViewById<TextView>(R.id.tvAddAttend).text.toString())
        // The SMS notice the meeting was published with stays as it was.
        assertTrue(form.findViewById<CompoundButton>(R.id.switchPush).isChecked)

        address.setText("市政府三楼第二会议室")
        submit(form)
        // The toast is the only sign on the screen that the update returned.
        Program.waitUntil(what = "the update's answer") { ShadowToast.getTextOfLatestToast() == "修改成功" }
        assertEquals("市政府三楼第二会议室", Program.server!!.store.byId("meetings", "5000000000000000003")!!.get("address").asString)
        // The isSms value of "1" matches the switch asserted as checked above, so an unchanged
        // switch keeps the stored flag.
        assertEquals("1", Program.server!!.store.byId("meetings", "5000000000000000003")!!.get("isSms").asString)
        assertEquals("1000000000000000002", Program.server!!.store.byId("meetings", "5000000000000000003")!!
            .getAsJsonArray("attendUserIds").single().asString)
    }
}

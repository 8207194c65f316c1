/*
 * Covers offline meetings across the home tabs, the meeting detail, the sign-in QR screen, and the
 * group creation that starts from a meeting, with every test starting its own backend and signing
 * in. zhangwei attends the seeded meetings, and lina published the one she cancels. Because of
 * this, the same meeting shows a cancel button to one of them and not to the other. Assertions
 * read the screen's texts through shows and awaitText, and check the server's records through
 * meeting and the store. groupFromMeeting is shared by the two group tests and leaves the meeting
 * picker open over the group screen.
 */
package cn.meldeno.sigap.meeting

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.str
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import cn.meldeno.sigap.module.account.login.LoginActivity
import cn.meldeno.sigap.module.conversation.ConversationActivity
import cn.meldeno.sigap.module.group.GroupCreateActivity
import cn.meldeno.sigap.module.meeting.R
import cn.meldeno.sigap.module.meeting.choose.MeetingChooseActivity
import cn.meldeno.sigap.module.meeting.detail.MeetDeptAttendUserActivity
import cn.meldeno.sigap.module.meeting.detail.MeetDetailActivity
import cn.meldeno.sigap.module.meeting.list.participants.ParticipantActivity
import cn.meldeno.sigap.module.meeting.qr.MeetingQrActivity
import cn.meldeno.sigap.module.meeting.receiving.MeetingHomeActivity
import cn.meldeno.sigap.router.Router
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

/** Offline meetings, from the signed-in home through the meeting screens to the server's data. */
@RunWith(RobolectricTestRunner::class)
class MeetingTest {

    @Before
    fun setUp() {
        Program.startBackend()
    }

    @After
    fun tearDown() {
        Program.stopBackend()
    }

    private fun signIn(account: String): Activity = Program.signIn(Program.launch(LoginActivity::class.java), account, "Passw0rd!")

    /**
     * The match is on substrings, so a label such as "会议地点：…" is found by any part of it.
     */
    private fun shows(activity: Activity, text: String) = Program.texts(activity).any { it.contains(text) }

    /**
     * The failure message names both the text and the screen, so a timed-out wait says where it
     * was looking.
     */
    private fun awaitText(activity: Activity, text: String) =
        Program.waitUntil(what = "\"$text\" on ${activity.javaClass.simpleName}") { shows(activity, text) }

    /** Taps the list row (or the view) that shows [text]. */
    private fun tap(activity: Activity, text: String) {
        var view: View = Program.findView(activity.window.decorView, TextView::class.java) { it.text.contains(text) }!!
        // The climb stops at the list row at the latest, so it never clicks past the row into the
        // list or the screen.
        while (!view.hasOnClickListeners() && view.parent !is RecyclerView) view = view.parent as View
        view.performClick()
        Program.idle()
    }

    /**
     * Throws if the seeded meeting is missing, so a wrong id fails here and not at a later
     * assertion.
     */
    private fun meeting(id: String) = Program.server!!.store.byId("meetings", id)!!

    @Test
    fun homeListsMeetingsIAttendAndPublishedAndOpensOne() {
        signIn("zhangwei")
        Router.openMeetingHome()
        val home = Program.awaitNext() as MeetingHomeActivity
        awaitText(home, "第四季度工作推进会")
        // The attend tab, which is shown first, must not list a meeting zhangwei only published.
        assertFalse(shows(home, "政务信息化项目评审会"))

        home.findViewById<View>(R.id.tvTabPublished).performClick()
        awaitText(home, "政务信息化项目评审会")
        assertTrue(shows(home, "安全生产专题会"))
        assertFalse(shows(home, "第四季度工作推进会"))

        tap(home, "政务信息化项目评审会")
        val detail = Program.awaitNext() as MeetDetailActivity
        awaitText(detail, "会议地点：市政府二楼视频会议室")
    }

    @Test
    fun publisherSeesUnitsCheckInAndCancelsTheMeeting() {
        signIn("lina")
        Router.openMeetingHome()
        val home = Program.awaitNext()
        awaitText(home, "第四季度工作推进会")
        tap(home, "第四季度工作推进会")
        val detail = Program.awaitNext() as MeetDetailActivity
        // lina sees the detail as its publisher, including the attendees' sign-in state and their
        // units.
        awaitText(detail, "签到：已签到")
        assertTrue(shows(detail, "示例市发展和改革委员会（2人）"))
        assertTrue(shows(detail, "参会人员：张伟"))

        tap(detail, "示例市发展和改革委员会")
        val unit = Program.awaitNext() as MeetDeptAttendUserActivity
        assertTrue(shows(unit, "张伟") && shows(unit, "李娜"))

        // The cancel button is visible to lina because she published this meeting, as the next
        // test shows it is hidden for an attendee.
        detail.findViewById<View>(R.id.btnMeetingCancel).performClick()
        awaitText(detail, "已取消")
        // A cancelled meeting is stored with meetingState "4", and the button hides itself
        // afterwards.
        assertEquals("4", meeting("5000000000000000001").get("meetingState").asString)
        assertEquals(View.GONE, detail.findViewById<View>(R.id.btnMeetingCancel).visibility)
    }

    @Test
    fun attendeeCannotCancelAMeetingHeDidNotPublish() {
        signIn("zhangwei")
        Router.openMeetingHome()
        val home = Program.awaitNext()
        awaitText(home, "第四季度工作推进会")
        tap(home, "第四季度工作推进会")
        val detail = Program.awaitNext()
        // zhangwei has not signed in, and as an attendee he gets no cancel button.
        awaitText(detail, "签到：未签到")
        assertEquals(View.GONE, detail.findViewById<View>(R.id.btnMeetingCancel).visibility)
    }

    @Test
    fun signInCodeShowsTheCodeAndOpensTheSignInList() {
        signIn("lina")
        Router.openMeetingHome()
        val home = Program.awaitNext()
        awaitText(home, "第四季度工作推进会")
        tap(home, "第四季度工作推进会")
        val detail = Program.awaitNext()
        awaitText(detail, "签到码")
        tap(detail, "签到码")
        val qr = Program.awaitNext() as MeetingQrActivity
        assertTrue(shows(qr, "会议标题：第四季度工作推进会"))
        assertTrue(shows(qr, "开始时间: 2026-12-20"))
        assertTrue(shows(qr, "1人已签到"))
        // The QR image is set after the screen opens, so the test waits for a drawable.
        Program.waitUntil(what = "the QR code") { qr.findViewById<ImageView>(R.id.meeting_iv_qr_code).drawable != null }

        qr.findViewById<View>(R.id.meeting_rel_sign_detail_layout).performClick()
        val signs = Program.awaitNext() as ParticipantActivity
        awaitText(signs, "李娜")
        // The first tab lists only those who have signed in, which is lina alone, matching
        // "1人已签到". zhangwei appears under the other tab.
        assertFalse(shows(signs, "张伟"))
        signs.findViewById<View>(R.id.tvTabPublished).performClick()
        awaitText(signs, "张伟")
    }

    /** From zhangwei's messages tab: 发起群聊, then 从会议创建, up to the meetings he published. */
    private fun groupFromMeeting(): Pair<GroupCreateActivity, MeetingChooseActivity> {
        val home = signIn("zhangwei")
        val messages = Program.messageTab(home)
        var entry: View = Program.findView(messages, TextView::class.java) { it.text == "发起群聊" }!!
        // This climb tests isClickable and not click listeners, which is unlike the tap helpers.
        while (!entry.isClickable) entry = entry.parent as View
        entry.performClick()
        val create = Program.awaitNext() as GroupCreateActivity
        tap(create, "从会议创建")
        val choose = Program.awaitNext() as MeetingChooseActivity
        awaitText(choose, "安全生产专题会")
        return create to choose
    }

    @Test
    fun theGroupCreateScreenMakesAGroupOfAChosenMeetingsPeople() {
        val (create, choose) = groupFromMeeting()
        val button = choose.findViewById<TextView>(R.id.im_group_btn_create_meetinggroup)
        // The create button stays disabled until a meeting is chosen.
        assertFalse(button.isEnabled)

        tap(choose, "安全生产专题会")
        assertTrue(button.isEnabled)
        button.performClick()
        // The picker was started for a result by the group screen, so its result is delivered by
        // hand before the conversation opens.
        shadowOf(create).receiveResult(choose.intent, shadowOf(choose).resultCode, shadowOf(choose).resultIntent)
        assertTrue(Program.awaitNext() is ConversationActivity)
        val group = Program.server!!.store.find("imGroups") { it.str("name") == "安全生产专题会" }!!
        // The group's members are zhangwei and the meeting's attendee, in that order.
        assertEquals(listOf("im_zhangwei", "im_lina"), group.getAsJsonArray("members").map { it.asString })
    }

    @Test
    fun pullingTheMeetingsAgainDropsTheChosenRow() {
        val (_, choose) = groupFromMeeting()
        val button = choose.findViewById<TextView>(R.id.im_group_btn_create_meetinggroup)
        tap(choose, "安全生产专题会")
        assertTrue(button.isEnabled)
        // A meeting published meanwhile comes first in the reloaded list, shifting the rows.
        Program.server!!.store.insert("meetings", JsonObject().apply {
            addProperty("title", "防汛工作部署会")
            addProperty("startTime", "2027-01-05 09:00")
            addProperty("createUserId", "1000000000000000001")
            add("attendUserIds", JsonArray().apply { add("1000000000000000003") })
        })
        choose.refreshLayout.autoRefresh()
        awaitText(choose, "防汛工作部署会")

        // After the reload the earlier choice is dropped, so the button is disabled again and a
        // click must not close the picker.
        assertFalse(button.isEnabled)
        button.performClick()
        assertFalse(choose.isFinishing)
    }
}

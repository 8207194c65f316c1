/*
 * Checks two things that meeting data shows outside the meeting screens, each against a backend
 * that is fresh for every test. Switching off meeting notices from the notification settings must
 * save status 0 on the meeting-type notice record. The workbench entries for meetings and video
 * meetings must each carry a badge of one for zhangwei. Each test signs in on its own. The badge
 * test uses submitLogin, allows up to 60 seconds for the home screen, and then reads each badge as
 * the texts next to an entry's name.
 */
package cn.meldeno.sigap.meeting

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.FragmentActivity
import cn.meldeno.sigap.module.account.login.LoginActivity
import cn.meldeno.sigap.module.meeting.R
import cn.meldeno.sigap.module.meeting.setting.MeetingSettingActivity
import cn.meldeno.sigap.module.workbench.WorkbenchFragment
import cn.meldeno.sigap.router.Router
import cn.meldeno.sigap.testing.Program
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The meeting notice setting, and the meeting counts on the workbench entries' badges. */
@RunWith(RobolectricTestRunner::class)
class MeetingSettingAndBadgeTest {

    @Before
    fun setUp() {
        Program.startBackend()
    }

    @After
    fun tearDown() {
        Program.stopBackend()
    }

    /** Taps the view showing [text], or its nearest parent that takes clicks. */
    private fun tap(root: View, text: String) {
        var view: View = Program.findView(root, TextView::class.java) { it.text.toString() == text }!!
        while (!view.hasOnClickListeners()) view = view.parent as View
        view.performClick()
        Program.idle()
    }

    @Test
    fun meetingNoticesAreSwitchedOffFromTheNotificationSettings() {
        Program.signIn(Program.launch(LoginActivity::class.java), "zhangwei", "Passw0rd!")
        Router.openAccountNotificationSetting()
        val notifications = Program.awaitNext()
        tap(notifications.window.decorView, "会议通知")
        val setting = Program.awaitNext()
        assertTrue(setting is MeetingSettingActivity)
        val switch = setting.findViewById<SwitchCompat>(R.id.switchNotice)
        // The switch reads as on once the saved setting has loaded, so waiting for it to be
        // checked means waiting for that load.
        Program.waitUntil(what = "the setting") { switch.isChecked }

        switch.performClick()
        // Only the store can show that the click was saved. A missing record makes the chain yield
        // null, so the wait keeps polling.
        Program.waitUntil(what = "the saved setting") {
            Program.server!!.store.find("userNotices") { it.get("type").asString == "meeting" }?.get("status")?.asInt == 0
        }
        // The switch must stay off after the save, and must not spring back.
        assertFalse(switch.isChecked)
    }

    @Test
    fun workbenchEntriesShowTheMeetingsStillToAttend() {
        Program.submitLogin(Program.launch(LoginActivity::class.java), "zhangwei", "Passw0rd!")
        val home = Program.awaitNext(60_000) as FragmentActivity
        var workbench: View? = null
        Program.waitUntil(what = "the workbench entries") {
            // The fragment and its view may be added after the home screen starts, so both are
            // looked up again on every poll.
            workbench = home.supportFragmentManager.fragments.filterIsInstance<WorkbenchFragment>().firstOrNull()?.view
            workbench != null && "会议" in Program.texts(workbench!!)
        }
        fun badge(entry: String): List<String> {
            val name = Program.findView(workbench!!, TextView::class.java) { it.text.toString() == entry }!!
            // Goes up two levels from the name label to the entry and keeps every text except the
            // name. An entry with a count of 1 gives ["1"], and one with no badge text gives an
            // empty list.
            return Program.texts((name.parent as View).parent as View).filter { it != entry }
        }
        // zhangwei attends one meeting not yet started and is in one video meeting on the agenda.
        Program.waitUntil(what = "the badges") { badge("会议") == listOf("1") && badge("视频会议") == listOf("1") }
    }
}

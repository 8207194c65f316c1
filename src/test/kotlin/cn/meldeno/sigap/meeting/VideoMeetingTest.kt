/*
 * Creates a video meeting through the list screen's create menu and then finds it on the agenda
 * tab, with zhangwei signed in against a fresh backend. The test first checks the validation toast
 * for an empty title, then checks that the saved record has meetingType "3" and that the submit
 * screen closes. shows reads only the agenda fragment, so meetings on the other tab of the pager
 * do not count.
 */
package cn.meldeno.sigap.meeting

import android.view.View
import android.widget.EditText
import cn.meldeno.sigap.module.account.login.LoginActivity
import cn.meldeno.sigap.module.meeting.R
import cn.meldeno.sigap.module.meeting.video.list.MeetingVideoListActivity
import cn.meldeno.sigap.module.meeting.video.list.agenda.MeetingAgendaFragment
import cn.meldeno.sigap.module.meeting.video.list.widget.VideoMeetingCreateMenu
import cn.meldeno.sigap.module.meeting.video.submit.MeetingVideoSubmitActivity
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
import org.robolectric.shadows.ShadowToast

/** Video meetings: the agenda, and creating one from the list's create menu. */
@RunWith(RobolectricTestRunner::class)
class VideoMeetingTest {

    @Before
    fun setUp() {
        Program.startBackend()
    }

    @After
    fun tearDown() {
        Program.stopBackend()
    }

    /** Whether the agenda tab (not the ended one beside it in the pager) shows [text]. */
    private fun shows(list: MeetingVideoListActivity, text: String): Boolean {
        // Until the agenda fragment and its view exist, this answers false, which lets waitUntil
        // keep polling.
        val agenda = list.supportFragmentManager.fragments.filterIsInstance<MeetingAgendaFragment>().firstOrNull()?.view ?: return false
        return Program.texts(agenda).any { it.contains(text) }
    }

    @Test
    fun createsAVideoMeetingFromTheCreateMenuAndSeesItOnTheAgenda() {
        Program.signIn(Program.launch(LoginActivity::class.java), "zhangwei", "Passw0rd!")
        Router.openVideoMeetingHome()
        val list = Program.awaitNext() as MeetingVideoListActivity
        Program.waitUntil(what = "the agenda") { shows(list, "每周例会（视频）") }
        // This seeded meeting must not be listed on the agenda tab.
        assertFalse(shows(list, "项目启动视频会"))

        // No video menus are configured: only ordinary meetings may be created.
        val fab = list.findViewById<View>(R.id.fabCreate)
        // The create button appears only after the list has loaded, so the test waits before
        // clicking.
        Program.waitUntil(what = "the create button") { fab.visibility == View.VISIBLE }
        fab.performClick()
        Program.idle()
        // The menu is read through reflection on a private lazy field. Reading value creates the
        // menu if the click had not yet done so.
        val menu = list.javaClass.getDeclaredField("vmCreateMenuLazy").run {
            isAccessible = true
            (get(list) as Lazy<*>).value as VideoMeetingCreateMenu
        }
        assertEquals(View.GONE, menu.contentView.findViewById<View>(R.id.layoutLargeVM).visibility)
        menu.contentView.findViewById<View>(R.id.layoutNormalVM).performClick()

        val submit = Program.awaitNext() as MeetingVideoSubmitActivity
        submit.findViewById<View>(R.id.btnSubmit).performClick()
        // Submitting without a title is refused before any request is made.
        assertEquals("请输入会议标题", ShadowToast.getTextOfLatestToast())

        submit.findViewById<EditText>(R.id.etMeetingTitle).setText("季度总结视频会")
        submit.findViewById<View>(R.id.btnSubmit).performClick()
        // The list screen that is still open below picks up the new meeting on its agenda.
        Program.waitUntil(what = "the meeting on the agenda") { shows(list, "季度总结视频会") }
        val stored = Program.server!!.store.find("videoMeetings") { it.get("title").asString == "季度总结视频会" }!!
        // "3" is the type stored for a meeting created from the normal menu entry.
        assertEquals("3", stored.get("meetingType").asString)
        assertTrue(submit.isFinishing)
    }
}

/*
 * Checks actions on documents while signed in with the document home open: finishing a task with a
 * common opinion, adding and deleting common opinions, returning the remark text and switching
 * document notices off. Screens are started through activity starters or the router and picked up
 * with Program.awaitNext. Checks read both the views and the backend's store, polling with
 * waitUntil because requests finish asynchronously. Each test gets a fresh backend from setUp, and
 * tearDown stops it.
 */
package cn.meldeno.sigap.document

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import backend.array
import backend.int
import backend.str
import cn.meldeno.sigap.module.account.login.LoginActivity
import cn.meldeno.sigap.module.document.R
import cn.meldeno.sigap.module.document.data.DocDetail
import cn.meldeno.sigap.module.document.detail.action.DocProcessActivity
import cn.meldeno.sigap.module.document.detail.action.edit.EditActivity
import cn.meldeno.sigap.module.document.detail.action.edit.EditHomeActivity
import cn.meldeno.sigap.module.document.openRemark
import cn.meldeno.sigap.module.document.outbound.detail.DocRemarkActivity
import cn.meldeno.sigap.module.document.setting.DocumentSettingActivity
import cn.meldeno.sigap.router.Router
import cn.meldeno.sigap.testing.Program
import cn.meldeno.sigap.ui.titlebar.TitleBar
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

/** Acting on documents: agreeing with a comment, common opinions, remarks and the settings. */
@RunWith(RobolectricTestRunner::class)
class DocumentActionsTest {

    private lateinit var home: Activity

    @Before
    fun setUp() {
        Program.startBackend()
        Program.signIn(Program.launch(LoginActivity::class.java), "zhangwei", "Passw0rd!")
        Router.openDocumentHome()
        home = Program.awaitNext()
    }

    @After
    fun tearDown() {
        Program.stopBackend()
    }

    /**
     * A getter, so each read takes the store of the server that is running now; the !! fails the
     * test when no server is running.
     */
    private val store get() = Program.server!!.store

    private fun tapText(activity: Activity, text: String) {
        // Waits for the exact text first, since lists load after the screen opens; the click goes
        // to the TextView itself, not to its row.
        Program.waitUntil(what = "\"$text\"") { Program.texts(activity).contains(text) }
        Program.findView(activity.window.decorView, TextView::class.java) { it.text.toString() == text }!!.performClick()
        Program.idle()
    }

    /** zhangwei's task on the draft that waits for him. */
    private fun draftTask() = DocDetail(id = "5200000000000000001", taskId = "t-1", nodeId = "n-1", submitEnabled = true)

    @Test
    fun agreeingWithACommonOpinionCompletesTheTaskOnce() {
        DocProcessActivity.startSuccess(home, draftTask(), null, "doc_home", "")
        val agree = Program.awaitNext()
        assertTrue(agree is DocProcessActivity)
        // Tapping a common opinion copies its text into the input, as the next line checks.
        tapText(agree, "同意")
        assertEquals("同意", agree.findViewById<EditText>(R.id.edtInput).text.toString())
        // The title bar's right view submits the opinion.
        agree.findViewById<TitleBar>(R.id.title_bar).rightView!!.performClick()
        // Completion shows in the store as stage finish; the record then holds the comment as its
        // first history entry and has no handlers left.
        Program.waitUntil(what = "the task completed") { store.byId("outbounds", "5200000000000000001")!!.str("stage") == "finish" }
        val draft = store.byId("outbounds", "5200000000000000001")!!
        assertEquals("同意", draft.array("history")[0].asJsonObject.str("comment"))
        assertEquals(0, draft.array("handlers").size())

        // The same task again: the server refuses and the screen stays for another try.
        DocProcessActivity.startSuccess(home, draftTask(), null, "doc_home", "")
        // Screens the finished task opened come first.
        val again = generateSequence { Program.awaitNext() }.first { it is DocProcessActivity }
        again.findViewById<EditText>(R.id.edtInput).setText("再次同意")
        again.findViewById<TitleBar>(R.id.title_bar).rightView!!.performClick()
        // The second submit for the same task gets a refusal toast; the screen stays open and the
        // store still has exactly one history entry.
        Program.waitUntil(what = "the refusal") { ShadowToast.getTextOfLatestToast() == "该任务已处理" }
        assertFalse(again.isFinishing)
        assertEquals(1, store.byId("outbounds", "5200000000000000001")!!.array("history").size())
    }

    @Test
    fun commonOpinionsAreAddedAndRemoved() {
        DocProcessActivity.startSuccess(home, draftTask(), null, "doc_home", "")
        val agree = Program.awaitNext()
        // The common opinions load after the screen opens, so the test waits for one before
        // opening the editor.
        Program.waitUntil(what = "the opinions") { Program.texts(agree).contains("请按程序办理") }
        agree.findViewById<View>(R.id.ll_edit_default).performClick()
        val options = Program.awaitNext()
        assertTrue(options is EditHomeActivity)

        // On the opinions list the title bar's right view opens the screen that adds one.
        options.findViewById<TitleBar>(R.id.titleBar).rightView!!.performClick()
        val add = Program.awaitNext()
        assertTrue(add is EditActivity)
        add.findViewById<EditText>(R.id.etOption).setText("尽快办理")
        add.findViewById<TitleBar>(R.id.titleBar).rightView!!.performClick()
        Program.waitUntil(what = "the new opinion") { store.find("opinions") { it.str("opinion") == "尽快办理" } != null }
        // The new opinion is stored with type "1".
        assertEquals("1", store.find("opinions") { it.str("opinion") == "尽快办理" }!!.str("type"))

        // The delete control sits beside the text under the same parent, so that parent is taken
        // as the row.
        val row = Program.findView(options.window.decorView, TextView::class.java) { it.text.toString() == "请按程序办理" }!!.parent as View
        row.findViewById<View>(R.id.tvDelete).performClick()
        // The row goes from the screen before the store is checked, so the deletion has reached
        // the backend by then.
        Program.waitUntil(what = "the row removed") { !Program.texts(options).contains("请按程序办理") }
        assertTrue(store.find("opinions") { it.str("opinion") == "请按程序办理" } == null)
    }

    @Test
    fun remarkReturnsItsText() {
        Router.openRemark(home, 1004, "", DocRemarkActivity.MODE_REJECT, "5100000000000000006")
        val remark = Program.awaitNext()
        assertTrue(remark is DocRemarkActivity)
        remark.findViewById<EditText>(R.id.etRemarkInput).setText("来文不属于本单位")
        remark.findViewById<TitleBar>(R.id.titleBar).rightView!!.performClick()
        // The checks follow the click with no waiting, so the remark screen must set its result
        // inside the click, without a request.
        assertEquals(Activity.RESULT_OK, shadowOf(remark).resultCode)
        assertEquals("来文不属于本单位", shadowOf(remark).resultIntent.getStringExtra("result"))
    }

    @Test
    fun documentNoticesAreSwitchedOff() {
        Router.openDocumentSetting()
        val setting = Program.awaitNext()
        assertTrue(setting is DocumentSettingActivity)
        val switch = setting.findViewById<SwitchCompat>(R.id.switchNotice)
        // Waits until the loaded setting shows the switch on; the click then turns it off and is
        // saved as status 0 on the document notice entry.
        Program.waitUntil(what = "the setting") { switch.isChecked }
        switch.performClick()
        Program.waitUntil(what = "the saved setting") {
            store.find("userNotices") { it.str("type") == "document" }?.int("status") == 0
        }
        assertFalse(switch.isChecked)
    }
}

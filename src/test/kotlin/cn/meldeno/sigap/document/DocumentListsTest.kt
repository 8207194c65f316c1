package cn.meldeno.sigap.document

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import cn.meldeno.sigap.module.account.login.LoginActivity
import cn.meldeno.sigap.module.document.DocumentHomeActivity
import cn.meldeno.sigap.module.document.R
import cn.meldeno.sigap.module.document.incoming.DocumentInComingActivity
import cn.meldeno.sigap.module.document.nizhi.DocumentNiZhiActivity
import cn.meldeno.sigap.router.Router
import cn.meldeno.sigap.testing.Program
import com.gyf.immersionbar.BarParams
import com.gyf.immersionbar.ImmersionBar
import com.gyf.immersionbar.OnKeyboardListener
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The documents home and the lists it opens, for zhangwei with the shipped document data. */
@RunWith(RobolectricTestRunner::class)
class DocumentListsTest {

    @Before
    fun setUp() {
        Program.startBackend()
        Program.signIn(Program.launch(LoginActivity::class.java), "zhangwei", "Passw0rd!")
    }

    @After
    fun tearDown() {
        Program.stopBackend()
    }

    private fun openHome(): Activity {
        Router.openDocumentHome()
        return Program.awaitNext()
    }

    private fun waitForText(activity: Activity, text: String) =
        Program.waitUntil(what = "\"$text\"") { Program.texts(activity).contains(text) }

    /** Tells [activity] that the soft keyboard opened, as ImmersionBar's keyboard watch does. */
    private fun keyboardOpens(activity: Activity) {
        val params = ImmersionBar.with(activity).barParams
        val listener = BarParams::class.java.getDeclaredField("onKeyboardListener").run {
            isAccessible = true
            get(params) as OnKeyboardListener
        }
        listener.onKeyboardChange(true, 600)
        Program.idle()
    }

    @Test
    fun homeShowsTheOpenDocumentsOfEachPart() {
        val home = openHome()
        assertTrue(home is DocumentHomeActivity)
        // Two incoming documents to handle plus one of the department to sign in; one dispatch to
        // send in the organisation; one draft waiting for zhangwei.
        Program.waitUntil(what = "the counts") { home.findViewById<TextView>(R.id.tvIncomingCount).text.isNotEmpty() }
        assertEquals("3", home.findViewById<TextView>(R.id.tvIncomingCount).text.toString())
        assertEquals("1", home.findViewById<TextView>(R.id.tvOutboundCount).text.toString())
        assertEquals("1", home.findViewById<TextView>(R.id.tvNizhiCount).text.toString())
    }

    @Test
    fun incomingToDoListAndKeywordSearch() {
        val home = openHome()
        home.findViewById<View>(R.id.layoutIncoming).performClick()
        val incoming = Program.awaitNext()
        assertTrue(incoming is DocumentInComingActivity)
        waitForText(incoming, "关于做好年度预算编制工作的通知")
        assertTrue(Program.texts(incoming).contains("关于开展安全生产检查的通知"))
        // lina's document is not in zhangwei's list.
        assertFalse(Program.texts(incoming).contains("关于调整办公用房的函"))

        incoming.findViewById<EditText>(R.id.edtInput).setText("安全")
        incoming.findViewById<View>(R.id.tvSearch).performClick()
        Program.waitUntil(what = "the search result") {
            !Program.texts(incoming).contains("关于做好年度预算编制工作的通知")
        }
        waitForText(incoming, "关于开展安全生产检查的通知")

        // With the keyboard open again the search button shows; clearing the field then drops the
        // keyword and the whole list comes back.
        keyboardOpens(incoming)
        assertEquals(View.VISIBLE, incoming.findViewById<View>(R.id.tvSearch).visibility)
        incoming.findViewById<View>(R.id.ivClean).performClick()
        waitForText(incoming, "关于做好年度预算编制工作的通知")
    }

    @Test
    fun draftsListTheDraftsToHandle() {
        val home = openHome()
        home.findViewById<View>(R.id.layoutNizhi).performClick()
        val nizhi = Program.awaitNext()
        assertTrue(nizhi is DocumentNiZhiActivity)
        waitForText(nizhi, "关于申请专项经费的请示")
        assertFalse(Program.texts(nizhi).contains("关于成立工作专班的报告"))
    }
}

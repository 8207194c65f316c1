/*
 * Checks the screens reached from a dispatch's distributed objects: one unit's full log list, the
 * statistics page and the written form. setUp starts a fresh backend and signs in, and each test
 * opens the same dispatch on its distributed objects tab. The statistics and written pages are web
 * pages, so call invokes their JavaScript bridge directly and parses the answer the bridge
 * evaluates back into the WebView. tearDown stops the backend after each test.
 */
package cn.meldeno.sigap.document

import android.app.Activity
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.meldeno.sigap.module.account.login.LoginActivity
import cn.meldeno.sigap.module.document.R
import cn.meldeno.sigap.module.document.di.DocumentComponentHolder
import cn.meldeno.sigap.module.document.openDispatchDetail
import cn.meldeno.sigap.module.document.openWritten
import cn.meldeno.sigap.module.document.outbound.log.DocOutBoundDistributedLogActivity
import cn.meldeno.sigap.module.document.outbound.statistical.DocumentStatisticalActivity
import cn.meldeno.sigap.module.document.outbound.written.DocumentWrittenActivity
import cn.meldeno.sigap.router.Router
import cn.meldeno.sigap.testing.Program
import com.quick.jsbridge.view.HybridFragment
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The screens a dispatch's distributed objects lead to: a unit's logs, the statistics, the written form. */
@RunWith(RobolectricTestRunner::class)
class DocumentDispatchScreensTest {

    @Before
    fun setUp() {
        Program.startBackend()
        Program.signIn(Program.launch(LoginActivity::class.java), "zhangwei", "Passw0rd!")
    }

    @After
    fun tearDown() {
        Program.stopBackend()
    }

    /**
     * Searches under root, which can be a single list; it climbs to the first ancestor with a
     * click listener and fails with the !! when none has one.
     */
    private fun tapText(activity: Activity, text: String, root: View = activity.window.decorView) {
        Program.waitUntil(what = "\"$text\"") { Program.texts(root).contains(text) }
        var view: View? = Program.findView(root, TextView::class.java) { it.text.toString() == text }
        while (view != null && !view.hasOnClickListeners()) view = view.parent as? View
        view!!.performClick()
        Program.idle()
    }

    /** The dispatched document's distributed objects page. */
    private fun openDistributed(): Activity {
        // Opens the dispatch with state argument 2, then its distributed objects tab, and waits
        // for the units to load.
        Router.openDispatchDetail("5300000000000000002", 2)
        val detail = Program.awaitNext()
        tapText(detail, "分发对象")
        Program.waitUntil(what = "the units") { Program.texts(detail).contains("示例市财政局") }
        return detail
    }

    private fun call(page: Activity, provider: String, method: String): JSONObject {
        Program.waitUntil(what = "the page") { Program.findView(page.window.decorView, WebView::class.java) != null }
        val web = Program.findView(page.window.decorView, WebView::class.java)!!
        // The script evaluated last before the call, so a new answer can be told apart from it.
        val before = shadowOf(web).lastEvaluatedJavascript
        (shadowOf(web).getJavascriptInterface("HybridBridge") as HybridFragment.JsBridge).callNative(provider, method, "{}", "cb1")
        Program.waitUntil(what = "the bridge's answer") { shadowOf(web).lastEvaluatedJavascript != before }
        // The answer is taken from the last evaluated script: for f("cb1", {"a":1}) it cuts to
        // {"a":1}) after "cb1", and drops the final parenthesis, leaving {"a":1}.
        return JSONObject(shadowOf(web).lastEvaluatedJavascript.substringAfter("\"cb1\", ").removeSuffix(")"))
    }

    @Test
    fun allTheLogsOfAUnitAreOpenedFromItsLatestOnes() {
        val detail = openDistributed()
        val units = detail.findViewById<RecyclerView>(R.id.document_recycle_distributed)
        tapText(detail, "示例市财政局", units)
        // Its three latest logs show under it, then the entry to all of them.
        Program.waitUntil(what = "the unit's logs") { units.adapter!!.itemCount == 6 }
        // Scrolls so the row at position 4 is laid out and its text can be found.
        units.scrollToPosition(4)
        tapText(detail, "所有操作记录", units)
        val logs = Program.awaitNext()
        assertTrue(logs is DocOutBoundDistributedLogActivity)
        Program.waitUntil(what = "the logs") { Program.texts(logs).contains("已分发") }
        assertTrue(Program.texts(logs).containsAll(listOf("示例市财政局", "李娜", "已签收", "已阅读", "已接收")))
    }

    @Test
    fun theStatisticsPageReadsTheUnitsOfTheDispatch() {
        val detail = openDistributed()
        detail.findViewById<View>(R.id.document_tv_statistical).performClick()
        Program.idle()
        val page = Program.awaitNext()
        assertTrue(page is DocumentStatisticalActivity)
        // dispatchObjects comes as a JSON string inside the answer and is parsed again as an
        // array.
        val units = JSONArray(call(page, "document", "dataStatistics").getString("dispatchObjects"))
        assertEquals(listOf("示例市财政局", "示例市教育局"), (0 until units.length()).map { units.getJSONObject(it).getString("depName") })
    }

    @Test
    fun theWrittenFormReadsTheDispatch() {
        val home = openDistributed()
        // blockingFirst holds the test thread until the repository emits the detail, which is then
        // passed to the written page.
        val doc = DocumentComponentHolder.documentComponent.documentRepo().docOutBoundDetail("5300000000000000002").blockingFirst()
        Router.openWritten(home, 1, doc)
        val page = Program.awaitNext()
        assertTrue(page is DocumentWrittenActivity)
        assertEquals("示政发〔2026〕02号", call(page, "document", "detail").getString("issuedNumberOfDocument"))
    }
}

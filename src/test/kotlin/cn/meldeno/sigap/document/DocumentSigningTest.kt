/*
 * Drives the incoming document's paper page under Robolectric against a backend started for each
 * test. Each test signs in, opens the page and calls the page's native bridge directly, reading
 * the answer back from the script the bridge evaluates on the WebView. Signing, skipping to a
 * comment and agreeing run through a chain of activities. Each result is handed back by hand with
 * receiveResult, from the innermost activity outward, before the backend's stored record is
 * checked. The last test opens a draft's attached file in the app named by WpsHelper.WPS_PACKAGE
 * after its hint dialog.
 */
package cn.meldeno.sigap.document

import android.content.Intent
import android.app.Activity
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import backend.str
import cn.meldeno.sigap.module.account.login.LoginActivity
import cn.meldeno.sigap.module.document.R
import cn.meldeno.sigap.module.document.detail.action.DocProcessActivity
import cn.meldeno.sigap.module.document.openIncomingDetail
import cn.meldeno.sigap.module.document.signing.DocSigningActivity
import cn.meldeno.sigap.module.document.signing.DocSigningView
import cn.meldeno.sigap.router.Router
import cn.meldeno.sigap.testing.Program
import com.quick.jsbridge.view.HybridFragment
import org.json.JSONObject
import android.content.pm.PackageInfo
import android.widget.TextView
import cn.meldeno.sigap.module.document.data.DocItem
import cn.meldeno.sigap.module.document.nkto.WpsHelper
import cn.meldeno.sigap.module.document.openDocumentDetail
import cn.meldeno.sigap.module.document.widget.WpsHintDialog
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.io.File
import android.widget.EditText
import cn.meldeno.sigap.ui.titlebar.TitleBar
import com.google.gson.JsonObject
import androidx.viewpager.widget.ViewPager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The paper page of a document: what it reads through the document bridge, and signing it by hand. */
@RunWith(RobolectricTestRunner::class)
class DocumentSigningTest {

    @Before
    fun setUp() {
        // The backend is started before the login screen launches, and every test then runs as the
        // signed-in user.
        Program.startBackend()
        Program.signIn(Program.launch(LoginActivity::class.java), "zhangwei", "Passw0rd!")
    }

    @After
    fun tearDown() {
        // JUnit runs this after every test, whether or not it passed, so the backend started in
        // setUp is always stopped.
        Program.stopBackend()
    }

    /**
     * A getter, so each use reads the store of the backend now running; the !! fails if none has
     * been started.
     */
    private val store get() = Program.server!!.store

    /** The incoming document zhangwei handles, on its paper page. */
    private fun openPaper(): Pair<Activity, WebView> {
        Router.openIncomingDetail("5100000000000000001", 1)
        val detail = Program.awaitNext()
        // The WebView is awaited separately because the detail activity can be up before its paper
        // page is attached.
        Program.waitUntil(what = "the paper page") { Program.findView(detail.window.decorView, WebView::class.java) != null }
        return detail to Program.findView(detail.window.decorView, WebView::class.java)!!
    }

    /** The page calls [provider].[method] as its script would; returns the answer it gets. */
    private fun call(web: WebView, provider: String, method: String, params: String): JSONObject {
        // The bridge object is the one the WebView registered under the script name HybridBridge;
        // calling callNative on it directly makes the same call the page would.
        val bridge = shadowOf(web).getJavascriptInterface("HybridBridge") as HybridFragment.JsBridge
        // The last evaluated script is remembered so the wait below ends only when a new script,
        // the answer, has been evaluated; a call that evaluates no script times out there.
        val before = shadowOf(web).lastEvaluatedJavascript
        bridge.callNative(provider, method, params, "cb1")
        Program.waitUntil(what = "the bridge's answer") { shadowOf(web).lastEvaluatedJavascript != before }
        // The answer is the text after the callback id and its comma, minus the closing
        // parenthesis: a script ending in ("cb1", {"code":1}) yields {"code":1}.
        return JSONObject(shadowOf(web).lastEvaluatedJavascript.substringAfter("\"cb1\", ").removeSuffix(")"))
    }

    @Test
    fun thePaperPageReadsTheDocumentAndStartsSigning() {
        val (_, web) = openPaper()
        // The title, and the document number inside the raw JSON, come from the backend's stored
        // record.
        val detail = call(web, "document", "detail", "{}")
        assertEquals("关于做好年度预算编制工作的通知", detail.getString("documentTitle"))
        assertTrue(detail.getString("originalJsonData").contains("示政办〔2026〕01号"))
        // Signing is reported as not enabled, yet startSign below still opens the signing screen.
        assertFalse(call(web, "document", "isSignEnabled", "{}").getBoolean("isSignEnabled"))

        // The width and height passed to startSign reach the signing activity as intent extras,
        // and the bridge answers with code 1.
        assertEquals(1, call(web, "document", "startSign", """{"width": 800, "height": 600}""").getInt("code"))
        val signing = Program.awaitNext()
        assertTrue(signing is DocSigningActivity)
        assertEquals(800, signing.intent.getIntExtra("width", 0))
    }

    @Test
    fun aHandwrittenSignatureIsUploadedAndAgreesToTheDocument() {
        val (detail, web) = openPaper()
        call(web, "document", "startSign", "{}")
        val signing = Program.awaitNext()
        val pad = Program.findView(signing.window.decorView, DocSigningView::class.java)!!
        // Before any stroke the preview button is disabled.
        assertFalse(signing.findViewById<View>(R.id.document_btn_doc_signing_preview).isEnabled)

        // A finger writes once the hand button allows it.
        signing.findViewById<View>(R.id.document_iv_doc_signing_hand).performClick()
        Program.idle()
        // One stroke at y 20 from x 10 through 60 to 90; all three events share one timestamp and
        // go straight to the pad.
        val time = SystemClock.uptimeMillis()
        for ((action, x) in listOf(MotionEvent.ACTION_DOWN to 10f, MotionEvent.ACTION_MOVE to 60f, MotionEvent.ACTION_UP to 90f)) {
            pad.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, 20f, 0))
        }
        signing.findViewById<View>(R.id.document_btn_doc_signing_preview).performClick()
        Program.waitUntil(what = "the signing closed") { signing.isFinishing }

        // Robolectric does not route results between activities, so the detail receives the
        // signing screen's result here. The request intent is popped from the detail's
        // started-for-result queue, falling back to the signing intent if that queue is empty.
        shadowOf(detail).receiveResult(shadowOf(detail).nextStartedActivityForResult?.intent ?: signing.intent,
            shadowOf(signing).resultCode, shadowOf(signing).resultIntent)
        assertTrue(Program.awaitNext() is DocProcessActivity)
        Program.waitUntil(what = "the document agreed") { store.byId("receivings", "5100000000000000001")!!.str("stage") == "finish" }
        // The last history step is the user's agreement; its link names the uploaded signature by
        // the file id after the files prefix, and that file's name ends in .png.
        val step = store.byId("receivings", "5100000000000000001")!!.get("history").asJsonArray.last().asJsonObject
        assertEquals("1000000000000000001", step.str("userId"))
        val fileId = step.str("link").substringAfter("https://office.example/files/")
        assertTrue(store.byId("files", fileId)!!.str("name").endsWith(".png"))
    }

    @Test
    fun aCommentGivenInsteadOfSigningAgreesToTheDocument() {
        // zhangwei agreed to it once before; that comment is offered again.
        store.byId("receivings", "5100000000000000001")!!.get("history").asJsonArray.add(JsonObject().apply {
            addProperty("userId", "1000000000000000001")
            addProperty("flag", "ok")
            addProperty("comment", "拟同意")
        })
        // The history step is added before the page opens, so the agree screen has it to offer.
        val (detail, web) = openPaper()
        call(web, "document", "startSign", "{}")
        val signing = Program.awaitNext()
        // Skipping opens the agree screen from the signing screen instead of uploading a
        // signature.
        signing.findViewById<View>(R.id.document_btn_doc_signing_skip).performClick()
        Program.idle()
        val agree = Program.awaitNext()
        assertTrue(agree is DocProcessActivity)
        Program.waitUntil(what = "the earlier comment") { agree.findViewById<EditText>(R.id.edtInput).text.toString() == "拟同意" }
        // The offered comment is replaced before the title bar's right button hands it back.
        agree.findViewById<EditText>(R.id.edtInput).setText("同意，请按期办理")
        agree.findViewById<TitleBar>(R.id.title_bar).rightView!!.performClick()
        Program.waitUntil(what = "the comment handed back") { agree.isFinishing }

        // Results go back from the innermost screen outward: agree to signing, which then
        // finishes, and only then signing to detail.
        shadowOf(signing).receiveResult(shadowOf(signing).nextStartedActivityForResult?.intent ?: agree.intent,
            shadowOf(agree).resultCode, shadowOf(agree).resultIntent)
        Program.waitUntil(what = "the signing closed") { signing.isFinishing }
        shadowOf(detail).receiveResult(shadowOf(detail).nextStartedActivityForResult?.intent ?: signing.intent,
            shadowOf(signing).resultCode, shadowOf(signing).resultIntent)
        assertTrue(Program.awaitNext() is DocProcessActivity)
        Program.waitUntil(what = "the document agreed") { store.byId("receivings", "5100000000000000001")!!.str("stage") == "finish" }
        val step = store.byId("receivings", "5100000000000000001")!!.get("history").asJsonArray.last().asJsonObject
        // The stored step carries the edited comment, not the one offered.
        assertEquals("同意，请按期办理", step.str("comment"))
    }

    @Test
    @Config(qualifiers = "sw600dp")
    fun aDraftsFileIsEditedInWpsAfterTheHint() {
        // Registering the package makes the package manager report the app as installed; sw600dp
        // gives this test a tablet-sized screen configuration.
        shadowOf(Program.app.packageManager).installPackage(PackageInfo().apply { packageName = WpsHelper.WPS_PACKAGE })
        Router.openDocumentDetail(DocItem(id = "5200000000000000001"), 1)
        val detail = Program.awaitNext()
        // Its pages come once the draft is loaded.
        Program.waitUntil(what = "the draft") { detail.findViewById<ViewPager>(R.id.vpContent).adapter != null }
        Program.findView(detail.window.decorView, TextView::class.java) { it.text.toString() == "公文详情" }!!.performClick()
        Program.waitUntil(what = "its file") { Program.texts(detail).contains("请示正文.docx") }
        var row: View? = Program.findView(detail.window.decorView, TextView::class.java) { it.text.toString() == "请示正文.docx" }
        // The file's text view may have no click listener itself, so the walk climbs to the
        // nearest ancestor that has one; if none does, row ends null and the !! fails.
        while (row != null && !row.hasOnClickListeners()) row = row.parent as? View
        row!!.performClick()

        // The tap first shows the hint dialog, and only its OK button goes on to start the app.
        val hint = ShadowDialog.getLatestDialog()
        assertTrue(hint is WpsHintDialog)
        hint.findViewById<View>(R.id.tvOk).performClick()
        // The queue of started activities also holds the detail's own start: WPS's is looked for.
        var started: Intent? = null
        Program.waitUntil(what = "WPS opened") {
            // generateSequence pops started intents until the queue is empty; the first one with
            // an explicit package is kept in started.
            generateSequence { shadowOf(detail).nextStartedActivityForResult?.intent }
                .firstOrNull { it.`package` != null }?.also { started = it } != null
        }
        val wps = started!!
        assertEquals(WpsHelper.WPS_PACKAGE, wps.`package`)
        // The intent's data is a local file path whose text must equal the draft body.
        assertEquals("关于申请专项经费的请示（正文）", File(wps.data!!.path!!).readText())
    }
}

package cn.meldeno.sigap.document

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
        Program.startBackend()
        Program.signIn(Program.launch(LoginActivity::class.java), "zhangwei", "Passw0rd!")
    }

    @After
    fun tearDown() {
        Program.stopBackend()
    }

    private val store get() = Program.server!!.store

    /** The incoming document zhangwei handles, on its paper page. */
    private fun openPaper(): Pair<Activity, WebView> {
        Router.openIncomingDetail("5100000000000000001", 1)
        val detail = Program.awaitNext()
        Program.waitUntil(what = "the paper page") { Program.findView(detail.window.decorView, WebView::class.java) != null }
        return detail to Program.findView(detail.window.decorView, WebView::class.java)!!
    }

    /** The page calls [provider].[method] as its script would; returns the answer it gets. */
    private fun call(web: WebView, provider: String, method: String, params: String): JSONObject {
        val bridge = shadowOf(web).getJavascriptInterface("HybridBridge") as HybridFragment.JsBridge
        val before = shadowOf(web).lastEvaluatedJavascript
        bridge.callNative(provider, method, params, "cb1")
        Program.waitUntil(what = "the bridge's answer") { shadowOf(web).lastEvaluatedJavascript != before }
        return JSONObject(shadowOf(web).lastEvaluatedJavascript.substringAfter("\"cb1\", ").removeSuffix(")"))
    }

    @Test
    fun thePaperPageReadsTheDocumentAndStartsSigning() {
        val (_, web) = openPaper()
        val detail = call(web, "document", "detail", "{}")
        assertEquals("关于做好年度预算编制工作的通知", detail.getString("documentTitle"))
        assertTrue(detail.getString("originalJsonData").contains("示政办〔2026〕01号"))
        assertFalse(call(web, "document", "isSignEnabled", "{}").getBoolean("isSignEnabled"))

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
        assertFalse(signing.findViewById<View>(R.id.document_btn_doc_signing_preview).isEnabled)

        // A finger writes once the hand button allows it.
        signing.findViewById<View>(R.id.document_iv_doc_signing_hand).performClick()
        Program.idle()
        val time = SystemClock.uptimeMillis()
        for ((action, x) in listOf(MotionEvent.ACTION_DOWN to 10f, MotionEvent.ACTION_MOVE to 60f, MotionEvent.ACTION_UP to 90f)) {
            pad.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, 20f, 0))
        }
        signing.findViewById<View>(R.id.document_btn_doc_signing_preview).performClick()
        Program.waitUntil(what = "the signing closed") { signing.isFinishing }

        shadowOf(detail).receiveResult(shadowOf(detail).nextStartedActivityForResult?.intent ?: signing.intent,
            shadowOf(signing).resultCode, shadowOf(signing).resultIntent)
        assertTrue(Program.awaitNext() is DocProcessActivity)
        Program.waitUntil(what = "the document agreed") { store.byId("receivings", "5100000000000000001")!!.str("stage") == "finish" }
        val step = store.byId("receivings", "5100000000000000001")!!.get("history").asJsonArray.last().asJsonObject
        assertEquals("1000000000000000001", step.str("userId"))
        val fileId = step.str("link").substringAfter("https://office.example/files/")
        assertTrue(store.byId("files", fileId)!!.str("name").endsWith(".png"))
    }
}

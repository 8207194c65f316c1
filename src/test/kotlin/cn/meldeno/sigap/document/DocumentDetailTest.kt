/*
 * Checks the detail screens of documents, opened from their lists or directly through the router,
 * and what their actions change in the backend's store. setUp starts a fresh backend, signs in
 * with a test account and opens the document home, and tearDown stops the backend. The helpers
 * wait for an exact text and then tap it or the nearest ancestor with a click listener, idling the
 * looper afterwards so the next screen or request gets started. Most checks poll waitUntil on
 * texts, toasts or store records, because loading and saving run asynchronously.
 */
package cn.meldeno.sigap.document

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import backend.str
import cn.meldeno.sigap.module.account.login.LoginActivity
import cn.meldeno.sigap.module.document.R
import cn.meldeno.sigap.module.document.incoming.detail.DocInComingDetailActivity
import cn.meldeno.sigap.module.document.openIncomingDetail
import cn.meldeno.sigap.module.document.nizhi.detail.DocNiZhiDetailActivity
import cn.meldeno.sigap.core.WebSelectUserManager
import org.json.JSONArray
import cn.meldeno.sigap.ui.extensions.CLICK_THROTTLE_MILLIS
import cn.meldeno.sigap.ui.titlebar.TitleBar
import android.widget.EditText
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import cn.meldeno.sigap.module.document.openDispatchDetail
import cn.meldeno.sigap.module.document.outbound.detail.DocOutBoundDetailActivity
import cn.meldeno.sigap.router.Router
import cn.meldeno.sigap.testing.Program
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The detail screens of documents, reached from their lists, and what they change. */
@RunWith(RobolectricTestRunner::class)
class DocumentDetailTest {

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
     * A getter, so each read takes the store of the server running now; the !! fails when no
     * server is running.
     */
    private val store get() = Program.server!!.store

    /**
     * Exact match against the whole text of a view, not a substring.
     */
    private fun waitForText(activity: Activity, text: String) =
        Program.waitUntil(what = "\"$text\"") { Program.texts(activity).contains(text) }

    /** Taps the list row that shows [text]. */
    private fun tapRow(activity: Activity, text: String) {
        waitForText(activity, text)
        var view: View? = Program.findView(activity.window.decorView, TextView::class.java) { it.text.toString() == text }
        // Climbs to the first ancestor with a click listener, because list rows take the click and
        // not their labels; the !! below fails when no ancestor has one.
        while (view != null && !view.hasOnClickListeners()) view = view.parent as? View
        view!!.performClick()
        Program.idle()
    }

    @Test
    fun aDispatchToSendIsOpenedFromItsListAndDisused() {
        home.findViewById<View>(R.id.layoutOutbound).performClick()
        val outbounds = Program.awaitNext()
        // The to-dispatch list, on its tab.
        waitForText(outbounds, "待分发")
        // The tab label is tapped directly after it shows.
        Program.findView(outbounds.window.decorView, TextView::class.java) { it.text.toString() == "待分发" }!!.performClick()
        tapRow(outbounds, "关于印发年度重点工作任务的通知")
        val detail = Program.awaitNext()
        assertTrue(detail is DocOutBoundDetailActivity)
        waitForText(detail, "各区人民政府，市政府各部门")
        // Read once, after another text has shown, so both come from the same loaded detail.
        assertTrue(Program.texts(detail).contains("示政发〔2026〕01号"))

        // Disusing stores status "3" for the dispatch and closes the detail.
        detail.findViewById<View>(R.id.btnDisuse).performClick()
        Program.waitUntil(what = "the dispatch disused") { store.byId("dispatches", "5300000000000000001")!!.str("status") == "3" }
        Program.waitUntil(what = "the detail closed") { detail.isFinishing }
    }

    @Test
    fun aDisusedDispatchIsRecoveredToItsFormerState() {
        Router.openDispatchDetail("5300000000000000004", 3)
        val detail = Program.awaitNext()
        waitForText(detail, "关于废止部分文件的通知")
        // In this state the disuse button is hidden, and recovering stores status "2".
        assertEquals(View.GONE, detail.findViewById<View>(R.id.btnDisuse).visibility)
        detail.findViewById<View>(R.id.btnRecover).performClick()
        Program.waitUntil(what = "the dispatch recovered") { store.byId("dispatches", "5300000000000000004")!!.str("status") == "2" }
    }

    /** Taps the tab (or other text) [text] on [activity]. */
    private fun tapText(activity: Activity, text: String) {
        waitForText(activity, text)
        Program.findView(activity.window.decorView, TextView::class.java) { it.text.toString() == text }!!.performClick()
        Program.idle()
    }

    @Test
    fun anIncomingDocumentToHandleShowsItsDetailHistoryAndChain() {
        // The incoming list opens, and its row leads to the detail with its tabs.
        home.findViewById<View>(R.id.layoutIncoming).performClick()
        val incoming = Program.awaitNext()
        tapRow(incoming, "关于做好年度预算编制工作的通知")
        val detail = Program.awaitNext()
        assertTrue(detail is DocInComingDetailActivity)
        waitForText(detail, "收文处理签")
        tapText(detail, "公文详情")
        waitForText(detail, "示政办〔2026〕01号")
        tapText(detail, "办理历史")
        waitForText(detail, "请张伟办理")
        tapText(detail, "办理流程")
        waitForText(detail, "归档")
        assertTrue(Program.texts(detail).contains("办理中"))
    }

    /** Opens the unregistered document of zhangwei's department as a notice does (tab 0). */
    private fun openToSignIn(): Activity {
        Router.openIncomingDetail("5100000000000000006", 0)
        val detail = Program.awaitNext()
        waitForText(detail, "签收")
        return detail
    }

    @Test
    fun signingInAndReturningADocument() {
        val detail = openToSignIn()
        // Signing in stores claimStatus claim and shows the register and return actions.
        detail.findViewById<View>(R.id.tvActCheck).performClick()
        Program.waitUntil(what = "signed in") { ShadowToast.getTextOfLatestToast() == "签收成功" }
        assertEquals("claim", store.byId("receivings", "5100000000000000006")!!.str("claimStatus"))
        assertEquals(View.VISIBLE, detail.findViewById<View>(R.id.ll_claim_register_layout).visibility)

        // Return it, with the reason written on the remark screen.
        detail.findViewById<View>(R.id.tv_register_back).performClick()
        val remark = Program.awaitNext()
        remark.findViewById<EditText>(R.id.etRemarkInput).setText("非本单位业务")
        remark.findViewById<TitleBar>(R.id.titleBar).rightView!!.performClick()
        // Robolectric does not pass a result between activities by itself, so the remark's code
        // and intent are handed to the detail with receiveResult; the intent is the one the detail
        // started for result, or the remark's own when none is recorded.
        shadowOf(detail).receiveResult(shadowOf(detail).nextStartedActivityForResult?.intent ?: remark.intent,
            shadowOf(remark).resultCode, shadowOf(remark).resultIntent)
        // The return stores stage returned with the remark text as its note, and the detail then
        // closes.
        Program.waitUntil(what = "the document returned") { store.byId("receivings", "5100000000000000006")!!.str("stage") == "returned" }
        assertEquals("非本单位业务", store.byId("receivings", "5100000000000000006")!!.str("note"))
        Program.waitUntil(what = "the detail closed") { detail.isFinishing }
    }

    @Test
    fun aDocumentSignedInMeanwhileIsNotSignedInTwice() {
        val detail = openToSignIn()
        // Marking the record as claimed in the store behind the open screen makes the click meet
        // an already claimed document: a failure toast comes and the button stays visible.
        store.byId("receivings", "5100000000000000006")!!.addProperty("claimStatus", "claim")
        detail.findViewById<View>(R.id.tvActCheck).performClick()
        Program.waitUntil(what = "the refusal") { ShadowToast.getTextOfLatestToast() == "签收失败,请稍后重试" }
        assertEquals(View.VISIBLE, detail.findViewById<View>(R.id.tvActCheck).visibility)
    }

    @Test
    fun aDraftToHandleIsOpenedFromTheDraftsList() {
        home.findViewById<View>(R.id.layoutNizhi).performClick()
        val drafts = Program.awaitNext()
        tapRow(drafts, "关于申请专项经费的请示")
        val detail = Program.awaitNext()
        assertTrue(detail is DocNiZhiDetailActivity)
        // The tabs show at once; their pages come with the loaded detail.
        Program.waitUntil(what = "the detail's pages") { detail.findViewById<ViewGroup>(R.id.vpContent).childCount > 0 }
        tapText(detail, "公文详情")
        waitForText(detail, "关于申请专项经费的请示")
        waitForText(detail, "请示")
    }

    @Test
    fun thePeopleOfAnApprovalChainNodeAreChangedAndSaved() {
        Router.openIncomingDetail("5100000000000000001", 1)
        val detail = Program.awaitNext()
        tapText(detail, "办理流程")
        waitForText(detail, "归档")
        tapText(detail, "修改办理流程")
        // The people of 归档 after 张伟's node may change: 李娜 out, 王芳 in through the web picker.
        val lina = Program.findView(detail.window.decorView, TextView::class.java) { it.text.toString() == "李娜" && (it.parent as View).findViewById<TextView>(R.id.tvChainState).text == "待办理" }!!
        (lina.parent as View).findViewById<View>(R.id.tvChainAction).performClick()
        // Removing a pending person from the node is a local change; idling lets the list redraw
        // before the node is looked up.
        Program.idle()
        val node = Program.findView(detail.window.decorView, TextView::class.java) { it.text.toString() == "归档" }!!
        (node.parent as View).findViewById<View>(R.id.tvChainAction).performClick()
        // Tapping the node's action starts the web person picker.
        Program.idle()
        // The selection is handed to WebSelectUserManager as a JSON array of id and realName, the
        // form the picker page answers with.
        WebSelectUserManager.parseUserList(JSONArray("""[{"id": "1000000000000000003", "realName": "王芳"}]"""))
        waitForText(detail, "王芳")
        // The button takes one tap per throttle window, as a user's second tap would come later.
        Thread.sleep(CLICK_THROTTLE_MILLIS + 100)
        tapText(detail, "保存办理流程")
        Program.waitUntil(what = "the chain saved") { ShadowToast.getTextOfLatestToast() == "修改成功" }
        // Reads chain[0].nodes[2].assigneeList from the stored record as id and name pairs;
        // exactly one pair is expected, so the removed person is gone and only the added one is
        // saved.
        val people = store.byId("receivings", "5100000000000000001")!!.get("chain").asJsonArray[0].asJsonObject
            .get("nodes").asJsonArray[2].asJsonObject.get("assigneeList").asJsonArray.map { it.asJsonObject.str("id") to it.asJsonObject.str("name") }
        assertEquals(listOf("1000000000000000003" to "王芳"), people)
    }
}

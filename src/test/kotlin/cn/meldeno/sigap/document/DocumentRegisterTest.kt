/*
 * Checks registering a signed-in incoming document and drafting new ones: filling the form,
 * attaching the main text, then starting the process. setUp starts a fresh backend, signs in with
 * a test account and opens the document home, and tearDown stops the backend. The helpers find
 * form rows by their titles, pick options in the popup picker read from RegisterActivity by
 * reflection, and tap only after a fixed pause, because taps coming too close together are
 * throttled. Checks read texts, toasts and the backend's store, polling while requests are in
 * flight.
 */
package cn.meldeno.sigap.document

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.PopupWindow
import android.widget.TextView
import backend.array
import backend.obj
import backend.str
import cn.meldeno.sigap.module.account.login.LoginActivity
import cn.meldeno.sigap.module.document.R
import cn.meldeno.sigap.module.document.incoming.register.field.RegisterActivity
import cn.meldeno.sigap.module.document.incoming.register.process.ProcessSettingActivity
import cn.meldeno.sigap.module.document.openIncomingDetail
import cn.meldeno.sigap.router.Router
import cn.meldeno.sigap.testing.Program
import cn.meldeno.sigap.ui.scorllpicker.adapter.ScrollPickerAdapter
import cn.meldeno.sigap.ui.scorllpicker.view.ScrollPickerView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/** Registering an incoming document and drafting a new one: the form, then the process start. */
@RunWith(RobolectricTestRunner::class)
class DocumentRegisterTest {

    @Before
    fun setUp() {
        Program.startBackend()
        Program.signIn(Program.launch(LoginActivity::class.java), "zhangwei", "Passw0rd!")
        Router.openDocumentHome()
        Program.awaitNext()
    }

    @After
    fun tearDown() {
        Program.stopBackend()
    }

    private val store get() = Program.server!!.store

    private fun waitForText(activity: Activity, text: String) =
        Program.waitUntil(what = "\"$text\"") { Program.texts(activity).contains(text) }

    private fun waitForToast(text: String) =
        Program.waitUntil(what = "toast \"$text\"") { ShadowToast.getTextOfLatestToast() == text }

    /** Taps [view] once the throttle of its previous tap has passed. */
    private fun tap(view: View) {
        // A fixed pause in real time; it works only while the throttle window is shorter than 600
        // ms.
        Thread.sleep(600)
        view.performClick()
        Program.idle()
    }

    /** The form row whose title is [title]. */
    private fun row(register: Activity, title: String): View {
        waitForText(register, title)
        var view: View = Program.findView(register.window.decorView, TextView::class.java) { it.text.toString() == title }!!
        // Climbs to the view directly under the form's RecyclerView, which is the whole row; this
        // fails when the title is not inside that list.
        while (view.parent !is androidx.recyclerview.widget.RecyclerView) view = view.parent as View
        return view
    }

    /** Chooses the option [below] rows under the picker's current one in the select row [title]. */
    private fun choose(register: Activity, title: String, below: Int = 0) {
        tap(row(register, title))
        // The picker popup is a private field of RegisterActivity, so it is read by reflection
        // after the row tap opens it.
        val popup = RegisterActivity::class.java.getDeclaredField("popupWindow").run {
            isAccessible = true
            get(register) as PopupWindow
        }
        val picker = popup.contentView.findViewById<ScrollPickerView>(R.id.picker_view)
        // Scrolls below item heights: below = 1 moves one item down, while 0 keeps the current
        // option.
        picker.scrollBy(0, below * (picker.adapter as ScrollPickerAdapter<*>).itemHeight)
        Program.idle()
        tap(popup.contentView.findViewById(R.id.picker_confirm))
    }

    @Test
    fun aSignedInDocumentIsRegisteredWithItsFieldsAndMainText() {
        Router.openIncomingDetail("5100000000000000006", 0)
        val detail = Program.awaitNext()
        waitForText(detail, "签收")
        detail.findViewById<View>(R.id.tvActCheck).performClick()
        waitForToast("签收成功")
        // Registering is offered only after the sign-in has succeeded.
        tap(detail.findViewById(R.id.tv_register_do))
        val register = Program.awaitNext()
        assertTrue(register is RegisterActivity)
        waitForText(register, "收文登记模版")
        waitForText(register, "正文")
        // This template has no field with that title.
        assertFalse(Program.texts(register).contains("签发人"))

        // The title is required: the form stops at it.
        tap(register.findViewById(R.id.tvConfirm))
        waitForToast("标题不能为空")

        Program.findView(row(register, "标题"), EditText::class.java)!!.setText("关于召开全市工作会议的通知")
        choose(register, "紧急程度")

        // The main text: a PDF picked from the device, uploaded to the file server.
        shadowOf(Program.app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // Tapping the add icon of the main text row starts a file picker for result.
        tap(row(register, "正文").findViewById(R.id.ivUploadAdd))
        var pick: Intent? = null
        Program.waitUntil(what = "the file picker") {
            // Drains the started-for-result intents until one has an action, keeping that one as
            // the picker intent.
            generateSequence { shadowOf(register).nextStartedActivityForResult?.intent }.firstOrNull { it.action != null }?.also { pick = it } != null
        }
        assertEquals(Intent.ACTION_GET_CONTENT, pick!!.action)
        // A type the field does not take is refused before any upload.
        val text = File(Program.app.cacheDir, "会议通知.txt").apply { writeText("notice") }
        // A text file is refused with a toast, and no file of that name reaches the store.
        shadowOf(register).receiveResult(pick, Activity.RESULT_OK, Intent().setData(Uri.fromFile(text)))
        waitForToast("暂不支持该格式文件")
        assertTrue(store.list("files").none { it.str("name") == "会议通知.txt" })
        val file = File(Program.app.cacheDir, "会议通知.pdf").apply { writeText("%PDF-1.4 notice") }
        shadowOf(register).receiveResult(pick, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        waitForText(register, "会议通知.pdf")
        // Once a file is attached the add icon hides, so the row takes one main text.
        assertEquals(View.GONE, register.findViewById<View>(R.id.ivUploadAdd).visibility)

        tap(register.findViewById(R.id.tvConfirm))
        val process = Program.awaitNext()
        assertTrue(process is ProcessSettingActivity)
        waitForText(process, "李娜")
        tap(process.findViewById(R.id.tvConfirm))
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(WhichButton.POSITIVE).performClick()
        waitForToast("收文登记成功")

        val record = store.byId("receivings", "5100000000000000006")!!
        assertEquals("todo", record.str("stage"))
        assertEquals("1000000000000000002", record.array("handlers")[0].asString)
        val form = record.get("form").obj()
        assertEquals("关于召开全市工作会议的通知", form.str("title"))
        // The urgency row was confirmed without scrolling, so its current option is the one
        // stored.
        assertEquals("普通", form.str("urgency"))
        assertEquals("会议通知.pdf", form.get("mainBody").obj().str("name"))
        assertEquals("mainBody", form.get("mainBody").obj().str("type"))
        assertTrue(process.isFinishing)
    }

    @Test
    fun aNewDraftStartsItsProcessOnceItsRequiredNodeHasPeople() {
        // The new-draft screen is opened by its route URI instead of from the home.
        Router.routeUri(Program.app, "sz://page/document/startPrepare")
        val register = Program.awaitNext()
        waitForText(register, "新建公文拟制")
        // Only the enabled template is offered.
        waitForText(register, "发文拟制模版")
        Program.findView(row(register, "标题"), EditText::class.java)!!.setText("关于申请会议经费的请示")
        choose(register, "是否编号")
        tap(register.findViewById(R.id.tvConfirm))

        // Emptied after the drafter's node, the required review node stops the start.
        val first = Program.awaitNext()
        waitForText(first, "审核")
        // Removing the person from the node leaves the required review node empty.
        tap(first.findViewById(R.id.tvProcessDelete))
        tap(first.findViewById(R.id.tvConfirm))
        waitForToast("必选节点尚未选择办理人员，请添加人员后提交")
        // The refused start stores no draft with this title.
        assertTrue(store.filter("outbounds") { it.str("title") == "关于申请会议经费的请示" }.isEmpty())
        // Finishing the process screen returns to the form, which can be confirmed again.
        first.finish()

        tap(register.findViewById(R.id.tvConfirm))
        val process = Program.awaitNext()
        // A numbered draft gets the system assistant on its numbering node.
        waitForText(process, "系统助理")
        // A start that fails (the server unreachable) leaves the screen open; confirming again
        // once the server is back starts the process.
        val server = Program.server!!
        server.stop()
        // The toast count taken before the tap shows when a new toast, the failure, arrives.
        val toasts = ShadowToast.shownToastCount()
        tap(process.findViewById(R.id.tvConfirm))
        Program.waitUntil(what = "the failed start") { ShadowToast.shownToastCount() > toasts }
        assertFalse(process.isFinishing)
        // Restarts on the port taken from server.url, so the address the app calls still matches.
        server.start(java.net.URI(server.url).port)
        tap(process.findViewById(R.id.tvConfirm))
        waitForToast("新建公文拟制成功")

        val draft = store.filter("outbounds") { it.str("title") == "关于申请会议经费的请示" }.single()
        assertEquals("1000000000000000001", draft.str("creatorId"))
        assertEquals("1000000000000000002", draft.array("handlers")[0].asString)
        assertEquals("是", draft.get("form").obj().str("issuedNumberOfType"))
        // The numbering node is the first node of the chain's last entry, and its first assignee
        // is checked.
        val numbering = draft.array("chain").last().asJsonObject.array("nodes")[0].asJsonObject
        assertEquals("10001", numbering.array("assigneeList")[0].asJsonObject.str("id"))
    }

    @Test
    fun aNewUnnumberedDraftStartsWithItsNumberingNodeEmpty() {
        Router.routeUri(Program.app, "sz://page/document/startPrepare")
        val register = Program.awaitNext()
        waitForText(register, "发文拟制模版")
        Program.findView(row(register, "标题"), EditText::class.java)!!.setText("关于调整办公用房的请示")
        // below = 1 picks the option after the current one, stored as 否.
        choose(register, "是否编号", below = 1)
        tap(register.findViewById(R.id.tvConfirm))

        val process = Program.awaitNext()
        waitForText(process, "李娜")
        assertFalse(Program.texts(process).contains("系统助理"))
        tap(process.findViewById(R.id.tvConfirm))
        waitForToast("新建公文拟制成功")
        val draft = store.filter("outbounds") { it.str("title") == "关于调整办公用房的请示" }.single()
        assertEquals("否", draft.get("form").obj().str("issuedNumberOfType"))
    }
}

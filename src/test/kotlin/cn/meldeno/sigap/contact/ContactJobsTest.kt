/*
 * Exercises the address book's jobs end to end. Every test first starts the program as a
 * signed-out user meets it, agrees to the policy, and signs in, then starts the services and waits
 * for the IM connection that the card's actions need. Tests drive screens by tapping texts and
 * typing, then poll with shows or Program.waitUntil until the screen, or the backend store read
 * through records, holds the result. Some tests change the store mid-test, adding a department or
 * removing menus, to see the app pick up the change on its next sync or fetch. A tall screen
 * qualifier is used where a whole tree must be laid out at once.
 */
package cn.meldeno.sigap.contact

import android.app.Activity
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import cn.meldeno.sigap.module.account.login.LoginActivity
import cn.meldeno.sigap.core.data.CollectionPlayLoad
import cn.meldeno.sigap.module.contact.collection.CollectionActivity
import cn.meldeno.sigap.module.contact.collection.CollectionDetailActivity
import cn.meldeno.sigap.module.contact.di.UserComponentHolder
import cn.meldeno.sigap.module.contact.home.AddressBookTreeActivity
import cn.meldeno.sigap.module.contact.search.ContactSearchActivity
import cn.meldeno.sigap.module.contact.userdetail.AddContactActivity
import cn.meldeno.sigap.module.contact.userdetail.ContactPersonRemarkActivity
import cn.meldeno.sigap.module.contact.userdetail.ContactPersonalCardActivity
import cn.meldeno.sigap.module.home.HomeActivity
import cn.meldeno.sigap.router.Router
import cn.meldeno.sigap.router.Router.openContactCardWithValidation
import cn.meldeno.sigap.testing.Program
import cn.meldeno.sigap.ui.widget.HomeNavigationBar
import cn.wildfirechat.remote.ChatManager
import com.google.gson.JsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The address book's jobs, from the program's start and a sign-in as zhangwei. */
@RunWith(RobolectricTestRunner::class)
class ContactJobsTest {

    /**
     * The activity signIn ends on, set before each test; tests tap its navigation bar and pass it
     * as the context for starting screens.
     */
    private lateinit var home: Activity

    @Before
    fun setUp() {
        Program.startBackend()
        home = signIn("zhangwei", "Passw0rd!")
        // The card's IM actions need the connection that the program opens after the sign-in.
        Program.startServices()
        // The IM connection is taken as up once ChatManager reports a user id.
        Program.waitUntil(what = "the IM connected") { ChatManager.Instance().userId != null }
    }

    /** The program's start as a signed-out user meets it: launcher, home, login; then home. */
    private fun signIn(account: String, password: String): Activity {
        // After the policy is agreed, two seconds of main-looper time are idled so the start's
        // delayed steps run; the start passes through several screens, so awaitNext repeats until
        // the login screen appears.
        Program.start()
        Program.agreeToPolicy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        var screen = Program.awaitNext()
        while (screen !is LoginActivity) screen = Program.awaitNext()
        return Program.signIn(screen, account, password)
    }

    @After
    fun tearDown() {
        Program.stopBackend()
    }

    private fun root(activity: Activity): View = activity.window.decorView

    /**
     * Waits until every given text is a substring of some shown text; the failure message adds the
     * current texts and the latest toast to show what was on screen instead.
     */
    private fun shows(activity: Activity, vararg texts: String) =
        Program.waitUntil(what = "${texts.toList()} on ${activity.javaClass.simpleName} (${Program.texts(activity)}, toast ${ShadowToast.getTextOfLatestToast()})") {
            Program.texts(activity).let { shown -> texts.all { text -> shown.any { it.contains(text) } } }
        }

    /**
     * within narrows the search, for example to the navigation bar, so that a tab label is not
     * confused with the same text elsewhere. Throws with the shown texts when no exact match
     * exists; otherwise it clicks the nearest clickable ancestor and idles.
     */
    private fun tapText(activity: Activity, text: String, within: View = root(activity)) {
        val view = Program.findView(within, TextView::class.java) { it.text.toString() == text }
            ?: throw AssertionError("no \"$text\" on ${activity.javaClass.simpleName}: ${Program.texts(activity)}")
        var target: View = view
        while (!target.isClickable && target.parent is View) target = target.parent as View
        target.performClick()
        Program.idle()
    }

    private fun type(activity: Activity, text: String) {
        // Fills the first EditText under the activity's root, so the screen is expected to have
        // one input that matters.
        Program.findView(root(activity), EditText::class.java)!!.setText(text)
        Program.idle()
    }

    /**
     * Lists the records of one collection in the backend store, read afresh on each call so that
     * changes made by the app are seen.
     */
    private fun records(name: String) = Program.server!!.store.list(name)

    /** The list that shows the row [text] on [activity]. */
    private fun listShowing(activity: Activity, text: String): RecyclerView {
        // Climbs the parents from the exact-match text until it reaches a RecyclerView, so the
        // text must sit inside a list.
        var view: View = Program.findView(root(activity), TextView::class.java) { it.text.toString() == text }!!
        while (view !is RecyclerView) view = view.parent as View
        return view
    }

    /** The room the dividers leave under each row shown in [list], top first. */
    private fun gapsBelow(list: RecyclerView) = (0 until list.childCount).map { i ->
        val row = list.getChildAt(i)
        // The decorated bounds include the space that item decorations add around the row;
        // subtracting the row's own bottom leaves the divider room below it, which is 0 for a row
        // with no divider.
        Rect().also { list.getDecoratedBoundsWithMargins(row, it) }.bottom - row.bottom
    }

    /** A tall screen, so the whole tree is laid out at once. */
    @Test
    @Config(qualifiers = "h2000dp")
    fun addressBookTabShowsTheTreeAndOpensALevel() {
        tapText(home, "通讯录", Program.findView(root(home), HomeNavigationBar::class.java)!!)
        shows(home, "常用联系人", "李娜", "王芳", "综合科", "秘书科", "信息科", "示例市人民政府办公室")
        // The 10dp gap separates sections: only the search row, above the title, has one.
        val gap = home.resources.getDimensionPixelSize(cn.meldeno.sigap.common.R.dimen.common_dp_10)
        val tabGaps = gapsBelow(listShowing(home, "常用联系人"))
        assertEquals(gap, tabGaps[0])
        // Only the first row has the gap, and every later row has 0.
        assertTrue(tabGaps.toString(), tabGaps.drop(1).all { it == 0 })

        tapText(home, "档案科")
        // A unit without members shows a toast and opens nothing, unlike the unit tapped next.
        assertEquals("该部门下没有成员", ShadowToast.getTextOfLatestToast())

        tapText(home, "信息科")
        val level = Program.awaitNext()
        assertTrue(level is AddressBookTreeActivity)
        shows(level, "信息科", "网络组", "王芳")
        // Here every row but the last is followed by the gap, as no title comes next.
        val levelGaps = gapsBelow(listShowing(level, "网络组"))
        // The expected list holds the gap for every row but the last, which gets 0; four rows, for
        // example, give [gap, gap, gap, 0].
        assertEquals(levelGaps.toString(), List(levelGaps.size - 1) { gap } + 0, levelGaps)

        tapText(level, "网络组")
        val deeper = Program.awaitNext()
        shows(deeper, "网络组", "刘洋")
    }

    /** The address book's version that the last contact sync saved. */
    private fun syncedVersion(): String = UserComponentHolder.userComponent.contactRepo().contactVersion().blockingFirst()

    @Test
    @Config(qualifiers = "h2000dp")
    fun aUnitAddedOnTheServerReachesTheTabWithTheNextStartsSync() {
        tapText(home, "通讯录", Program.findView(root(home), HomeNavigationBar::class.java)!!)
        shows(home, "信息科")
        // The saved version stays empty until the first sync has stored one, so the test waits
        // before recording the baseline.
        Program.waitUntil(what = "the first contact sync") { syncedVersion().isNotEmpty() }
        val synced = syncedVersion()
        // The new unit's parentId and organizationId both point to the top organisation, so after
        // the next sync it shows at the tab's top level beside the existing units.
        Program.server!!.store.insert("departments", JsonObject().apply {
            addProperty("id", "3000000000000000006")
            addProperty("parentId", "2000000000000000001")
            addProperty("name", "督查科")
            addProperty("organizationId", "2000000000000000001")
            addProperty("type", 0)
            addProperty("sort", 5)
        })

        // The user opens the app again; home starts the sync service, which fetches the versions.
        Program.start()
        // Idles the restart's delayed steps, then repeats awaitNext until a HomeActivity appears,
        // since the session is still signed in.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        var again = Program.awaitNext()
        while (again !is HomeActivity) again = Program.awaitNext()
        Program.startServices()
        // The tab can show the new unit only after the sync of the changed version has stored it.
        Program.waitUntil(what = "the contact sync of the new version") { syncedVersion() != synced }
        tapText(again, "通讯录", Program.findView(root(again), HomeNavigationBar::class.java)!!)
        shows(again, "督查科", "信息科")
    }

    /** The circles withdrawn while the exercise circle's tab is open: the bar still switches tabs. */
    @Test
    @Config(qualifiers = "h2000dp")
    fun theBarSwitchesToContactsAfterTheOpenCirclesTabIsWithdrawn() {
        val bar = Program.findView(root(home), HomeNavigationBar::class.java)!!
        Program.waitUntil(what = "the exercise circle's tab") { bar.tabExercise.root.isShown }
        // Edits the stored menus array in place while holding the store's monitor, removing both
        // circle entries by their key.
        synchronized(Program.server!!.store) {
            val menus = records("deskMenus")[0].getAsJsonArray("menus")
            menus.filter { it.asJsonObject.get("key").asString in listOf("work_circle", "exercise_circle") }.forEach { menus.remove(it) }
        }
        // The exercise circle's tab fetches the menus as it opens, and they drop both circles.
        tapText(home, "运动圈", bar)
        // Both circle tabs hide once the fetched menus lack them, including the one that was open.
        Program.waitUntil(what = "the circles' tabs gone") { !bar.tabExercise.root.isShown && !bar.tabTimeline.root.isShown }

        tapText(home, "通讯录", bar)
        shows(home, "信息科")
        // The contacts tab must end up selected, which shows that the bar still switches after its
        // open tab was withdrawn.
        assertTrue(bar.tabContacts.root.isSelected)
    }

    @Test
    fun cardShowsTheUserAndSavesARemark() {
        // Opens the card by user id through the Router; the card fetches the user and shows the
        // phone, mail, unit path and title.
        Router.openContactCardByUserId("1000000000000000003")
        val card = Program.awaitNext()
        assertTrue(card is ContactPersonalCardActivity)
        shows(card, "王芳", "13800000003", "wangfang@example.com", "示例市人民政府办公室 - 信息科", "科长")

        tapText(card, "备注")
        val remark = Program.awaitNext()
        assertTrue(remark is ContactPersonRemarkActivity)
        type(remark, "王科长")
        tapText(remark, "保存")
        // The stored remark is matched by its name alone.
        Program.waitUntil(what = "the remark stored") { records("remarks").any { it.get("name").asString == "王科长" } }
        // The server stores it before it answers; the screen closes on the answer.
        Program.waitUntil(what = "the remark screen closed") { remark.isFinishing }
    }

    @Test
    fun cardAddsAContactAndAgreesToARequest() {
        Router.openContactCardByUserId("1000000000000000003")
        val card = Program.awaitNext()
        shows(card, "添加为联系人")
        tapText(card, "添加为联系人")
        val add = Program.awaitNext()
        assertTrue(add is AddContactActivity)
        type(add, "我是综合科张伟")
        tapText(add, "发送")
        Program.waitUntil(what = "the request stored") {
            records("contactRequests").any { it.get("toUserId").asString == "1000000000000000003" && it.get("message").asString == "我是综合科张伟" }
        }

        // A card opened with a validation message shows the incoming request and an agree action.
        // Agreeing stores a contact record from the signed-in user to the requester, after which
        // the card offers to send a message.
        Router.openContactCardWithValidation("1000000000000000004", "我是网络组刘洋")
        val asked = Program.awaitNext()
        shows(asked, "刘洋", "我是网络组刘洋", "通过联系人验证")
        tapText(asked, "通过联系人验证")
        Program.waitUntil(what = "the contact stored") {
            records("contacts").any { it.get("userId").asString == "1000000000000000001" && it.get("contactId").asString == "1000000000000000004" }
        }
        shows(asked, "发送消息")
    }

    @Test
    fun collectionsListAndCancel() {
        Router.openContactCollection()
        val collections = Program.awaitNext()
        assertTrue(collections is CollectionActivity)
        shows(collections, "李娜", "关于年终工作安排的通知")
        // Only the signed-in user's collections are listed, so a row belonging to another user
        // must not appear.
        assertTrue("another user's collection is not listed", "张伟" !in Program.texts(collections))

        // The long click goes to the row's parent, the list item, which opens a confirm dialog;
        // its positive button cancels the collection with the id checked next.
        val row = Program.findView(root(collections), TextView::class.java) { it.text.toString() == "李娜" }!!
        (row.parent as View).performLongClick()
        Program.idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        Program.waitUntil(what = "the collection cancelled") { records("collections").none { it.get("id").asString == "5000000000000000001" } }
        Program.waitUntil(what = "the list without it") { "李娜" !in Program.texts(collections) }
        shows(collections, "关于年终工作安排的通知")
    }

    /** Nothing in the program opens the collection detail; it is started as its start() does. */
    @Test
    fun collectionDetailShowsThePublisherWhoseTapOpensTheirCard() {
        // The payload carries a real user id, so tapping the publisher's name opens that user's
        // card.
        CollectionDetailActivity.start(home, CollectionPlayLoad(time = "2026-12-01 09:30", publishUser = "李娜", userId = "1000000000000000002", content = "请查收年度总结"))
        val detail = Program.awaitNext()
        shows(detail, "李娜", "2026-12-01 09:30", "请查收年度总结")
        tapText(detail, "李娜")
        val card = Program.awaitNext()
        assertTrue(card is ContactPersonalCardActivity)
        shows(card, "李娜", "13800000002")

        // With userId -1, the detail shows the source line and the publisher, but tapping the name
        // starts no activity.
        CollectionDetailActivity.start(home, CollectionPlayLoad(source = "综合科", publishUser = "系统", userId = "-1"))
        val fromSource = Program.awaitNext()
        shows(fromSource, "来自综合科", "系统")
        tapText(fromSource, "系统")
        assertNull("a placeholder id opens no card", shadowOf(Program.app).nextStartedActivity)
    }

    @Test
    fun searchFindsUsersByNameAndSaysWhenNoneMatch() {
        Router.openContactSearch()
        val search = Program.awaitNext()
        assertTrue(search is ContactSearchActivity)
        type(search, "王")
        shows(search, "王芳")
        type(search, "赵")
        shows(search, "无搜索结果")
        // Clearing the query empties the result list, rather than listing every user or showing
        // the no-result text.
        type(search, "")
        val list = Program.findView(root(search), RecyclerView::class.java)!!
        assertEquals(0, list.adapter!!.itemCount)
    }
}

/*
 * Drives the work circle screens end to end under Robolectric. Each test signs in against the stub
 * backend, reaches home, then taps views, follows the activities the app starts, and checks both
 * the texts shown and the records the backend stores. Program does the launching, idling and
 * waiting, while the private helpers here find the tab, read stored posts, tap the nearest
 * clickable view and open lazily built popup menus by reflection. Checks on the backend's store
 * sit inside waitUntil, because requests finish on background threads and only reach the screen
 * once the main looper is idled. setUp must run first, since it sets home and Program.server.
 */
package cn.meldeno.sigap.timeline

import android.app.Activity
import android.view.View
import android.widget.CheckBox
import android.widget.CheckedTextView
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager
import backend.str
import cn.meldeno.sigap.module.account.login.LoginActivity
import cn.meldeno.sigap.module.conversation.forward.ForwardActivity
import cn.meldeno.sigap.module.exerciseCycle.ExerciseCycleMainFragment
import cn.meldeno.sigap.module.home.HomePagerAdapterRefactor
import cn.meldeno.sigap.module.timeline.detail.TimelineDetailActivity
import cn.meldeno.sigap.module.timeline.home.TimelineHomeFragment
import cn.meldeno.sigap.module.timeline.list.TimelineListActivity
import cn.meldeno.sigap.module.timeline.polling.TimelineHomeUnreadService
import cn.meldeno.sigap.module.timeline.praise.TimelinePraiseListActivity
import cn.meldeno.sigap.module.timeline.submit.TimelineSubmitActivity
import cn.meldeno.sigap.module.timeline.submit.tag.TimelineTagsActivity
import cn.meldeno.sigap.module.timeline.tag.TagTimelineActivity
import cn.meldeno.sigap.router.Router
import cn.meldeno.sigap.testing.Program
import cn.meldeno.sigap.ui.widget.DropView
import cn.meldeno.sigap.ui.widget.drop.DropFake
import cn.wildfirechat.message.TextMessageContent
import cn.wildfirechat.model.Conversation
import cn.wildfirechat.remote.ChatManager
import cn.wildfirechat.remote.IMServer
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.alibaba.android.arouter.launcher.ARouter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The work circle's jobs, from a sign-in as zhangwei and the home screen's work circle tab. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1200dp")
class TimelineJobsTest {

    /**
     * The screen that signIn returns after login; the helpers read its view tree and fragment
     * manager.
     */
    private lateinit var home: Activity

    @Before
    fun setUp() {
        Program.startBackend()
        // The login screen is launched directly rather than through Program.start. signIn fills
        // both fields, agrees to the policy, passes the captcha and waits for the next activity.
        home = Program.signIn(Program.launch(LoginActivity::class.java), "zhangwei", "Passw0rd!")
    }

    @After
    fun tearDown() {
        // Destroys every launched activity, stops the server and resets the IM client and Args
        // store, so the next test's startBackend begins from nothing.
        Program.stopBackend()
    }

    /** The work circle tab as a tap on it shows it, once its feed shows [text]. */
    private fun feed(text: String): View {
        // The first ViewPager under the decor view is taken as home's tab pager. Its adapter is
        // cast, so any other adapter type fails here.
        val pager = Program.findView(home.window.decorView, ViewPager::class.java)!!
        val tabs = pager.adapter as HomePagerAdapterRefactor
        // Tab keys arrive only after sign-in, so the index is looked up once "work_circle" is
        // present; before that, indexOf would give -1.
        Program.waitUntil(what = "the work circle tab") { "work_circle" in tabs.getTabKeys() }
        // Selecting through the adapter's click handler, as a tap would, attaches the
        // TimelineHomeFragment that the next line looks for.
        tabs.onItemClick(tabs.getTabKeys().indexOf("work_circle"))
        Program.idle()
        val tab = (home as FragmentActivity).supportFragmentManager.fragments.first { it is TimelineHomeFragment }
        // Waiting for a known post text means the feed's first page has loaded, not just the empty
        // layout.
        Program.waitUntil(what = "\"$text\" in the work circle tab") { text in Program.texts(tab.requireView()) }
        return tab.requireView()
    }

    /**
     * The stored record for a post id. The !! makes a missing record fail at once.
     */
    private fun post(id: String) = Program.server!!.store.byId("timelinePosts", id)!!

    /**
     * The ids in the stored post's praiseUser array, used to confirm that likes and unlikes
     * reached the backend.
     */
    private fun likers(id: String) = post(id).getAsJsonArray("praiseUser").map { it.asJsonObject.str("id") }

    private fun tap(view: View) {
        var target = view
        // Labels inside rows are often not clickable themselves, so the walk climbs to the first
        // clickable ancestor and stops at the top View if none is clickable.
        while (!target.isClickable && target.parent is View) target = target.parent as View
        target.performClick()
        // Idling runs the work that the click posted, so the waits that follow see its effect.
        Program.idle()
    }

    /**
     * Only shown views match, so hidden views with the same text are skipped. The error lists
     * every visible text to show what was there instead.
     */
    private fun tap(root: View, text: String) = tap(
        Program.findView(root, TextView::class.java) { it.text.toString() == text && it.isShown }
            ?: throw AssertionError("no \"$text\" in ${Program.texts(root)}")
    )

    /**
     * Polls until every given text appears somewhere in the activity, in any order. containsAll
     * counts a repeated text once.
     */
    private fun shows(activity: Activity, vararg texts: String) =
        Program.waitUntil(what = "${texts.toList()} on ${activity.javaClass.simpleName}") {
            Program.texts(activity).containsAll(texts.toList())
        }

    /** The content of the popup menu that [owner] keeps lazily in [field]. */
    private fun popup(owner: Any, field: String): razerdp.basepopup.BasePopupWindow =
        owner.javaClass.getDeclaredField("$field\$delegate").run {
            // Kotlin keeps a by-lazy property in a field named with the "$delegate" suffix.
            // Reading its value builds the popup if it was not built yet.
            isAccessible = true
            (get(owner) as Lazy<*>).value as razerdp.basepopup.BasePopupWindow
        }

    /** Taps the entry [text] of [menu] (shown or not, its entries answer taps). */
    private fun tapEntry(menu: razerdp.basepopup.BasePopupWindow, text: String) =
        tap(Program.findView(menu.contentView, TextView::class.java) { it.text.toString() == text }!!)

    /** The like marks of the posts shown, top first. */
    private fun likeMarks(root: View): List<CheckedTextView> {
        val marks = mutableListOf<CheckedTextView>()
        fun walk(view: View) {
            // Only shown marks count. The walk is depth-first, so the list follows layout order.
            if (view is CheckedTextView && view.isShown) marks += view
            if (view is android.view.ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(root)
        return marks
    }


    @Test
    fun homeFeedLikesUnlikesAndDeletes() {
        val tab = feed("本周五下午举办羽毛球友谊赛，欢迎报名。")
        assertTrue(Program.texts(tab).containsAll(listOf("置顶", "#活动风采#", "政务服务便民指南", "综合科完成了年度档案整理，感谢大家的配合。", "lina | 李娜")))

        // The first visible mark belongs to the top post, which the waits below take to be
        // tl-post-3.
        val top = likeMarks(tab).first()
        tap(top)
        Program.waitUntil(what = "the like stored") { "1000000000000000001" in likers("tl-post-3") }
        // After one stored like, the mark must turn checked and show the count "1".
        Program.waitUntil(what = "the like shown") { top.isChecked && top.text.toString() == "1" }
        tap(top)
        // A second tap on the same mark must remove the id from the stored likers again.
        Program.waitUntil(what = "the unlike stored") { "1000000000000000001" !in likers("tl-post-3") }

        // The confirm dialog's button has the same label as the feed entry, so this second tap is
        // scoped to the dialog's decor view.
        tap(tab, "删除")
        (ShadowDialog.getLatestDialog() as com.afollestad.materialdialogs.MaterialDialog).let { dialog ->
            tap(dialog.window!!.decorView, "删除")
        }
        // Deletion is stored as delFlag "1" on the record, which is why post() still finds it.
        Program.waitUntil(what = "the post deleted") { post("tl-post-2").str("delFlag") == "1" }
        Program.waitUntil(what = "the post gone from the feed") { "政务服务便民指南" !in Program.texts(tab) }
    }

    @Test
    fun aPostIsForwardedToAChat() {
        Program.startServices()
        // The group message below is sent only after the client reports status 1.
        Program.waitUntil(what = "the IM connection") { ChatManager.Instance().connectionStatus == 1 }
        val office = Conversation(Conversation.ConversationType.Group, "group_office", 0)
        // A message from another account puts the group among the recent chats that the forward
        // screen waits for.
        IMServer.sendMessage("im_lina", office, TextMessageContent("群里的消息"))
        val tab = feed("综合科完成了年度档案整理，感谢大家的配合。")
        val mores = mutableListOf<View>()
        fun walk(view: View) {
            // Collects the visible more buttons by id, in layout order.
            if (view.id == cn.meldeno.sigap.module.timeline.R.id.timeline_iv_item_more && view.isShown) mores += view
            if (view is android.view.ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(tab)
        // The oldest post is the last one.
        tap(mores.last())
        // The latest dialog is the post's action menu; its forward entry starts ForwardActivity.
        tap(ShadowDialog.getLatestDialog().window!!.decorView, "转发")

        val forward = Program.awaitNext() as ForwardActivity
        Program.waitUntil(what = "the recent chats") { "办公室工作群" in Program.texts(forward) }
        tap(forward.window.decorView, "多选")
        tap(forward.window.decorView, "办公室工作群")
        // The send button's label carries the selected count, here one chat.
        tap(forward.window.decorView, "发送(1)")
        val sent = ChatManager.Instance().getMessages(office, 0, 100).map { (it.content as? TextMessageContent)?.content }
        // The forwarded text is expected to be the post content, a newline, then the detail link
        // with the post's id.
        assertTrue(sent.toString(), "综合科完成了年度档案整理，感谢大家的配合。\nsz://page/timeline/detail?id=tl-post-1" in sent)
    }

    @Test
    fun aUsersPostsAreListedAndLiked() {
        // The router opens the list directly, with no tap, and awaitNext picks up the started
        // activity.
        Router.openTimelineList("1000000000000000002", "李娜", "")
        val list = Program.awaitNext()
        assertTrue(list is TimelineListActivity)
        shows(list, "李娜的工作圈", "本周五下午举办羽毛球友谊赛，欢迎报名。", "综合科完成了年度档案整理，感谢大家的配合。")
        // A post shown in the home feed must be absent from this user's list.
        assertFalse("政务服务便民指南" in Program.texts(list))

        tap(likeMarks(list.window.decorView).first())
        Program.waitUntil(what = "the like stored") { "1000000000000000001" in likers("tl-post-3") }
    }

    @Test
    fun detailShowsLikersLikesAndOffersReport() {
        val tab = feed("本周五下午举办羽毛球友谊赛，欢迎报名。")
        tap(tab, "本周五下午举办羽毛球友谊赛，欢迎报名。")
        val detail = Program.awaitNext()
        assertTrue(detail is TimelineDetailActivity)
        shows(detail, "本周五下午举办羽毛球友谊赛，欢迎报名。", "李娜")

        tap(likeMarks(detail.window.decorView).first())
        Program.waitUntil(what = "the like stored") { "1000000000000000001" in likers("tl-post-3") }
        // After the like, one more name joins the detail's liker list.
        shows(detail, "张伟")

        // The title bar's right view opens the menu kept in timeLineMenu. tapEntry taps its entry
        // whether or not the menu is shown.
        tap(detail.findViewById<cn.meldeno.sigap.ui.titlebar.TitleBar>(cn.meldeno.sigap.module.timeline.R.id.timeline_titlebar_detail).rightView!!)
        tapEntry(popup(detail, "timeLineMenu"), "举报")

        // A detail link with another id opens a second detail screen, checked only by the texts it
        // shows.
        Router.routeUri(home, "sz://page/timeline/detail?id=tl-post-2")
        val linked = Program.awaitNext()
        shows(linked, "政务服务便民指南", "李娜")
    }

    @Test
    fun topicAndOrganisationFeeds() {
        val tab = feed("#活动风采#")
        tap(tab, "#活动风采#")
        val topic = Program.awaitNext()
        assertTrue(topic is TagTimelineActivity)
        shows(topic, "活动风采", "本周五下午举办羽毛球友谊赛，欢迎报名。")
        assertFalse("综合科完成了年度档案整理，感谢大家的配合。" in Program.texts(topic))

        // The organisation feed is reached by route, with the tag's id, name, description and
        // status as query parameters.
        Router.routeUri(home, "sz://page/timeline/tag/timeline?tag_org_area_tag_id=2000000000000000001" +
                "&tag_org_area_tag_name=示例市人民政府办公室&tag_org_area_tag_describe=本单位&tag_status=3")
        val org = Program.awaitNext()
        shows(org, "示例市人民政府办公室", "综合科完成了年度档案整理，感谢大家的配合。", "政务服务便民指南")
    }

    @Test
    fun publishesAPostWithATopic() {
        val tab = feed("本周五下午举办羽毛球友谊赛，欢迎报名。")
        // The publish button opens the fragment's publishMenu, whose entry starts the submit
        // screen.
        tap(tab.findViewById<View>(cn.meldeno.sigap.module.timeline.R.id.timeline_iv_home_publish))
        tapEntry(popup((home as FragmentActivity).supportFragmentManager.fragments.first { it is TimelineHomeFragment }, "publishMenu"), "图文")
        val submit = Program.awaitNext()
        assertTrue(submit is TimelineSubmitActivity)

        tap(submit.window.decorView, "添加话题")
        // Robolectric does not run the tags screen that submit asks for. The test launches it with
        // the same intent and hands its result back through receiveResult, as the system would.
        val asked = shadowOf(submit).nextStartedActivityForResult
        val tags = Program.launch(TimelineTagsActivity::class.java, asked.intent)
        shows(tags, "工作动态", "学习交流")
        tap(Program.findView(tags.window.decorView, CheckBox::class.java) { it.text.toString() == "学习交流" }!!)
        tap(tags.window.decorView, "完成")
        shadowOf(submit).receiveResult(asked.intent, shadowOf(tags).resultCode, shadowOf(tags).resultIntent)
        shows(submit, "#学习交流#")

        // The first EditText on the submit screen is taken as the content field.
        Program.findView(submit.window.decorView, EditText::class.java)!!.setText("新的学习心得分享")
        tap(submit.window.decorView, "发布")
        tap(ShadowDialog.getLatestDialog().window!!.decorView, "我知道了，现在发布")
        // The stored post must carry the typed text and, as its first tag, tl-tag-study.
        Program.waitUntil(what = "the post stored") {
            Program.server!!.store.list("timelinePosts").any {
                it.str("content") == "新的学习心得分享" && it.getAsJsonArray("tags")[0].asJsonObject.str("id") == "tl-tag-study"
            }
        }
        Program.waitUntil(what = "the post on top of the feed") { "新的学习心得分享" in Program.texts(tab) }
    }

    @Test
    fun noticesOpenFromTheBell() {
        val tab = feed("本周五下午举办羽毛球友谊赛，欢迎报名。")
        tap(tab, "通知")
        val notices = Program.awaitNext()
        assertTrue(notices is TimelinePraiseListActivity)
        shows(notices, "李娜", "赞了我的工作圈动态", "政务服务便民指南")
        // Opening the notices list must mark every stored notice as read.
        Program.waitUntil(what = "the notice read") { Program.server!!.store.list("timelineNotices").all { it.get("read").asBoolean } }
    }

    @Test
    fun pollingShowsTheUnreadBadge() {
        val tab = feed("本周五下午举办羽毛球友谊赛，欢迎报名。")
        Program.startServices()
        val badge = Program.findView(tab, DropView::class.java)!!
        Program.waitUntil(what = "the unread badge") { badge.visibility == View.VISIBLE }
        var counts: Pair<Int, Int>? = null
        (ARouter.getInstance().build("/timeline/service/unread/message").navigation() as TimelineHomeUnreadService)
            .setUnreadCallback { primary, notice -> counts = primary to notice }
        // There is no idle between registering and asserting, so the callback must fire within
        // setUnreadCallback, with a primary count of 0 and a notice count of 1.
        assertEquals(0 to 1, counts)
    }

    @Test
    fun pullingUpLoadsTheFeedsNextPage() {
        val tab = feed("综合科完成了年度档案整理，感谢大家的配合。")
        (1..10).forEach { n ->
            Program.server!!.store.insert("timelinePosts", post("tl-post-1").deepCopy().apply {
                remove("id")
                addProperty("content", "往期动态$n")
                // Each copy gets its own content and a zero-padded day field; n=3 gives "03".
                addProperty("createTime", "2026-11-%02d 09:00:00".format(n))
            })
        }
        // autoLoadMore asks for the next page as a pull-up would.
        tab.findViewById<SmartRefreshLayout>(cn.meldeno.sigap.module.timeline.R.id.timeline_srl_home).autoLoadMore()
        val list = tab.findViewById<androidx.recyclerview.widget.RecyclerView>(cn.meldeno.sigap.module.timeline.R.id.timeline_rv_home)
        Program.waitUntil(what = "the next page at the feed's end") {
            // Scrolling to the last item on each pass makes the recycler bind the end rows;
            // without it, the new row's text would never enter the view tree.
            list.scrollToPosition(list.adapter!!.itemCount - 1)
            "往期动态1" in Program.texts(tab)
        }
    }

    @Test
    fun homesBarShowsTheCirclesAndTheImUnreadCounts() {
        val fragments = (home as FragmentActivity).supportFragmentManager
        // Both circle fragments must be attached before services start, so that their badges can
        // update.
        Program.waitUntil(what = "both circles' tabs") {
            fragments.fragments.any { it is TimelineHomeFragment } && fragments.fragments.any { it is ExerciseCycleMainFragment }
        }
        Program.startServices()
        // Each call looks the badge up again by id.
        val badge = { id: Int -> home.findViewById<DropFake>(id) }
        Program.waitUntil(what = "the circles' notice counts") {
            badge(cn.meldeno.sigap.R.id.badger_home_navigation_bar_timeline).isShown && badge(cn.meldeno.sigap.R.id.badger_home_navigation_bar_exercise).isShown
        }
        // A single-chat message to the signed-in account should raise the message tab's badge.
        IMServer.sendMessage("im_lina", Conversation(Conversation.ConversationType.Single, "im_zhangwei", 0), TextMessageContent("明天的材料请准备好"))
        Program.waitUntil(what = "the IM's unread count") { badge(cn.meldeno.sigap.R.id.badger_home_navigation_bar_message).isShown }
    }
}

/*
 * Exercises the exercise circle end to end under Robolectric against a backend started for each
 * test. circle() signs in, opens the tab from the home screen and waits for the feed; each test
 * then acts on views and checks the backend's store. The helpers find views by text or id among
 * those shown, climb to the nearest clickable ancestor, and wait through the harness's polling for
 * texts, rows or stored records. Paging tests first add copies of stored records, then pull the
 * list for its next page and count the delegate adapter's row blocks. The last test builds the
 * header row adapter on its own.
 */
package cn.meldeno.sigap.exercise

import android.app.Activity
import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import backend.str
import cn.meldeno.sigap.module.account.login.LoginActivity
import cn.meldeno.sigap.module.exerciseCycle.ExerciseCycleMainFragment
import cn.meldeno.sigap.module.exerciseCycle.R
import cn.meldeno.sigap.module.exerciseCycle.data.ExerciseCycle
import cn.meldeno.sigap.module.exerciseCycle.detail.ExerciseCycleDetailActivity
import cn.meldeno.sigap.module.exerciseCycle.home.ExerciseCycleHomeFragment
import cn.meldeno.sigap.module.exerciseCycle.home.ExerciseCycleWebFragment
import cn.meldeno.sigap.module.exerciseCycle.items.ExerciseCycleAdAdapter
import cn.meldeno.sigap.module.exerciseCycle.items.ExerciseCycleContentAdapter
import cn.meldeno.sigap.module.exerciseCycle.items.ExerciseCycleHeaderAdapter
import cn.meldeno.sigap.module.exerciseCycle.items.ExerciseCycleItemType
import cn.meldeno.sigap.module.exerciseCycle.items.ExerciseCycleNoMoreItemAdapter
import cn.meldeno.sigap.module.exerciseCycle.items.ExerciseCycleNotifyItemAdapter
import cn.meldeno.sigap.module.exerciseCycle.items.ExerciseCyclePraiseItemAdapter
import cn.meldeno.sigap.module.exerciseCycle.list.ExerciseCycleListActivity
import cn.meldeno.sigap.module.exerciseCycle.polling.ExerciseCycleStatePollingService
import cn.meldeno.sigap.module.exerciseCycle.praise.ExerciseCyclePraiseListActivity
import cn.meldeno.sigap.module.exerciseCycle.submit.ExerciseCycleSubmitActivity
import cn.meldeno.sigap.module.exerciseCycle.tag.TagExerciseCycleActivity
import cn.meldeno.sigap.service.ExerciseCycleServiceProvider
import cn.meldeno.sigap.testing.Program
import cn.meldeno.sigap.ui.titlebar.TitleBar
import cn.meldeno.sigap.ui.widget.drop.DropFake
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.vlayout.DelegateAdapter
import com.google.gson.JsonObject
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.entity.LocalMedia
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The exercise circle from the home screen's tab: feed, likes, deletes, detail, notices, publish. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1200dp")
class ExerciseCycleTest {
    /**
     * The signed-in account's stored user id, compared with the ids in likes.
     */
    private val zhangwei = "1000000000000000001"

    @Before
    fun setUp() {
        // Signing in happens only in circle(), so tests that seed the store do it before calling
        // circle().
        Program.startBackend()
    }

    @After
    fun tearDown() {
        Program.stopBackend()
    }

    /**
     * The !! fails the test if no post has this id.
     */
    private fun post(id: String) = Program.server!!.store.byId("exercisePosts", id)!!

    /** Signs in as zhangwei and opens the exercise circle tab; returns home and the tab's fragment. */
    private fun circle(): Pair<FragmentActivity, ExerciseCycleMainFragment> {
        // Login is submitted, then the home activity and its tab label are awaited with the longer
        // limits 60_000 and 30_000.
        Program.submitLogin(Program.launch(LoginActivity::class.java), "zhangwei", "Passw0rd!")
        val home = Program.awaitNext(60_000) as FragmentActivity
        Program.waitUntil(30_000, "the exercise circle tab") { "运动圈" in Program.texts(home) }
        tap(home.window.decorView, "运动圈")
        // single() fails if the home activity holds no circle fragment or more than one.
        val main = home.supportFragmentManager.fragments.filterIsInstance<ExerciseCycleMainFragment>().single()
        // The first post's text appearing means the feed's first page has been loaded and bound.
        Program.waitUntil(what = "the feed") { "今天早上跑了五公里，天气不错。" in Program.texts(main.requireView()) }
        return home to main
    }

    /**
     * The feed is the home fragment in the circle fragment's child manager; it is looked up anew
     * on each call, so a recreated fragment is still found.
     */
    private fun feed(main: ExerciseCycleMainFragment): View =
        main.childFragmentManager.fragments.filterIsInstance<ExerciseCycleHomeFragment>().single().requireView()

    private fun tap(root: View, text: String) {
        // Only a shown TextView with exactly this text matches, so hidden copies are skipped; the
        // error lists the texts that were present.
        val label = Program.findView(root, TextView::class.java) { it.text.toString() == text && it.isShown }
            ?: throw AssertionError("no \"$text\" in ${Program.texts(root)}")
        var target: View = label
        // The label often has no click listener itself, so the walk climbs to the nearest ancestor
        // that has one; with none it stops at the root, which is clicked anyway.
        while (!target.hasOnClickListeners() && target.parent is View) target = target.parent as View
        target.performClick()
        Program.idle()
    }

    /** The views with [id] under [root] that are shown, in layout order. */
    private fun shown(root: View, id: Int): List<View> {
        val out = mutableListOf<View>()
        // The walk visits a parent before its children, so the list follows the view tree's order;
        // isShown also needs every ancestor visible, so views in hidden pages are left out.
        fun walk(view: View) {
            if (view.id == id && view.isShown) out.add(view)
            if (view is android.view.ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(root)
        return out
    }

    /**
     * On timeout the harness's AssertionError is replaced by one that lists the expected texts
     * beside those present.
     */
    private fun waitForTexts(activity: Activity, vararg texts: String) = try {
        Program.waitUntil { Program.texts(activity).containsAll(texts.toList()) }
    } catch (e: AssertionError) {
        throw AssertionError("${texts.toList()} not all in ${Program.texts(activity)}")
    }

    private fun click(view: View) {
        var target = view
        // The same climb as in tap, but from a given view rather than a label found by text.
        while (!target.hasOnClickListeners() && target.parent is View) target = target.parent as View
        target.performClick()
        Program.idle()
        Thread.sleep(600) // clicks closer than the throttle's window count once
    }

    /** Copies of the stored [name] record [like], changed by [change] for n in 1..[count], stored anew. */
    private fun insertCopies(name: String, like: JsonObject, count: Int, change: JsonObject.(Int) -> Unit) =
        (1..count).forEach { n -> Program.server!!.store.insert(name, like.deepCopy().apply { remove("id"); change(n) }) }

    /**
     * Pulls up [refresh] for the next page until [list] shows more rows (again when a late reload
     * of the first page came back after it).
     */
    private fun loadMore(refresh: SmartRefreshLayout, list: RecyclerView) {
        // Any row count above the one taken before the first pull ends the wait.
        val rows = list.adapter!!.itemCount
        Program.waitUntil(what = "the next page") {
            // Each poll ends the wait once rows have grown; otherwise it yields false and starts
            // another load only while the layout is idle. A load in flight, or a late first-page
            // reload, is therefore not cut short: from 12 rows, polls at 12 keep pulling when
            // idle, and 13 ends the wait.
            list.adapter!!.itemCount > rows || false.also { if (refresh.state == RefreshState.None) refresh.autoLoadMore() }
        }
    }

    /** The row blocks of [type] in [list]'s delegate adapter. */
    private fun blocks(list: RecyclerView, type: Class<*>): Int {
        // vlayout's DelegateAdapter holds one sub-adapter per block, so this counts blocks of the
        // given class, not rows.
        val delegate = list.adapter as DelegateAdapter
        return (0 until delegate.adaptersCount).count { type.isInstance(delegate.findAdapterByIndex(it)) }
    }

    @Test
    fun `the tab shows the feed newest first under its two tabs, and the leaderboard page`() {
        val (_, main) = circle()
        val texts = Program.texts(main.requireView())
        assertTrue(texts.containsAll(listOf("运动记录", "排行榜")))
        // The texts come in layout order, so ex-post-2's text above ex-post-1's means the newer
        // post comes first.
        assertTrue(texts.indexOf("午休时间和同事打了一场羽毛球。") < texts.indexOf("今天早上跑了五公里，天气不错。"))
        tap(main.requireView(), "排行榜")
        Program.waitUntil(what = "the leaderboard") {
            main.childFragmentManager.fragments.filterIsInstance<ExerciseCycleWebFragment>().firstOrNull()?.view != null
        }
        val page = main.childFragmentManager.fragments.filterIsInstance<ExerciseCycleWebFragment>().single()
        // The leaderboard page is a web fragment; only the URL its WebView last loaded is checked.
        val web = Program.findView(page.requireView(), WebView::class.java)!!
        assertEquals("https://portal.example/h5/sports/sports", shadowOf(web).lastLoadedUrl)
    }

    @Test
    fun `liking a post stores the like and tells its author, a second tap takes it back`() {
        val (_, main) = circle()
        // A lambda, so the count view is found again after each rebind; index 1 is ex-post-1's
        // row, second in the newest-first feed.
        val like = { shown(feed(main), R.id.exerciseCycle_tv_item_user_like_count)[1] }
        click(like())
        // The like stores the signed-in user in the post's praiseUser list and adds a notice about
        // that post to exerciseNotices.
        Program.waitUntil(what = "the like") { post("ex-post-1").getAsJsonArray("praiseUser").any { it.asJsonObject.str("id") == zhangwei } }
        assertTrue(Program.server!!.store.filter("exerciseNotices") { it.str("contentId") == "ex-post-1" }.isNotEmpty())
        Program.waitUntil(what = "the count") { (like() as TextView).text.toString() == "1" }
        // The second tap, after click's pause, takes the like back and leaves praiseUser empty.
        click(like())
        Program.waitUntil(what = "the unlike") { post("ex-post-1").getAsJsonArray("praiseUser").size() == 0 }
    }

    @Test
    fun `an ad after a short page is not the next page's cursor, and comes once`() {
        // The ad is stored before signing in, so it is already there for the first feed load.
        Program.server!!.store.insert("feedAds", JsonObject().apply {
            addProperty("scene", 2)
            addProperty("adId", "ex-ad-1")
            addProperty("title", "推广")
            addProperty("content", "周末徒步活动报名中")
            addProperty("adPosition", "99")
            addProperty("isShow", true)
        })
        val (_, main) = circle()
        Program.waitUntil(what = "the ad after the posts") { "周末徒步活动报名中" in Program.texts(feed(main)) }
        val list = feed(main).findViewById<RecyclerView>(R.id.exerciseCycle_rv_home)
        loadMore(feed(main).findViewById(R.id.exerciseCycle_srl_home), list)
        val delegate = list.adapter as DelegateAdapter
        // After the next page, the posts fill two content blocks while the ad still fills one, and
        // the last block is the no-more row.
        assertEquals(2, blocks(list, ExerciseCycleContentAdapter::class.java))
        assertEquals(1, blocks(list, ExerciseCycleAdAdapter::class.java))
        assertTrue(delegate.findAdapterByIndex(delegate.adaptersCount - 1) is ExerciseCycleNoMoreItemAdapter)
    }

    @Test
    fun `deleting an own post after confirming removes it`() {
        val (_, main) = circle()
        val delete = shown(feed(main), R.id.exercise_item_user_like_delete)
        assertEquals(1, delete.size) // only zhangwei's own post offers it
        click(delete[0])
        val dialog = ShadowDialog.getLatestDialog() as MaterialDialog
        // Confirming marks the post with delFlag 1 rather than removing its record, and the feed
        // then drops it.
        dialog.getActionButton(WhichButton.POSITIVE).performClick()
        Program.waitUntil(what = "the delete") { post("ex-post-2").str("delFlag") == "1" }
        Program.waitUntil(what = "the post gone") { "午休时间和同事打了一场羽毛球。" !in Program.texts(feed(main)) }
    }

    @Test
    fun `the share panel opens the detail with its likers, where a like is stored`() {
        val (_, main) = circle()
        // The first shown more icon belongs to ex-post-2; it opens a share panel whose detail
        // entry starts the detail activity.
        click(shown(feed(main), R.id.exerciseCycle_iv_item_more)[0])
        tap(ShadowDialog.getLatestDialog().window!!.decorView, "查看详情")
        val detail = Program.awaitNext() as ExerciseCycleDetailActivity
        waitForTexts(detail, "李娜", "午休时间和同事打了一场羽毛球。")
        click(shown(detail.window.decorView, R.id.exerciseCycle_tv_item_delete_like_count)[0])
        // Liking from the detail adds the user to ex-post-2's praiseUser, which then holds two
        // likers.
        Program.waitUntil(what = "the like") { post("ex-post-2").getAsJsonArray("praiseUser").size() == 2 }
    }

    @Test
    fun `a detail opened by id loads the post, and another's post offers the more menu`() {
        circle()
        // Only the post id is passed through the route, so the detail must load the post itself.
        ARouter.getInstance().build("/exerciseCycle/detail").withString("id", "ex-post-1").navigation()
        val detail = Program.awaitNext() as ExerciseCycleDetailActivity
        waitForTexts(detail, "今天早上跑了五公里，天气不错。")
        click(Program.findView(detail.window.decorView, TitleBar::class.java)!!.getRightView()!!)
        // On ex-post-1, another user's post, the title bar's right view shows a popup menu, found
        // as Robolectric's latest popup window.
        assertTrue(shadowOf(detail.application).latestPopupWindow!!.isShowing)
    }

    @Test
    fun `the detail's next page of likers adds only the new likers`() {
        // Ten copies of the first stored liker, named with numbers 1 to 10, with minutes counting
        // down from 58 to 49, so each copy is older than the one before.
        insertCopies("exercisePraises", Program.server!!.store.list("exercisePraises")[0], 10) { n ->
            addProperty("createTime", "2026-12-15 12:%02d:00".format(59 - n))
            getAsJsonObject("userVO").addProperty("name", "跑友$n")
        }
        circle()
        ARouter.getInstance().build("/exerciseCycle/detail").withString("id", "ex-post-2").navigation()
        val detail = Program.awaitNext() as ExerciseCycleDetailActivity
        val list = detail.findViewById<RecyclerView>(R.id.exerciseCycle_rv_detail)
        // Ten liker blocks on the first page and eleven after the next mean the second page adds
        // only the remaining liker.
        Program.waitUntil(what = "the first page of likers") { blocks(list, ExerciseCyclePraiseItemAdapter::class.java) == 10 }
        loadMore(detail.findViewById(R.id.exerciseCycle_srl_detail), list)
        assertEquals(11, blocks(list, ExerciseCyclePraiseItemAdapter::class.java))
        // The post's own block stays single, so the next page does not add the post again.
        assertEquals(1, blocks(list, ExerciseCycleContentAdapter::class.java))
    }

    @Test
    fun `posts show their topics, and rows their authors' and likers' roles`() {
        val (_, main) = circle()
        // Each post's topic is shown between hash signs in the feed.
        Program.waitUntil(what = "the topics") { Program.texts(feed(main)).containsAll(listOf("#跑步#", "#球类#")) }
        ARouter.getInstance().build("/exerciseCycle/detail").withString("id", "ex-post-2").navigation()
        // The detail shows the post's topic and a role line whose parts are joined by " | ".
        waitForTexts(Program.awaitNext(), "#球类#", "普通用户 | 秘书科")
        // The service is looked up by its ARouter path; the topic feed it opens shows authors'
        // rows with their roles.
        val service = ARouter.getInstance().build("/exerciseCycle/service").navigation() as ExerciseCycleServiceProvider
        service.openExerciseCycle("ex-tag-run", "晨跑、夜跑，记录每一公里", "跑步")
        waitForTexts(Program.awaitNext(), "李娜 | 普通用户")
    }

    @Test
    fun `a user's row opens their posts only`() {
        val (_, main) = circle()
        // Index 1 is the name on ex-post-1's row, so the opened list must hold that author's posts
        // and not ex-post-2.
        click(shown(feed(main), R.id.exerciseCycle_tv_user_name)[1])
        val list = Program.awaitNext() as ExerciseCycleListActivity
        waitForTexts(list, "今天早上跑了五公里，天气不错。")
        assertFalse("午休时间和同事打了一场羽毛球。" in Program.texts(list))
    }

    @Test
    fun `polling shows the unread notices on the bell, which opens them`() {
        val (_, main) = circle()
        // Started services are popped until the polling service's intent; first() fails if it was
        // never started.
        val intent = generateSequence { shadowOf(Program.app).nextStartedService }
            .first { it.component!!.className == ExerciseCycleStatePollingService::class.java.name }
        // Robolectric only records started services, so the service is built from that intent and
        // created by hand to start its polling.
        Robolectric.buildService(ExerciseCycleStatePollingService::class.java, intent).create()
        val drop = main.requireView().findViewById<DropFake>(R.id.exerciseCycle_drop_notify)
        Program.waitUntil(what = "the badge") { drop.isShown }
        click(main.requireView().findViewById(R.id.exerciseCycle_iv_main_notify))
        val notices = Program.awaitNext() as ExerciseCyclePraiseListActivity
        Program.waitUntil(what = "the notice") { "李娜" in Program.texts(notices) }
        // Opening the notices hides the badge again.
        assertFalse(drop.isShown)
    }

    @Test
    fun `the notices' next page adds only the older notices`() {
        // Ten copies of the first stored notice, with numbered operator names and minutes counting
        // down from 58 to 49.
        insertCopies("exerciseNotices", Program.server!!.store.list("exerciseNotices")[0], 10) { n ->
            addProperty("createTime", "2026-12-15 12:%02d:00".format(59 - n))
            addProperty("operateName", "跑友$n")
        }
        circle()
        ARouter.getInstance().build("/exerciseCycle/notify").navigation()
        val notices = Program.awaitNext() as ExerciseCyclePraiseListActivity
        val list = notices.findViewById<RecyclerView>(R.id.exerciseCycle_rv_notify)
        Program.waitUntil(what = "the first page of notices") { blocks(list, ExerciseCycleNotifyItemAdapter::class.java) == 10 }
        loadMore(notices.findViewById(R.id.exerciseCycle_srl_list), list)
        // Ten notice blocks first and eleven after the next page: the one older notice is added
        // with no repeats.
        assertEquals(11, blocks(list, ExerciseCycleNotifyItemAdapter::class.java))
    }

    @Test
    fun `the service provider opens a topic's feed`() {
        circle()
        val service = ARouter.getInstance().build("/exerciseCycle/service").navigation() as ExerciseCycleServiceProvider
        service.openExerciseCycle("ex-tag-run", "晨跑、夜跑，记录每一公里", "跑步")
        val topic = Program.awaitNext() as TagExerciseCycleActivity
        Program.waitUntil(what = "the topic's posts") { "今天早上跑了五公里，天气不错。" in Program.texts(topic) }
        // The topic feed holds the running post but not ex-post-2.
        assertFalse("午休时间和同事打了一场羽毛球。" in Program.texts(topic))
    }

    @Test
    fun `publishing asks for a type and a picture, then stores the post with its uploaded picture`() {
        val (_, main) = circle()
        click(main.requireView().findViewById(R.id.exerciseCycle_iv_main_publish))
        val submit = Program.awaitNext() as ExerciseCycleSubmitActivity
        // The type choices must be loaded before publishing is tried.
        waitForTexts(submit, "跑步", "球类", "健步走")
        val publish = Program.findView(submit.window.decorView, TitleBar::class.java)!!.getRightView()!!
        // With nothing chosen the toast asks for a type; once a type is chosen it asks for a
        // picture, so the type is checked first.
        click(publish)
        assertEquals("请选择运动类型", ShadowToast.getTextOfLatestToast())
        tap(submit.window.decorView, "健步走")
        click(publish)
        assertEquals("请上传图片", ShadowToast.getTextOfLatestToast())

        click(submit.findViewById(R.id.iv_exerciseCycle_item_submit_pic))
        // The picker was started for result; its request intent is kept so the selection can be
        // delivered by hand.
        val picker = shadowOf(submit).nextStartedActivityForResult
        // A three-byte temporary file is the selected picture, passed in the selection extra with
        // both path and realPath set to it.
        val picture = File.createTempFile("run", ".jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        val result = Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, arrayListOf(LocalMedia().apply {
            path = picture.path
            realPath = picture.path
        }))
        // The file count before the result is kept, so the upload shows as one more stored file.
        val files = Program.server!!.store.list("files").size
        shadowOf(submit).receiveResult(picker.intent, Activity.RESULT_OK, result)
        Program.waitUntil(what = "the upload") { Program.server!!.store.list("files").size > files }
        Program.idle()
        click(publish)
        // Publishing first shows a hint dialog, and only its confirm button stores the post.
        val hint = ShadowDialog.getLatestDialog()
        tap(hint.window!!.decorView, "我知道了，现在发布")
        // The wait matches a stored post with type "1" and exactly one resource.
        Program.waitUntil(what = "the post") { Program.server!!.store.filter("exercisePosts") { it.str("type") == "1" && it.getAsJsonArray("resourceList").size() == 1 }.isNotEmpty() }
        val stored = Program.server!!.store.list("exercisePosts").last()
        // The resource is the files URL built from the newest stored file's id, so it points at
        // the uploaded picture, and the first tag is the walking topic's.
        assertEquals("https://office.example/files/" + Program.server!!.store.list("files").last().str("id"), stored.getAsJsonArray("resourceList")[0].asString)
        assertEquals("ex-tag-walk", stored.getAsJsonArray("tags")[0].asJsonObject.str("id"))
        Program.waitUntil(what = "the toast") { ShadowToast.getTextOfLatestToast() == "已发布" }
    }

    /** Nothing in the circle adds the header banner row yet. */
    @Test
    fun `the header banner row has a row type of its own and hands on its tap`() {
        var taps = 0
        // The callback only counts taps; the adapter is built from a default ExerciseCycle.
        val adapter = ExerciseCycleHeaderAdapter(ExerciseCycle()) { taps++ }
        val type = adapter.getItemViewType(0)
        // The view type is mapped back to ExerciseCycleItemType by its value; single() fails
        // unless exactly one type has that value.
        assertEquals(ExerciseCycleItemType.HEADER, ExerciseCycleItemType.values().single { it.value == type })
        // A bare FrameLayout is the parent for the created holder, and one click on its item view
        // must call the callback once.
        adapter.onCreateViewHolder(FrameLayout(Program.app), type).itemView.performClick()
        assertEquals(1, taps)
    }
}

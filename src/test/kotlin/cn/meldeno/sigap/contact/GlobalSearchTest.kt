/*
 * Runs the global search screen end to end under Robolectric against a local backend, with a
 * screen tall enough for every hit. setUp starts the backend and the app and accepts the policy,
 * skips screens until the login one, signs in with a test account, opens the search and keeps that
 * activity for every test. The helpers find views by text, type into the search field and poll
 * until texts appear, so each check waits for asynchronous loads instead of reading once. Tabs are
 * reached through their fragments in the activity's fragment manager.
 */
package cn.meldeno.sigap.contact

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import androidx.fragment.app.Fragment
import cn.meldeno.sigap.module.account.login.LoginActivity
import cn.meldeno.sigap.module.contact.search.AllFragment
import cn.meldeno.sigap.module.contact.search.ContactSearchFragment
import cn.meldeno.sigap.module.contact.search.GlobalSearchActivity
import cn.meldeno.sigap.module.contact.search.WorkFragment
import cn.meldeno.sigap.module.contact.userdetail.ContactPersonalCardActivity
import cn.meldeno.sigap.module.timeline.tag.TagTimelineActivity
import cn.meldeno.sigap.router.Router
import cn.meldeno.sigap.testing.Program
import com.angcyo.tablayout.DslTabLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The global search (/contact/global_search) from a sign-in as zhangwei, on a screen tall enough for all the hits. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class GlobalSearchTest {

    private lateinit var search: GlobalSearchActivity

    @Before
    fun setUp() {
        Program.startBackend()
        Program.start()
        Program.agreeToPolicy()
        // Idling the main looper for two simulated seconds lets delayed work after the policy
        // agreement run, so the next screens get started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        var screen = Program.awaitNext()
        // awaitNext is called again for each screen that is not the login one, so any splash or
        // guide screens opened first are skipped.
        while (screen !is LoginActivity) screen = Program.awaitNext()
        Program.signIn(screen, "zhangwei", "Passw0rd!")
        Router.openGlobalSearch()
        search = Program.awaitNext() as GlobalSearchActivity
    }

    @After
    fun tearDown() {
        Program.stopBackend()
    }

    /**
     * Takes the first attached fragment of type T and returns its view; first throws
     * NoSuchElementException when no such fragment is attached, and requireView throws while its
     * view does not exist.
     */
    private inline fun <reified T : Fragment> tab(): View =
        search.supportFragmentManager.fragments.first { it is T }.requireView()

    /**
     * Every given text must appear as a substring of some shown text, so a one-character keyword
     * matches any text that contains it; the failure message is built at the call, before waiting.
     */
    private fun shows(root: View, vararg texts: String) =
        Program.waitUntil(what = "${texts.toList()} in ${Program.texts(root)} (toast ${ShadowToast.getTextOfLatestToast()})") {
            Program.texts(root).let { shown -> texts.all { text -> shown.any { it.contains(text) } } }
        }

    private fun tap(root: View, text: String) {
        // Matches the text exactly, then climbs the parents to the first clickable view, since a
        // label inside a row is often not clickable itself.
        var target: View = Program.findView(root, TextView::class.java) { it.text.toString() == text }
            ?: throw AssertionError("no \"$text\" in ${Program.texts(root)}")
        while (!target.isClickable && target.parent is View) target = target.parent as View
        target.performClick()
        Program.idle()
    }

    private fun type(text: String) {
        // Takes the first EditText under the decor view as the search field, and setText replaces
        // its whole content.
        Program.findView(search.window.decorView, EditText::class.java)!!.setText(text)
        Program.idle()
    }

    @Test
    fun searchFindsPeopleKeepsTheKeywordAndSaysWhenNothingMatches() {
        shows(tab<AllFragment>(), "热门话题", "#年终总结#")
        tap(Program.findView(search.window.decorView, DslTabLayout::class.java)!!, "联系人")
        shows(tab<ContactSearchFragment>(), "输入关键词开始搜索")

        type("王")
        shows(tab<ContactSearchFragment>(), "王芳")
        tap(tab<ContactSearchFragment>(), "王芳")
        assertTrue(Program.awaitNext() is ContactPersonalCardActivity)

        // The field is replaced, not appended to, so this searches the new keyword alone, which
        // has no match.
        type("赵")
        shows(tab<ContactSearchFragment>(), "暂无搜索结果")

        // An empty keyword brings back the prompt, and the All tab then lists the earlier keyword
        // in its history.
        type("")
        shows(tab<ContactSearchFragment>(), "输入关键词开始搜索")
        tap(Program.findView(search.window.decorView, DslTabLayout::class.java)!!, "全部")
        shows(tab<AllFragment>(), "搜索历史", "王", "热门话题")
    }

    @Test
    fun allTabCountsEachKindAndTheHistoryKeepsTheLatestEight() {
        type("年终")
        shows(tab<AllFragment>(), "话题", "工作圈", "共2条，查看更多", "聊天记录", "年终总结请周五前提交")

        (1..9).forEach { search.saveSearchHistory("词$it") }
        // Saving an entry that is already stored again leaves the list checked below: eight
        // entries, newest first, with no duplicate, the saved one kept in its place and the oldest
        // one dropped.
        search.saveSearchHistory("词5")
        type("")
        shows(tab<AllFragment>(), "搜索历史", "词9")
        // Texts come in view-tree order, so filtering by the prefix leaves the history entries in
        // the order shown.
        val history = Program.texts(tab<AllFragment>()).filter { it.startsWith("词") }
        assertEquals((9 downTo 2).map { "词$it" }, history)
    }

    @Test
    fun aSearchedTopicOrAreaListsItsPosts() {
        tap(Program.findView(search.window.decorView, DslTabLayout::class.java)!!, "工作圈")
        type("年终")
        shows(tab<WorkFragment>(), "#年终总结#")
        tap(tab<WorkFragment>(), "#年终总结#")
        val topic = Program.awaitNext()
        assertTrue(topic is TagTimelineActivity)
        shows(topic.window.decorView, "综合科完成了年度档案整理，感谢大家的配合。")

        type("城区")
        // The area filter is a radio button on the work tab, found by its exact label.
        Program.findView(tab<WorkFragment>(), RadioButton::class.java) { it.text.toString() == "区域" }!!.performClick()
        shows(tab<WorkFragment>(), "示例市城区")
        tap(tab<WorkFragment>(), "示例市城区")
        shows(Program.awaitNext().window.decorView, "示例市城区", "本周五下午举办羽毛球友谊赛，欢迎报名。", "政务服务便民指南")
    }
}

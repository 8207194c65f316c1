/*
 * Signs in through the real launch path against a StubServer, then opens account screens through
 * Router calls. Each test checks what a screen shows and what reaches the server's store. Screens
 * are taken in the order they start through Program.awaitNext. Views are found by resource name or
 * by the text they show. The user and smsCode helpers read the server's records back. Program.idle
 * runs after each click, so work the click posted has run before the next check.
 */
package cn.meldeno.sigap.account

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.StubServer
import backend.str
import cn.meldeno.sigap.module.account.about.ApkActivity
import cn.meldeno.sigap.module.account.bindphone.BindPhoneResultActivity
import cn.meldeno.sigap.module.account.login.LoginActivity
import cn.meldeno.sigap.module.account.setting.NotificationSettingActivity
import cn.meldeno.sigap.router.Router
import cn.meldeno.sigap.testing.Program
import cn.wildfirechat.remote.ChatManager
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

/** The account screens, reached after signing in from the program's start. */
@RunWith(RobolectricTestRunner::class)
class AccountScreensTest {
    /**
     * Set in setUp from Program.startBackend. Its store holds the users and the SMS codes that the
     * tests read back.
     */
    private lateinit var server: StubServer

    @Before
    fun setUp() {
        server = Program.startBackend()
    }

    @After
    fun tearDown() = Program.stopBackend()

    @Test
    fun mePageShowsTheUserAndOpensTheUserInfo() {
        signIn()
        Router.openAccountHomeA()
        val me = Program.awaitNext()
        // The rows fill in after the page loads its data, so the test polls instead of asserting
        // once.
        Program.waitUntil(what = "the rows") { Program.texts(me).containsAll(listOf("张伟", "个人信息", "我的收藏", "账号安全", "设置")) }

        tap(me, "个人信息")
        val info = Program.awaitNext()
        Program.waitUntil(what = "the user's lines") { Program.texts(info).containsAll(listOf("账号", "zhangwei", "13800000001")) }
    }

    @Test
    fun choosingAnAvatarSavesItForTheUser() {
        signIn()
        Router.openUserInfo()
        val info = Program.awaitNext()
        click(info, "m_account_vg_user_info_avatar")
        val avatar = Program.awaitNext()
        val choices = avatar.findViewById<LinearLayout>(id(avatar, "llAvatars"))
        // The chooser adds one child per default avatar, so the test waits for three before
        // tapping.
        Program.waitUntil(what = "the default avatars") { choices.childCount == 3 }

        // Tapping the second child must save that avatar's image URL on the server's record of the
        // user.
        choices.getChildAt(1).performClick()
        Program.waitUntil(what = "the saved avatar") {
            user("zhangwei").str("avatar") == "https://static.app-portal.example/avatar/default-2.png"
        }
    }

    @Test
    fun settingsOpenTheNotificationSettingsWhoseDetailSwitchTheIMKeeps() {
        signIn()
        Program.startServices()
        // The IM services run and connect first, because the detail switch reads and writes
        // ChatManager's setting.
        Program.waitUntil(what = "the IM connection") { ChatManager.Instance().connectionStatus == 1 }
        Router.openAccountSetting()
        val settings = Program.awaitNext()
        click(settings, "account_rl_setting_message")

        val notifications = Program.awaitNext()
        assertTrue(notifications is NotificationSettingActivity)
        assertTrue(Program.texts(notifications).containsAll(listOf("公文通知", "会议通知", "公告通知")))
        val details = notifications.findViewById<CompoundButton>(id(notifications, "switchHideDetail"))
        // Checked means details are shown. One tap makes the IM hide them, and a second copy of
        // the screen reads the switch back as unchecked.
        assertTrue(details.isChecked)
        details.performClick()
        Program.idle()
        assertTrue(ChatManager.Instance().isHiddenNotificationDetail)

        Thread.sleep(600)
        // Settings is still open under the notification screen, so its row is clicked again to
        // open a fresh copy.
        click(settings, "account_rl_setting_message")
        val again = Program.awaitNext()
        assertFalse(again.findViewById<CompoundButton>(id(again, "switchHideDetail")).isChecked)
    }

    @Test
    fun passwordChangeNeedsTheSamePasswordTwiceThenAsksToSignInAgain() {
        signIn()
        Router.openAccountSecurity()
        val security = Program.awaitNext()
        Program.waitUntil(what = "the rows") { Program.texts(security).containsAll(listOf("138****0001", "修改密码")) }
        // A 10dp gap under the phone row only, none under the password row.
        val rows = Program.findView(security.window.decorView, RecyclerView::class.java)!!
        // For the first two rows, the decorated bottom minus the child's bottom is the space an
        // item decoration adds below it. The test expects the 10dp dimension in pixels for the
        // phone row and 0 for the password row.
        val gaps = (0 until 2).map { i ->
            Rect().also { rows.getDecoratedBoundsWithMargins(rows.getChildAt(i), it) }.bottom - rows.getChildAt(i).bottom
        }
        assertEquals(listOf(security.resources.getDimensionPixelSize(cn.meldeno.sigap.common.R.dimen.common_dp_10), 0), gaps)
        tap(security, "修改密码")
        val change = Program.awaitNext()
        // The fields are the visible EditTexts in depth-first tree order, so fields[0] is the new
        // password and fields[1] is its repeat.
        val fields = editTexts(change)

        fields[0].setText("N3wPassw0rd")
        fields[1].setText("Other0ne")
        click(change, "tvSubmit")
        // Differing entries are refused with this toast, and the password stays unchanged.
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast())

        fields[1].setText("N3wPassw0rd")
        Thread.sleep(600)
        click(change, "tvSubmit")
        // With matching entries the server stores the new password, and the app then opens login.
        Program.waitUntil(what = "the new password") { user("zhangwei").str("password") == "N3wPassw0rd" }
        assertTrue(Program.awaitNext() is LoginActivity)
    }

    @Test
    fun changingThePhoneChecksTheOldOneThenRefusesATakenOneAndAWrongCode() {
        signIn()
        Router.openAccountSecurity()
        val security = Program.awaitNext()
        Program.waitUntil(what = "the phone row") { "138****0001" in Program.texts(security) }
        tap(security, "绑定手机号")
        val result = Program.awaitNext()
        click(result, "tvChangePhone")

        val verify = Program.awaitNext()
        click(verify, "bind_phone_tv_code")
        // The stub server records each code it sends in smsCodes, and the test reads the code from
        // there.
        Program.waitUntil(what = "the SMS code") { smsCode("13800000001") != null }
        // The code field is the last visible EditText on the verify screen.
        editTexts(verify).last().setText(smsCode("13800000001"))
        click(verify, "bind_phone_tv_confirm")

        val bind = Program.awaitNext()
        // Destructures the first two visible fields: the new phone number, then its code.
        val (phone, code) = editTexts(bind)
        phone.setText("13800000002")
        click(bind, "bind_phone_tv_code")
        // The server refuses to send a code to a number that is already bound, and the screen
        // shows its message.
        Program.waitUntil(what = "the refusal") { ShadowToast.getTextOfLatestToast() == "该手机号已经被绑定，请更换手机号" }

        phone.setText("13900000009")
        Thread.sleep(600)
        click(bind, "bind_phone_tv_code")
        Program.waitUntil(what = "the SMS code") { smsCode("13900000009") != null }
        // Picks a code that cannot match: 000000, or 111111 if 000000 happens to be the real code.
        code.setText("000000".takeIf { it != smsCode("13900000009") } ?: "111111")
        Thread.sleep(600)
        click(bind, "bind_phone_tv_confirm")
        Program.waitUntil(what = "the refusal") { ShadowToast.getTextOfLatestToast() == "验证码错误，请重新输入或重新获取" }
        // A wrong code leaves the stored phone unchanged.
        assertEquals("13800000001", user("zhangwei").str("phone"))

        code.setText(smsCode("13900000009"))
        Thread.sleep(600)
        click(bind, "bind_phone_tv_confirm")
        assertTrue(Program.awaitNext() is BindPhoneResultActivity)
        // The right code stores the new number and opens the result screen.
        assertEquals("13900000009", user("zhangwei").str("phone"))
    }

    @Test
    fun mePageOpensTheAboutPageWhichOpensTheBuildFactsAfterFifteenTapsOnTheName() {
        signIn()
        Router.openAccountHomeA()
        val me = Program.awaitNext()
        Program.waitUntil(what = "the about row") { "关于我们" in Program.texts(me) }
        // A TestScheduler replaces RxJava's computation scheduler, so advanceTimeBy drives the
        // about page's timing instead of real time. The finally block puts the default back for
        // later tests.
        val clock = TestScheduler()
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        try {
            tap(me, "关于我们")
            val about = Program.awaitNext()
            assertTrue("迅映" in Program.texts(about))
            // Fifteen taps on the app name, each followed by one virtual second, open the build
            // facts screen.
            repeat(15) {
                click(about, "tvAppName")
                clock.advanceTimeBy(1, TimeUnit.SECONDS)
            }
            val facts = Program.awaitNext()
            assertTrue(facts is ApkActivity)
            Program.waitUntil(what = "the facts") { "1.2.2.213" in Program.texts(facts) }
        } finally {
            RxJavaPlugins.setComputationSchedulerHandler(null)
        }
    }

    /**
     * awaitNext returns the screens before login in start order; the loop skips them until login
     * arrives, then signs in with the fixture account.
     */
    private fun signIn() {
        Program.start()
        Program.agreeToPolicy()
        var screen = Program.awaitNext()
        while (screen !is LoginActivity) screen = Program.awaitNext()
        Program.signIn(screen, "zhangwei", "Passw0rd!")
    }

    /**
     * The !! makes a missing account fail the test at once.
     */
    private fun user(account: String) = server.store.find("users") { it.str("account") == account }!!

    /**
     * lastOrNull returns the newest matching code, or null until one has been sent; the tests'
     * waits poll for that null.
     */
    private fun smsCode(phone: String): String? =
        server.store.filter("smsCodes") { it.str("phone") == phone }.lastOrNull()?.str("code")

    /**
     * Resolves an id by its resource name, so the test needs no compile-time R reference to the
     * module's ids.
     */
    private fun id(activity: Activity, name: String) = activity.resources.getIdentifier(name, "id", activity.packageName)

    private fun click(activity: Activity, idName: String) {
        activity.findViewById<View>(id(activity, idName)).performClick()
        Program.idle()
    }

    /** Taps the list row that shows [text]. */
    private fun tap(activity: Activity, text: String) {
        var row: View = Program.findView(activity.window.decorView, TextView::class.java) { it.text == text }!!
        // Climbs from the matched text to the first ancestor that has a click listener, which is
        // the row that handles the tap.
        while (!row.hasOnClickListeners()) row = row.parent as View
        row.performClick()
        Program.idle()
    }

    private fun editTexts(activity: Activity): List<EditText> {
        val out = mutableListOf<EditText>()
        fun walk(view: View) {
            // Only visible and shown fields are collected, so hidden inputs do not shift the
            // indexes callers rely on.
            if (view is EditText && view.visibility == View.VISIBLE && view.isShown) out.add(view)
            if (view is android.view.ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(activity.window.decorView)
        return out
    }
}

/*
 * Tests sign-out and sign-in through an outside app against a StubServer, starting each test from
 * the real launch path. installDingTalk registers the outside app's launcher activity in
 * Robolectric's package manager. The app's request is caught as the next started activity and its
 * state extra is read. returnFromDingTalk then plays back the reply by launching
 * DingTalkAuthActivity with an authCode and that state. Server effects are read from the store's
 * lists and sessions, and the client's state from the auth manager.
 */
package cn.meldeno.sigap.account

import android.app.Activity
import android.content.Intent
import android.content.ComponentName
import android.content.IntentFilter
import android.view.View
import android.widget.EditText
import android.widget.TextView
import backend.StubServer
import backend.smsCodeOf
import backend.str
import cn.meldeno.sigap.auth.data.PicCode
import cn.meldeno.sigap.di.CoreComponentHolder
import cn.meldeno.sigap.module.account.login.LoginActivity
import cn.meldeno.sigap.module.account.login.bind.DingTalkAuthActivity
import cn.meldeno.sigap.module.account.setting.SettingsActivity
import cn.meldeno.sigap.router.Router
import cn.meldeno.sigap.testing.Program
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Sign-out and sign-in through DingTalk (a stand-in app here), from the program's start. */
@RunWith(RobolectricTestRunner::class)
class AccountSignInTest {
    private lateinit var server: StubServer

    @Before
    fun setUp() {
        server = Program.startBackend()
    }

    @After
    fun tearDown() = Program.stopBackend()

    @Test
    fun logoutFromSettingsReturnsToTheLoginScreen() {
        Program.signIn(reachLogin(), "zhangwei", "Passw0rd!")
        Router.openAccountSetting()
        val settings = Program.awaitNext()
        assertTrue(settings is SettingsActivity)

        // Quitting opens a confirmation dialog, and tapInDialog taps its button by text.
        click(settings, "account_cv_setting_quit")
        tapInDialog("退出登录")

        val login = Program.awaitNext()
        assertTrue(login is LoginActivity)
        assertTrue(Program.texts(login).containsAll(listOf("账号", "密码")))
        assertFalse(CoreComponentHolder.coreComponent().authManager().isLoggedIn())

        // typing the account that last signed in greets its user and leaves the caret after it
        val account = text(login, "m_account_et_account")
        // append types into the field as input would. The screen matches the typed account to the
        // last signed-in user and shows the greeting. The caret ends at 8, the length of the typed
        // account.
        account.text.append("zhangwei")
        assertTrue("你好，张伟\n欢迎回到迅映App!" in Program.texts(login))
        assertEquals(8, account.selectionStart)
    }

    @Test
    fun dingTalkSignInOfABoundAccountOpensHome() {
        val login = reachLogin()
        val state = askDingTalk(login)
        // The reply carries the state the app sent, so the server can match it to the state it
        // issued.
        returnFromDingTalk("dingtalk-code-zhangwei", state)

        Program.awaitNext()
        // A bound account ends up signed in as its user.
        assertEquals("zhangwei", CoreComponentHolder.coreComponent().authManager().userMe?.account)
    }

    @Test
    fun dingTalkSignInOfAnUnboundAccountStaysOnTheLoginScreen() {
        val login = reachLogin()
        returnFromDingTalk("dingtalk-code-lina", askDingTalk(login))

        // The refusal is reached once the server has used up the issued state and no dialog is
        // showing.
        Program.waitUntil(what = "the refusal") {
            server.store.list("oauthStates").isEmpty() && ShadowDialog.getLatestDialog()?.isShowing != true
        }
        // No session was created, and the login screen stays open.
        assertTrue(server.store.sessions.isEmpty())
        assertFalse(login.isFinishing)
        assertFalse(CoreComponentHolder.coreComponent().authManager().isLoggedIn())
    }

    @Test
    fun bindingDingTalkOnTheThirdPartyScreenStoresTheBinding() {
        Program.signIn(reachLogin(), "lina", "Passw0rd!")
        destroyFinished()
        installDingTalk()
        Router.openLoginThirdPart()
        val screen = Program.awaitNext()
        // The label's parent is the clickable row.
        Program.findView(screen.window.decorView, TextView::class.java) { it.text == "绑定钉钉" }!!.let {
            (it.parent as View).performClick()
        }
        // Takes the state straight from the request, without the agreeToPolicy step that
        // askDingTalk adds.
        returnFromDingTalk("dingtalk-code-lina", awaitDingTalkState())

        Program.waitUntil(what = "the binding") {
            // The binding links the outside app's id to the signed-in account's user id.
            server.store.find("socialBindings") { it.str("socialId") == "dingtalk_lina" }?.str("userId") == "1000000000000000002"
        }
    }

    @Test
    fun forgottenPasswordIsResetThroughPictureAndSmsCodes() {
        val login = reachLogin()
        click(login, "tvForgetPwd")
        val check = Program.awaitNext()
        // Reads the screen's private picCode, which stays null until the picture code has loaded.
        Program.waitUntil(what = "the picture code") { shownPicture(check) != null }
        text(check, "edtPhone").setText("13800000001")
        // Picks an answer that cannot match the single stored captcha: 0000, or 1111 if 0000 is
        // the answer.
        text(check, "edtPicCode").setText("0000".takeIf { it != server.store.list("captchas").single().str("text") } ?: "1111")
        click(check, "layoutGetSMSCode")
        Program.waitUntil(what = "the refusal") { ShadowToast.getTextOfLatestToast() == "图形验证码错误" }
        // After the refusal, the test waits until the screen shows the key of the one captcha now
        // stored.
        Program.waitUntil(what = "a new picture code") { shownPicture(check) == server.store.list("captchas").singleOrNull()?.str("key") }
        // A wrong picture answer sends no SMS code.
        assertTrue(server.store.list("smsCodes").isEmpty())

        text(check, "edtPicCode").setText(server.store.list("captchas").single().str("text"))
        Thread.sleep(600)
        click(check, "layoutGetSMSCode")
        Program.waitUntil(what = "the SMS code") { server.smsCodeOf("13800000001") != null }
        text(check, "edtSmsCode").setText(server.smsCodeOf("13800000001"))
        click(check, "layoutGoNext")

        val reset = Program.awaitNext()
        text(reset, "edtPassword").setText("N3wPassw0rd")
        text(reset, "edtPasswordConfirm").setText("N3wPassw0rd")
        click(reset, "tvConfirm")
        val again = Program.awaitNext()
        assertTrue(again is LoginActivity)
        // Signing in with the new password proves the reset reached the server.
        Program.signIn(again, "zhangwei", "N3wPassw0rd")
        assertEquals("zhangwei", CoreComponentHolder.coreComponent().authManager().userMe?.account)
    }

    /** The key of the picture code the phone check shows (the one its typed text answers). */
    private fun shownPicture(check: Activity): String? =
        (check.javaClass.getDeclaredField("picCode").apply { isAccessible = true }.get(check) as PicCode?)?.key

    /**
     * The EditText type is inferred for findViewById from the return type.
     */
    private fun text(activity: Activity, idName: String): EditText =
        activity.findViewById(activity.resources.getIdentifier(idName, "id", activity.packageName))

    /**
     * awaitNext returns the screens before login in start order; the loop skips them until login
     * arrives.
     */
    private fun reachLogin(): Activity {
        Program.start()
        Program.agreeToPolicy()
        var screen = Program.awaitNext()
        while (screen !is LoginActivity) screen = Program.awaitNext()
        return screen
    }

    /** Ends the screens that finished (the login screen after signing in), as the system would. */
    private fun destroyFinished() {
        // Program keeps its ActivityControllers in a private field, so the list is read by
        // reflection.
        @Suppress("UNCHECKED_CAST")
        val controllers = Program::class.java.getDeclaredField("controllers").run {
            isAccessible = true
            get(Program) as List<ActivityController<out Activity>>
        }
        // Each finishing screen goes through pause, stop and destroy in order, and idle then runs
        // the work this posts.
        controllers.filter { it.get().isFinishing }.forEach { it.pause().stop().destroy() }
        Program.idle()
    }

    private fun installDingTalk() {
        val packageManager = shadowOf(Program.app.packageManager)
        // Registers a launcher activity for the outside app's package, so the app under test finds
        // it installed.
        val main = ComponentName("com.alibaba.android.rimet", "com.alibaba.android.rimet.Main")
        packageManager.addActivityIfNotPresent(main)
        packageManager.addIntentFilterForActivity(main, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
    }

    /** Taps DingTalk sign-in on [login] (agreeing to the policy) and returns the state DingTalk is given. */
    private fun askDingTalk(login: Activity): String {
        installDingTalk()
        // Tapping the entry shows the policy agreement, which askDingTalk accepts before the app
        // opens.
        click(login, "layout_ding_talk_bind_entry")
        Program.agreeToPolicy()
        return awaitDingTalkState()
    }

    private fun awaitDingTalkState(): String {
        var opened: Intent? = null
        Program.waitUntil(what = "DingTalk to open") {
            // Each read takes one started intent, so the test polls until one appears.
            opened = shadowOf(Program.app).nextStartedActivity
            opened != null
        }
        // The request must target the outside app's package, either through its component or
        // through its package field.
        assertEquals("com.alibaba.android.rimet", opened!!.component?.packageName ?: opened!!.`package`)
        // The state extra is required; a missing one fails the test here.
        return opened!!.getStringExtra("state")!!
    }

    /** What DingTalk does after the user agrees: opens the app's return screen with the code. */
    private fun returnFromDingTalk(code: String, state: String) {
        Program.launch(
            DingTalkAuthActivity::class.java,
            Intent(Program.app, DingTalkAuthActivity::class.java).putExtra("authCode", code).putExtra("state", state)
        )
    }

    private fun click(activity: Activity, idName: String) {
        activity.findViewById<View>(activity.resources.getIdentifier(idName, "id", activity.packageName)).performClick()
        Program.idle()
    }

    private fun tapInDialog(text: String) {
        val dialog = ShadowDialog.getLatestDialog()
        // Matches the dialog's button by its text, within the latest dialog's view tree.
        Program.findView(dialog.window!!.decorView, TextView::class.java) { it.text == text }!!.performClick()
        Program.idle()
    }
}

/*
 * Drives the app's launch through the Program helper against a backend that is started before each
 * test and stopped after it. Screens are taken in the order they start, and the main looper's
 * clock is advanced by hand so delayed work runs. The tests cover three cases: the signed-out path
 * from splash through home to login, a share intent that the splash forwards to home at once, and
 * the policy dialog, where refusing ends the splash without starting anything.
 */
package cn.meldeno.sigap

import android.content.Intent
import android.os.Looper
import android.view.View
import cn.meldeno.sigap.module.account.login.LoginActivity
import cn.meldeno.sigap.module.home.HomeActivity
import cn.meldeno.sigap.module.splash.SplashActivity
import cn.meldeno.sigap.testing.Program
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * The program's start: the launcher screen, then home, which sends a signed-out user to sign in.
 * With -Dstart.account and -Dstart.password it goes on and signs in to the home screen.
 */
@RunWith(RobolectricTestRunner::class)
class ProgramStartTest {

    @Before
    fun setUp() {
        Program.startBackend()
    }

    @After
    fun tearDown() {
        Program.stopBackend()
    }

    @Test
    fun startSignedOutOpensLogin() {
        val splash = Program.start()
        assertTrue(splash is SplashActivity)
        Program.agreeToPolicy()
        // Advances the looper's clock by two seconds so the splash's delayed posts run before the
        // next screen is awaited.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val home = Program.awaitNext()
        assertTrue(home is HomeActivity)
        // Home is already finishing when it is taken, because no user is signed in; the next
        // screen it started is login.
        assertTrue(home.isFinishing)
        val login = Program.awaitNext()
        assertTrue(login is LoginActivity)
        println("Screen: ${login.javaClass.simpleName} ${Program.texts(login)}")

        val account = System.getProperty("start.account")
        val password = System.getProperty("start.password")
        // The sign-in runs only when both system properties are present and non-empty; otherwise
        // the test ends on the login screen.
        if (!account.isNullOrEmpty() && !password.isNullOrEmpty()) {
            val next = Program.signIn(login, account, password)
            println("Screen: ${next.javaClass.simpleName} ${Program.texts(next)}")
        }
    }

    @Test
    fun aSharedTextGoesToHomeOnceAndTheSplashEnds() {
        val share = Intent(Program.app, SplashActivity::class.java).setAction(Intent.ACTION_SEND)
            .setType("text/plain").putExtra(Intent.EXTRA_TEXT, "周五例会纪要")
        val splash = Program.launch(SplashActivity::class.java, share)
        // The splash finishes at once and passes the text on in the shareContent extra, before any
        // policy agreement.
        assertTrue(splash.isFinishing)
        assertEquals("周五例会纪要", shadowOf(Program.app).nextStartedActivity.getStringExtra("shareContent"))

        Program.agreeToPolicy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // Agreeing to the policy afterwards starts nothing more, so home is opened only once.
        assertNull(shadowOf(Program.app).nextStartedActivity)
    }

    @Test
    fun theSplashWaitsForThePolicyAndRefusingItClosesTheApp() {
        val splash = Program.start()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // Two seconds pass without agreement and no activity starts.
        assertNull(shadowOf(Program.app).nextStartedActivity)

        val dialog = ShadowDialog.getLatestDialog()
        // The disagree button is looked up by its resource name at runtime.
        dialog.findViewById<View>(splash.resources.getIdentifier("tvDisagree", "id", splash.packageName)).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(splash.isFinishing)
        assertNull(shadowOf(Program.app).nextStartedActivity)
    }
}

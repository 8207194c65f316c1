/*
 * Tests password login through the login screen, against a backend started for each test. A good
 * sign-in must land on HomeActivity and leave the auth manager holding the signed-in user. A wrong
 * password must show the server's refusal as a toast, keep the user signed out, and start no other
 * activity. The last test checks only the login button's enabled state as the two fields are
 * filled.
 */
package cn.meldeno.sigap.auth

import android.view.View
import cn.meldeno.sigap.R
import cn.meldeno.sigap.di.CoreComponentHolder
import cn.meldeno.sigap.module.account.login.LoginActivity
import cn.meldeno.sigap.module.home.HomeActivity
import cn.meldeno.sigap.testing.Program
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import android.widget.EditText

/** Password login from the login screen: RSA/AES token exchange with the server, then home. */
@RunWith(RobolectricTestRunner::class)
class PasswordLoginTest {

    @Before
    fun setUp() {
        Program.startBackend()
    }

    @After
    fun tearDown() {
        Program.stopBackend()
    }

    /**
     * A getter, so each use reads the auth manager from the component current in this test.
     */
    private val authManager get() = CoreComponentHolder.coreComponent.authManager()

    @Test
    fun passwordLoginOpensHomeWithTheUser() {
        val home = Program.signIn(Program.launch(LoginActivity::class.java), "zhangwei", "Passw0rd!")
        assertTrue(home is HomeActivity)
        assertEquals("zhangwei", authManager.userMe?.account)
        assertTrue(authManager.isLoggedIn())
    }

    @Test
    fun wrongPasswordShowsTheServersRefusalAndStays() {
        val login = Program.launch(LoginActivity::class.java)
        Program.submitLogin(login, "zhangwei", "wrong")
        // The refusal text comes from the backend's answer and is shown as a toast, which the poll
        // reads through ShadowToast.
        Program.waitUntil(what = "the refusal") { ShadowToast.getTextOfLatestToast() == "账号或密码错误" }
        assertFalse(authManager.isLoggedIn())
        // Program.next returning null means the failed login started no further activity.
        assertNull(Program.next())
    }

    @Test
    fun loginStaysDisabledUntilAccountAndPasswordAreFilled() {
        val login = Program.launch(LoginActivity::class.java)
        val button = login.findViewById<View>(R.id.m_account_btn_login)
        login.findViewById<EditText>(R.id.m_account_et_account).setText("zhangwei")
        // With only the account filled, the button stays disabled; filling the password enables
        // it, so setText alone must be enough to update the button.
        assertFalse(button.isEnabled)
        login.findViewById<EditText>(R.id.m_account_et_password).setText("Passw0rd!")
        assertTrue(button.isEnabled)
    }
}

package cn.meldeno.sigap.account

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import cn.meldeno.sigap.module.account.login.LoginActivity
import cn.meldeno.sigap.router.Router
import cn.meldeno.sigap.testing.Program
import cn.meldeno.sigap.ui.extensions.CLICK_THROTTLE_MILLIS
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

/** The update check of the settings, and the splash advertisement. */
@RunWith(RobolectricTestRunner::class)
class UpdateAndSplashTest {

    @Before
    fun setUp() {
        Program.startBackend()
    }

    @After
    fun tearDown() {
        Program.stopBackend()
    }

    private fun signIn() {
        Program.start()
        var screen = Program.awaitNext()
        while (screen !is LoginActivity) screen = Program.awaitNext()
        Program.signIn(screen, "zhangwei", "Passw0rd!")
    }

    /** The server gets a release newer than this build (233). */
    private fun publishRelease() {
        Program.server!!.store.list("appVersions").add(com.google.gson.JsonParser.parseString(
            """{"versionCode": 240, "versionName": "1.3.0", "content": "新增通知公告；修复已知问题。", "downloadUrl": "https://office.example/app/sigap-1.3.0.apk"}"""
        ).asJsonObject)
    }

    private fun updateNotice(): AlertDialog {
        var dialog: AlertDialog? = null
        Program.waitUntil(what = "the update notice") {
            dialog = ShadowAlertDialog.getLatestAlertDialog()
            dialog?.isShowing == true
        }
        assertEquals("发现新版本 1.3.0", shadowOf(dialog).title)
        assertEquals("新增通知公告；修复已知问题。", shadowOf(dialog).message)
        return dialog!!
    }

    @Test
    fun `a newer release is told on home once signed in`() {
        publishRelease()
        signIn()
        updateNotice()
    }

    @Test
    fun `the settings' update check tells the server's newer version, or that the app is up to date`() {
        signIn()
        publishRelease()
        Router.openAccountSetting()
        val settings = Program.awaitNext()
        val check = settings.findViewById<View>(settings.resources.getIdentifier("account_rl_setting_update", "id", settings.packageName))
        check.performClick()
        updateNotice().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Program.idle()
        val download = shadowOf(Program.app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, download.action)
        assertEquals("https://office.example/app/sigap-1.3.0.apk", download.dataString)

        // the server's newest release is this build's again
        Program.server!!.store.list("appVersions").removeIf { it.get("versionCode").asInt > 233 }
        Thread.sleep(CLICK_THROTTLE_MILLIS)
        check.performClick()
        Program.waitUntil(what = "the up-to-date toast") { ShadowToast.getTextOfLatestToast() == "已是最新版本" }
    }
}

/*
 * Checks the update notice and the splash advertisement against records added to the stub server's
 * store. publishRelease adds a release with versionCode 240 to appVersions. updateNotice polls for
 * the showing alert dialog and checks its title and message. The advertisement test stores a file
 * and an ad config, lets the sync service save the config and prefetch the image, then starts the
 * splash again. ReusingBitmapFactory is installed only for that test.
 */
package cn.meldeno.sigap.account

import android.app.AlertDialog
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.content.Intent
import android.view.View
import cn.meldeno.sigap.SyncService
import cn.meldeno.sigap.common.image.ImagePrefetcher
import cn.meldeno.sigap.module.account.login.LoginActivity
import cn.meldeno.sigap.module.home.HomeActivity
import cn.meldeno.sigap.router.Router
import cn.meldeno.sigap.testing.Program
import cn.meldeno.sigap.ui.extensions.CLICK_THROTTLE_MILLIS
import com.google.gson.JsonParser
import org.junit.After
import java.io.InputStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowBitmapFactory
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
        Program.agreeToPolicy()
        var screen = Program.awaitNext()
        while (screen !is LoginActivity) screen = Program.awaitNext()
        Program.signIn(screen, "zhangwei", "Passw0rd!")
    }

    /** The server gets a release newer than this build (233). */
    private fun publishRelease() {
        // 240 is above this build's 233, so the release counts as newer.
        Program.server!!.store.list("appVersions").add(JsonParser.parseString(
            """{"versionCode": 240, "versionName": "1.3.0", "content": "新增通知公告；修复已知问题。", "downloadUrl": "https://office.example/app/sigap-1.3.0.apk"}"""
        ).asJsonObject)
    }

    private fun updateNotice(): AlertDialog {
        var dialog: AlertDialog? = null
        // The dialog appears only after the server replies, so the test polls for it.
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
        // The release is published before signing in, so the check that home runs finds it.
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
        // The positive button opens the release's download URL in an ACTION_VIEW intent.
        updateNotice().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Program.idle()
        val download = shadowOf(Program.app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, download.action)
        assertEquals("https://office.example/app/sigap-1.3.0.apk", download.dataString)

        // the server's newest release is this build's again
        Program.server!!.store.list("appVersions").removeIf { it.get("versionCode").asInt > 233 }
        // Sleeping for the throttle interval lets the second click on the same view through.
        Thread.sleep(CLICK_THROTTLE_MILLIS)
        check.performClick()
        // With no newer release, the check ends with this toast.
        Program.waitUntil(what = "the up-to-date toast") { ShadowToast.getTextOfLatestToast() == "已是最新版本" }
    }

    @Test
    @Config(shadows = [ReusingBitmapFactory::class])
    fun `the splash shows the saved advertisement with its countdown, then home`() {
        val server = Program.server!!
        server.store.list("files").add(JsonParser.parseString(
            """{"id": "ad1", "name": "ad.png", "base64": "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg=="}"""
        ).asJsonObject)
        // The stub server serves the stored file at this URL, which the ad config points to.
        val imageUrl = "${server.url}/files/ad1"
        server.store.list("adConfigs").add(JsonParser.parseString(
            """{"duration": 3, "beginTime": "2000-01-01 00:00:00", "endTime": "2999-12-31 23:59:59", "imageUrl": "$imageUrl", "title": "冬季安全生产", "outsideLink": "", "loginRequired": "0"}"""
        ).asJsonObject)
        // home starts the sync (the system runs it), which saves the ad config and fetches its image
        signIn()
        // Each read takes one started service. The sequence ends at null, so first throws if no
        // SyncService was started.
        val sync = generateSequence { shadowOf(Program.app).nextStartedService }
            .first { it.component?.className == SyncService::class.java.name }
        // Robolectric only records startService, so the test builds the service and runs its
        // create and startCommand by hand.
        Robolectric.buildService(SyncService::class.java, sync).create().startCommand(0, 1)
        // The sync downloads the image, so the wait is longer than the default.
        Program.waitUntil(20_000, "the ad image in the cache") { ImagePrefetcher.isCached(imageUrl) }

        val splash = Program.start()
        // The countdown starts at the ad's duration of 3 seconds and is awaited down to 1.
        Program.waitUntil(what = "the advertisement") { "3s 跳过" in Program.texts(splash) }
        Program.waitUntil(what = "the countdown") { "1s 跳过" in Program.texts(splash) }
        assertTrue(Program.awaitNext() is HomeActivity)
    }
}

/**
 * BitmapFactory of Robolectric's legacy graphics, except that a decode into options.inBitmap
 * returns that bitmap, as Android does: Fresco's decoder decodes into a pooled bitmap and fails
 * when another one comes back.
 */
@Implements(BitmapFactory::class)
class ReusingBitmapFactory : ShadowBitmapFactory() {
    companion object {
        // hides the legacy shadow's static method of the same signature, as Robolectric expects
        @Suppress("ACCIDENTAL_OVERRIDE")
        @JvmStatic
        @Implementation
        fun decodeStream(stream: InputStream?, outPadding: Rect?, options: BitmapFactory.Options?): Bitmap? {
            // Calls the parent shadow's decodeStream through reflection to get the decoded bitmap.
            val decoded = ShadowBitmapFactory::class.java
                .getDeclaredMethod("decodeStream", InputStream::class.java, Rect::class.java, BitmapFactory.Options::class.java)
                .apply { isAccessible = true }
                .invoke(null, stream, outPadding, options) as Bitmap?
            val target = options?.inBitmap ?: return decoded
            // Failed decodes and bounds-only decodes are returned as they are, with no target to
            // fill.
            if (decoded == null || options.inJustDecodeBounds) return decoded
            // The reused bitmap takes the decoded size and config, with ARGB_8888 when the config
            // is null, and is returned in place of the decoded one.
            target.reconfigure(decoded.width, decoded.height, decoded.config ?: Bitmap.Config.ARGB_8888)
            return target
        }
    }
}

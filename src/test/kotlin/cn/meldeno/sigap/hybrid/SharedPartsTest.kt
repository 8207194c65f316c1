/*
 * Tests attachment preview and the photo bridge against the test backend. The preview screen loads
 * an online preview URL and downloads the file into filesDir/attachments, and it shows a retry
 * text when the server lacks the file. A hybrid page asks the photo provider for pictures through
 * JsBridge.callNative, using its own callback ids. answerOf reads the reply from the WebView's
 * last evaluated script. setUp starts the backend and points ARouter at this application before
 * each test.
 */
package cn.meldeno.sigap.hybrid

import android.Manifest
import android.graphics.Bitmap
import android.webkit.WebView
import cn.meldeno.sigap.common.preview.AttachmentPreviewActivity
import cn.meldeno.sigap.module.hybrid.HybridWebActivity
import cn.meldeno.sigap.router.Router
import cn.meldeno.sigap.testing.Program
import com.luck.picture.lib.config.PictureSelectionConfig
import com.luck.picture.lib.entity.LocalMedia
import com.quick.jsbridge.view.HybridFragment
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.net.URLDecoder

/** Attachment preview and the gallery, as the app's screens and pages use them. */
@RunWith(RobolectricTestRunner::class)
class SharedPartsTest {

    @Before
    fun setUp() {
        Program.startBackend()
        Program.routeFromThisApp()
    }

    @After
    fun tearDown() = Program.stopBackend()

    @Test
    fun aFileAttachmentIsShownOnlineAndDownloaded() {
        shadowOf(Program.app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        Router.openFilePreview("https://files.example/files/f1001", "会议纪要.pdf")
        val preview = Program.awaitNext() as AttachmentPreviewActivity

        val web = Program.findView(preview.window.decorView, WebView::class.java)!!
        val loaded = shadowOf(web).lastLoadedUrl
        // The loaded URL carries the file link after onlinePreview?url=, Base64-encoded and then
        // URL-encoded. It is therefore URL-decoded first and Base64-decoded second before it is
        // compared with the link that was opened.
        val encoded = URLDecoder.decode(loaded.substringAfter("onlinePreview?url="), "UTF-8")
        assertEquals("https://files.example/files/f1001", String(android.util.Base64.decode(encoded, 0)))

        Program.waitUntil(what = "the download") {
            // The stored name only has to end with the display name. listFiles gives null while
            // the folder is missing, hence orEmpty.
            File(Program.app.filesDir, "attachments").listFiles().orEmpty().any { it.name.endsWith("会议纪要.pdf") }
        }
        val file = File(Program.app.filesDir, "attachments").listFiles()!!.single { it.name.endsWith("会议纪要.pdf") }
        assertTrue(file.readText().startsWith("%PDF-1.4"))
        assertTrue("会议纪要.pdf" in Program.texts(preview))
    }

    @Test
    fun aFileTheServerDoesNotHaveOffersToDownloadAgain() {
        shadowOf(Program.app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        // The file server answers 404 for an id it does not hold.
        Router.openFilePreview("https://files.example/files/f9999", "缺失的纪要.pdf")
        val preview = Program.awaitNext() as AttachmentPreviewActivity
        Program.waitUntil(what = "重新下载 (${Program.texts(preview)})") { "重新下载" in Program.texts(preview) }
        // After the failed download, no file ending in the display name may remain in the folder.
        assertTrue(File(Program.app.filesDir, "attachments").listFiles().orEmpty().none { it.name.endsWith("缺失的纪要.pdf") })
    }

    @Test
    fun aPageGetsThePicturesThatTheUserPicks() {
        Router.openHybridBrowser("https://portal.example/h5/report")
        val page = Program.awaitNext() as HybridWebActivity
        val web = Program.findView(page.window.decorView, WebView::class.java)!!
        val bridge = shadowOf(web).getJavascriptInterface("HybridBridge") as HybridFragment.JsBridge

        // A limit of 10 is answered at once with code 0 under callback id big. The second call,
        // with limit 2, is the one that waits for a picked result.
        bridge.callNative("photo", "selectImage", """{"limit": 10}""", "big")
        Program.idle()
        assertEquals(0, answerOf(web).getInt("code"))

        bridge.callNative("photo", "selectImage", """{"limit": 2}""", "pick")
        Program.idle()
        val picture = File(Program.app.cacheDir, "photo.png").apply {
            outputStream().use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        // The picker's static listener is called as though the user picked the one 4×4 PNG written
        // above, with realPath and path both set to it.
        PictureSelectionConfig.listener.onResult(listOf(LocalMedia().apply { realPath = picture.path; path = picture.path }))
        Program.idle()
        val images = answerOf(web).getJSONObject("result").getJSONArray("images")
        assertEquals(1, images.length())
        // The picked file is a PNG, yet the page must get a single data URL marked as JPEG.
        assertTrue(images.getString(0).startsWith("data:image/jpeg;base64,"))
    }

    private fun answerOf(web: WebView): JSONObject {
        val script = shadowOf(web).lastEvaluatedJavascript
        // The method keeps what follows the first comma and space: f("pick", {...}) leaves {...}),
        // and then the closing parenthesis is dropped.
        return JSONObject(script.substringAfter(", ").removeSuffix(")"))
    }
}

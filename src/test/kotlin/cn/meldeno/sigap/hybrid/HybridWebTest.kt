/*
 * Runs the app's hybrid browser under Robolectric against the test backend. Each test opens a page
 * through Router, an app link or the user picker, then acts as the page's script by calling the
 * JsBridge that the WebView registers as HybridBridge. The private call helper sends one request
 * with callback id cb1, waits for the WebView's evaluated script to change, and parses the JSON
 * that follows the callback id. setUp starts the backend and points ARouter's context at this
 * application before each test, and tearDown stops the backend.
 */
package cn.meldeno.sigap.hybrid

import android.app.Activity
import android.content.Intent
import android.util.Base64
import android.webkit.WebView
import cn.meldeno.sigap.PageBroadcastReceiver
import cn.meldeno.sigap.auth.data.User
import cn.meldeno.sigap.core.WebSelectUserManager
import cn.meldeno.sigap.module.hybrid.HybridWebActivity
import cn.meldeno.sigap.module.test.WebTestActivity
import cn.meldeno.sigap.router.Router
import cn.meldeno.sigap.testing.Program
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

/** Web pages in the app's browser, their calls into the app, and the links that open them. */
@RunWith(RobolectricTestRunner::class)
class HybridWebTest {

    @Before
    fun setUp() {
        Program.startBackend()
        Program.routeFromThisApp()
    }

    @After
    fun tearDown() = Program.stopBackend()

    /**
     * The !! fails the test right here when the screen holds no WebView.
     */
    private fun webOf(page: Activity): WebView = Program.findView(page.window.decorView, WebView::class.java)!!

    /** The page calls [provider].[method] as its script would; returns the answer it gets. */
    private fun call(web: WebView, provider: String, method: String, params: String): JSONObject {
        val bridge = shadowOf(web).getJavascriptInterface("HybridBridge") as HybridFragment.JsBridge
        // The previous script is kept so that the wait below ends on this call's answer and not on
        // something the page evaluated earlier.
        val before = shadowOf(web).lastEvaluatedJavascript
        bridge.callNative(provider, method, params, "cb1")
        Program.waitUntil(what = "the bridge's answer") { shadowOf(web).lastEvaluatedJavascript != before }
        val script = shadowOf(web).lastEvaluatedJavascript
        // The answer is a script call whose arguments are the callback id and the JSON; for
        // example f("cb1", {"code":1}) keeps {"code":1}) after the id, and dropping the final
        // parenthesis leaves {"code":1}.
        return JSONObject(script.substringAfter("\"cb1\", ").removeSuffix(")"))
    }

    @Test
    fun aPageInTheBrowserReadsAServerFileThroughTheHttpBridge() {
        Router.openHybridBrowser("https://portal.example/h5/notice", showNavigator = true)
        val page = Program.awaitNext() as HybridWebActivity
        val web = webOf(page)
        assertEquals("https://portal.example/h5/notice", shadowOf(web).lastLoadedUrl)

        val answer = call(web, "http", "getFile", """{"path": "/files/f1002"}""")
        assertEquals(1, answer.getInt("code"))
        // The http bridge returns the file body Base64-encoded in result, so it is decoded and
        // read as UTF-8 before it is compared.
        val text = String(Base64.decode(answer.getString("result"), Base64.DEFAULT), Charsets.UTF_8)
        assertEquals("下午三点在三楼会议室开会。", text)

        // A provider that the bridge does not handle still answers, with code 0 instead of the 1
        // of a handled call.
        val unknown = call(web, "calendar", "open", "{}")
        assertEquals(0, unknown.getInt("code"))
    }

    @Test
    fun aPageGetsAndPostsToTheServerPathsItNames() {
        Router.openHybridBrowser("https://portal.example/h5/notice", showNavigator = true)
        val web = webOf(Program.awaitNext())

        val got = call(web, "http", "get", """{"path": "alamo-base/external/user/check_phone_exist", "queryMap": {"phone": "13800000003"}}""")
        assertEquals(1, got.getInt("code"))
        assertTrue(got.getJSONObject("result").getBoolean("data"))

        val posted = call(web, "http", "post", """{"path": "alamo-base/external/v2/user/forget_password", "queryMap": {"phone": "13900000000"}}""")
        assertEquals("该手机号未注册", posted.getJSONObject("result").getString("msg"))
    }

    @Test
    fun appLinksOpenTheirPagesAndScreens() {
        Router.openUri(Program.app, "sz://open/h5?inner=true&path=h5%2Fnotice")
        val page = Program.awaitNext() as HybridWebActivity
        // The link's path arrives URL-encoded as h5%2Fnotice, and the assertion expects it decoded
        // and placed after the portal host behind a doubled slash.
        assertEquals("https://portal.example//h5/notice", shadowOf(webOf(page)).lastLoadedUrl)

        Router.openUri(Program.app, "sz://page/app/test/web")
        assertTrue(Program.awaitNext() is WebTestActivity)

        // a page asks for an app screen by its path
        PageBroadcastReceiver().onReceive(Program.app, Intent().putExtra("path", "/app/hybrid/browser"))
        assertTrue(Program.awaitNext() is HybridWebActivity)
    }

    @Test
    fun theWebUserPickerHandsTheChosenUsersToTheScreenThatAsked() {
        var chosen: List<User>? = null
        WebSelectUserManager.openSelector(listOf("u1"), null, 5, false, null, object : WebSelectUserManager.UserSelectCallback {
            override fun onUsersSelected(users: List<User>) {
                chosen = users
            }
        })
        val page = Program.awaitNext() as HybridWebActivity
        // The picker page gets the already selected ids in its query string, here the single id
        // u1.
        assertTrue(shadowOf(webOf(page)).lastLoadedUrl.contains("user-selector?selectedIds=u1"))

        val users = """{"users": [{"id": "u2", "realName": "李娜", "avatar": "", "userBusinessList": [{"userBusinessId": "b7"}]}]}"""
        // The usersSelected action must map realName to name and each userBusinessId into
        // businessList, pass the users to the callback and close the picker screen.
        call(webOf(page), "action", "usersSelected", users)
        assertEquals("李娜", chosen!!.single().name)
        assertEquals("b7", chosen!!.single().businessList!!.single().businessId)
        assertTrue(page.isFinishing)
    }
}

/*
 * Serves a 40,000-byte body from a local JDK HttpServer, starts the download screen with its URL
 * in the WPSAppDownloadUrl extra, and records the names of the internal events the app broadcasts
 * through a registered listener. The test then idles the main looper until the activity finishes
 * or ten seconds pass, and checks the cached file, the single installer session and the event
 * order.
 */
package com.evtania.app.wps

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import com.evtania.app.base.event.InternalMessageListener
import com.evtania.app.base.event.InternalMessageReceiver
import com.sun.net.httpserver.HttpServer
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.net.InetSocketAddress

/** The WPS download screen fetches the given URL and hands the file to the package installer. */
@RunWith(RobolectricTestRunner::class)
class WPSAppDownloadActivityTest {
    @Test
    fun downloadsTheApkAndHandsItToTheInstaller() {
        // The bytes cycle through 0 to 250, so a truncated or shifted copy fails the array
        // comparison below.
        val apk = ByteArray(40_000) { (it % 251).toByte() }
        // Port 0 lets the system pick a free port, which is read back when the URL is built.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/wps.apk") { ex ->
                ex.sendResponseHeaders(200, apk.size.toLong()); ex.responseBody.use { it.write(apk) }
            }
            start()
        }
        val app = RuntimeEnvironment.getApplication()
        val events = mutableListOf<String>()
        InternalMessageReceiver("").register(app, object : InternalMessageListener {
            // Accepting every action keeps all events, so the checks below see the first one sent.
            override fun accept(action: String?, eventName: String?) = true
            override fun onReceiveInternalMessage(action: String?, contextName: String?, eventName: String, eventData: Bundle?) {
                events += eventName
            }
        })
        try {
            val intent = Intent(app, WPSAppDownloadActivity::class.java)
                .putExtra("WPSAppDownloadUrl", "http://127.0.0.1:${server.address.port}/wps.apk")
            val activity = Robolectric.buildActivity(WPSAppDownloadActivity::class.java, intent).setup().get()
            val deadline = System.currentTimeMillis() + 10_000
            // Sleeping lets other threads progress, and idling runs what they posted to the main
            // looper; finishing is taken as the end of the download.
            while (!activity.isFinishing && System.currentTimeMillis() < deadline) {
                Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle()
            }
            assertTrue(activity.isFinishing)
            assertArrayEquals(apk, File(app.cacheDir, "wps_app.apk").readBytes())
            assertEquals(1, app.packageManager.packageInstaller.allSessions.size)
            assertEquals("InternalEvent.WPSAppDownloadStart", events.first())
            assertTrue("InternalEvent.WPSAppDownloadComplete" in events)
        } finally {
            server.stop(0)
        }
    }
}

package com.evtania.app.web

import android.view.View
import android.view.ViewGroup
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The docflow screen opens the configured server (this machine) as the docflow client. */
@RunWith(RobolectricTestRunner::class)
class DocflowWebViewerActivityTest {
    @Test
    fun loadsTheConfiguredServerWithTheClientHeader() {
        val activity = Robolectric.buildActivity(DocflowWebViewerActivity::class.java).setup().get()
        val webView = activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as AdvancedWebView
        val shadow = shadowOf(webView)
        assertEquals("http://127.0.0.1:8080", shadow.lastLoadedUrl)
        assertEquals("Docflow-Client-AndroidSDK", shadow.lastAdditionalHttpHeaders["X-Requested-With"])

        // the page stays hidden while it loads, though the screen set its own WebViewClient
        shadow.webViewClient.onPageStarted(webView, "http://127.0.0.1:8080/", null)
        assertEquals(View.INVISIBLE, webView.visibility)
        shadow.webViewClient.onPageFinished(webView, "http://127.0.0.1:8080/")
        assertEquals(View.VISIBLE, webView.visibility)
    }
}

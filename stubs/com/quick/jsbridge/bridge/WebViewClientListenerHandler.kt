/*
 * Stand-in for the web request hook of the private quick hybrid framework (com.quick.jsbridge, no
 * artifact anywhere); registered on [Hybrid] and asked by every HybridFragment's web view.
 */
package com.quick.jsbridge.bridge

import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView

interface WebViewClientListenerHandler {
    /** A response to use instead of loading [request] from the network, or null to load it. */
    fun shouldInterceptRequest(view: WebView, request: WebResourceRequest): WebResourceResponse?
}

/*
 * Fetches a page's GET requests to the app's own domain with the app's `OkHttpClient` and returns
 * them to the web view.
 */
package cn.meldeno.sigap.core.bridge

import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import cn.meldeno.sigap.base.di.annotation.CoreScope
import com.quick.jsbridge.bridge.WebViewClientListenerHandler
import okhttp3.OkHttpClient
import okhttp3.Request
import timber.log.Timber
import javax.inject.Inject

/**
 * Loads a page's GET requests to the app's own servers through the app's HTTP client, so they
 * carry the signed-in user's token; other requests load as the web view does.
 */
@CoreScope
class CoreWebRequestInterceptor @Inject constructor(private val okHttpClient: OkHttpClient) :
    WebViewClientListenerHandler {

    override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest): WebResourceResponse? {
        val url = request.url
        // Only GET requests over http or https are taken; a null return lets the web view load the
        // request itself.
        if (request.method != "GET" || url.scheme?.startsWith("http") != true) return null
        // The host must end with `OWN_DOMAIN`.
        if (url.host?.endsWith(OWN_DOMAIN) != true) return null
        return try {
            val builder = Request.Builder().url(url.toString())
            // The web view's own request headers are copied onto the request.
            request.requestHeaders.forEach { (key, value) -> builder.header(key, value) }
            val response = okHttpClient.newCall(builder.build()).execute()
            val body = response.body ?: return null
            val mediaType = body.contentType()
            // Missing content type gives "text/html" and missing charset "utf-8". An empty reason
            // phrase becomes "OK", since `WebResourceResponse` rejects an empty one. When a header
            // repeats, `toMap` keeps its last value.
            WebResourceResponse(
                mediaType?.let { "${it.type}/${it.subtype}" } ?: "text/html",
                mediaType?.charset()?.name() ?: "utf-8",
                response.code,
                response.message.ifEmpty { "OK" },
                response.headers.toMap(),
                body.byteStream()
            )
        } catch (e: Exception) {
            // Any failure falls back to the web view's own loading.
            Timber.w(e)
            null
        }
    }

    private companion object {
        const val OWN_DOMAIN = ".example"
    }
}

/*
 * Stand-in for the hybrid page of the private quick hybrid framework (com.quick.jsbridge, no
 * artifact anywhere): a fragment that shows the web page of its HybridParams (arguments, "bean")
 * and bridges the page to the providers registered on Hybrid.
 *
 * The page calls native code through the JavaScript object HybridBridge:
 *     HybridBridge.callNative(provider, method, paramsJson, callbackId)
 * and gets each answer as window.onHybridResult(callbackId, answer) (see Callback).
 */
package com.quick.jsbridge.view

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import com.quick.jsbridge.IHybridContainer
import com.quick.jsbridge.bridge.Hybrid
import com.quick.jsbridge.bridge.HybridParams
import com.uber.autodispose.ScopeProvider
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import org.json.JSONObject

open class HybridFragment : Fragment(), IHybridContainer {

    private val mainHandler = Handler(Looper.getMainLooper())
    private var webView: WebView? = null
    private var titleView: TextView? = null
    private var progressBar: ProgressBar? = null
    private var loadingView: View? = null

    /** Ends the work that bridge providers start for this page when the page is destroyed. */
    val disposables: ScopeProvider by lazy { AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY) }

    private val params: HybridParams
        get() = arguments?.getSerializable("bean") as? HybridParams ?: HybridParams()

    override fun getPage(): HybridFragment = this

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val ctx = requireContext()
        val p = params
        val root = LinearLayout(ctx).apply { orientation = LinearLayout.VERTICAL }
        if (p.hasHeader && !p.fullScreen) {
            titleView = TextView(ctx).apply {
                gravity = Gravity.CENTER
                textSize = 17f
                val pad = (12 * resources.displayMetrics.density).toInt()
                setPadding(pad, pad, pad, pad)
            }
            root.addView(titleView)
        }
        if (p.hasProgressbar) {
            progressBar = ProgressBar(ctx, null, android.R.attr.progressBarStyleHorizontal).apply { max = 100 }
            root.addView(progressBar, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
        val frame = FrameLayout(ctx)
        val web = WebView(ctx)
        web.settings.javaScriptEnabled = true
        web.settings.domStorageEnabled = true
        web.addJavascriptInterface(JsBridge(), BRIDGE_NAME)
        web.webViewClient = PageClient()
        web.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                progressBar?.progress = newProgress
            }

            override fun onReceivedTitle(view: WebView, title: String?) {
                titleView?.text = title
            }
        }
        frame.addView(web, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        loadingView = ProgressBar(ctx).apply { visibility = View.GONE }
        frame.addView(loadingView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        root.addView(frame, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        webView = web

        val webState = savedInstanceState?.getBundle(STATE_WEB)
        if (p.restoreWeb && webState != null) web.restoreState(webState) else if (p.url.isNotEmpty()) web.loadUrl(p.url)
        return root
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        webView?.let { web -> outState.putBundle(STATE_WEB, Bundle().also { web.saveState(it) }) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        webView?.destroy()
        webView = null
        titleView = null
        progressBar = null
        loadingView = null
    }

    /** Shows the busy indicator over the page. */
    fun showLoading() = onMain { loadingView?.visibility = View.VISIBLE }

    fun hideLoading() = onMain { loadingView?.visibility = View.GONE }

    /** Calls the page's JavaScript function [function] (e.g. "vm.refreshWebView") with [argument]. */
    fun callJsFunction(function: String, argument: String) =
        onMain { webView?.evaluateJavascript("$function(${JSONObject.quote(argument)})", null) }

    internal fun deliverResult(callbackId: String, answer: JSONObject) = onMain {
        webView?.evaluateJavascript(
            "window.$RESULT_FUNCTION && window.$RESULT_FUNCTION(${JSONObject.quote(callbackId)}, $answer)", null
        )
    }

    private fun onMain(action: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) action() else mainHandler.post(action)
    }

    /** The object the page sees as HybridBridge; its calls arrive off the main thread. */
    inner class JsBridge {
        @JavascriptInterface
        fun callNative(provider: String, method: String, params: String?, callbackId: String?) = onMain {
            if (webView != null) Hybrid.dispatch(this@HybridFragment, provider, method, params, callbackId)
        }
    }

    private inner class PageClient : WebViewClient() {
        override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest): WebResourceResponse? =
            synchronized(Hybrid.requestHandlers) { Hybrid.requestHandlers.toList() }
                .firstNotNullOfOrNull { it.shouldInterceptRequest(view, request) }

        override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
            progressBar?.visibility = View.VISIBLE
        }

        override fun onPageFinished(view: WebView, url: String?) {
            progressBar?.visibility = View.GONE
        }
    }

    private companion object {
        const val BRIDGE_NAME = "HybridBridge"
        const val RESULT_FUNCTION = "onHybridResult"
        const val STATE_WEB = "hybrid:web"
    }
}

/*
 * Sends page start, finish and error events to one internal client, which informs the listener
 * first (for errors, main-frame ones only) and then any client the caller set; setWebViewClient
 * just stores that client. Downloads reach the listener with the URL's last path segment as the
 * file name.
 */
package com.evtania.app.web;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.webkit.CookieManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the vendored Android-AdvancedWebView (a WebView with a listener, extra request
 * headers and download handling; only on a repository we can't reach). Written from its callers
 * in DocflowWebViewerActivity: the listener hears page start, finish and errors even when the
 * caller sets its own WebViewClient, and every loadUrl carries the added headers.
 */
public class AdvancedWebView extends WebView {

    public interface Listener {
        void onPageStarted(String url, Bitmap favicon);

        void onPageFinished(String url);

        void onPageError(int errorCode, String description, String failingUrl);

        void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength, String contentDisposition, String userAgent);

        void onExternalPageRequest(String url);
    }

    private final Map<String, String> httpHeaders = new HashMap<>();
    private Listener listener;
    private WebViewClient customClient;

    public AdvancedWebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        super.setWebViewClient(new ListenerClient());
        setDownloadListener((url, userAgent, contentDisposition, mimeType, contentLength) -> {
            if (listener != null) {
                listener.onDownloadRequested(url, Uri.parse(url).getLastPathSegment(), mimeType,
                        contentLength, contentDisposition, userAgent);
            }
        });
    }

    /**
     * The activity is ignored here; the library keeps it to open file choosers for uploads.
     */
    public void setListener(Activity activity, Listener listener) {
        this.listener = listener;
    }

    /** The caller's client gets every call after the listener has heard it. */
    @Override
    public void setWebViewClient(WebViewClient client) {
        customClient = client;
    }

    public void setGeolocationEnabled(boolean enabled) {
        getSettings().setGeolocationEnabled(enabled);
    }

    public void setMixedContentAllowed(boolean allowed) {
        getSettings().setMixedContentMode(allowed ? WebSettings.MIXED_CONTENT_ALWAYS_ALLOW : WebSettings.MIXED_CONTENT_NEVER_ALLOW);
    }

    public void setCookiesEnabled(boolean enabled) {
        CookieManager.getInstance().setAcceptCookie(enabled);
    }

    public void setThirdPartyCookiesEnabled(boolean enabled) {
        CookieManager.getInstance().setAcceptThirdPartyCookies(this, enabled);
    }

    public void addHttpHeader(String name, String value) {
        httpHeaders.put(name, value);
    }

    @Override
    public void loadUrl(String url) {
        super.loadUrl(url, new HashMap<>(httpHeaders));
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // file chooser results: this stand-in opens no chooser
    }

    /**
     * True when the screen may go back: the page history is used up.
     */
    public boolean onBackPressed() {
        if (canGoBack()) {
            goBack();
            return false;
        }
        return true;
    }

    public void onDestroy() {
        destroy();
    }

    /**
     * Hands a file to the system download manager; false when it isn't available.
     */
    public static boolean handleDownload(Context context, String url, String suggestedFilename) {
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        if (manager == null) {
            return false;
        }
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, suggestedFilename);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        manager.enqueue(request);
        return true;
    }

    private class ListenerClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (listener != null) {
                listener.onPageStarted(url, favicon);
            }
            if (customClient != null) {
                customClient.onPageStarted(view, url, favicon);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (listener != null) {
                listener.onPageFinished(url);
            }
            if (customClient != null) {
                customClient.onPageFinished(view, url);
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            if (listener != null && request.isForMainFrame()) {
                listener.onPageError(error.getErrorCode(), String.valueOf(error.getDescription()), request.getUrl().toString());
            }
            if (customClient != null) {
                customClient.onReceivedError(view, request, error);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // In this stub, with a listener set, any link to a host other than the current page's
            // counts as external. The library instead checks links against a permitted-host list
            // it keeps, and lets every host load while that list is empty.
            String host = request.getUrl().getHost();
            String current = view.getUrl() == null ? null : Uri.parse(view.getUrl()).getHost();
            if (listener != null && host != null && current != null && !host.equals(current)) {
                listener.onExternalPageRequest(request.getUrl().toString());
                return true;
            }
            return customClient != null && customClient.shouldOverrideUrlLoading(view, request);
        }
    }
}

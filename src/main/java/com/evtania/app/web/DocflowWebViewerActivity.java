/*
 * Shows one full-screen AdvancedWebView that loads the server URL from a string resource. The view
 * is built only after permissions are granted, so the field stays null until then. If permissions
 * are denied it stays null. Lifecycle calls, activity results and back presses go to the view only
 * when it exists. Through its listener callbacks the activity hides the view while a page loads
 * and shows it again when loading finishes. Errors, downloads and external links are logged.
 */
package com.evtania.app.web;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import com.evtania.app.R;
import com.evtania.app.base.view.UICompatActivity;

public class DocflowWebViewerActivity extends UICompatActivity implements AdvancedWebView.Listener {
  private AdvancedWebView webView;

  @Override
  public void onPageStarted(final String url, final Bitmap favicon) {
    // Kept invisible until onPageFinished makes it visible again, so a half-loaded page is not
    // shown.
    webView.setVisibility(View.INVISIBLE);
  }

  @Override
  public void onPageError(int errorCode, String description, String failingUrl) {
    Log.e("DemoApp", "onPageError(errorCode = " + errorCode + ",  description = " + description + ",  failingUrl = " + failingUrl + ")");
  }

  @Override
  public void onPageFinished(final String url) {
    webView.setVisibility(View.VISIBLE);
  }

  @Override
  public void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength, String contentDisposition, String userAgent) {
    Log.d("DemoApp", "onDownloadRequested(url = " + url + ",  suggestedFilename = " + suggestedFilename + ",  mimeType = " + mimeType + ",  contentLength = " + contentLength + ",  contentDisposition = " + contentDisposition + ",  userAgent = " + userAgent + ")");
    // The boolean from handleDownload only picks which message is logged. Neither branch does
    // anything else.
    if (AdvancedWebView.handleDownload(this, url, suggestedFilename)) {
      // download successfully handled
      Log.d("DemoApp", "download successfully handled: " + url);
    } else {
      Log.e("DemoApp", "download couldn't be handled because user has disabled download manager app on the device: " + url);
    }
  }

  @Override
  public void onExternalPageRequest(String url) {
    Log.d("DemoApp", "onExternalPageRequest(url = " + url + ")");
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
    super.onActivityResult(requestCode, resultCode, intent);
    // Null when permissions were never granted, because only postOnPermissionsGranted creates the
    // view.
    if (webView != null) {
      webView.onActivityResult(requestCode, resultCode, intent);
    }
  }

  @Override
  public void onBackPressed() {
    // The activity's own back handling runs only if the view is missing or its onBackPressed
    // returns true. A false result ends the press here.
    if (webView != null && !webView.onBackPressed()) {
      return;
    }
    super.onBackPressed();
  }

  @Override
  protected void onDestroy() {
    // The view is destroyed before the activity's own teardown.
    if (webView != null) {
      webView.onDestroy();
    }
    super.onDestroy();
  }

  @Override
  @SuppressLint({"NewApi"})
  protected void onPause() {
    // The view is paused before super.onPause, while onResume below calls super first and then
    // resumes the view.
    if (webView != null) {
      webView.onPause();
    }
    super.onPause();
  }

  @Override
  @SuppressLint({"NewApi"})
  protected void onResume() {
    super.onResume();
    if (webView != null) {
      webView.onResume();
    }
  }

  /**
   * Nothing happens on denial, so the view is never created and the null-guarded handlers above
   * skip it.
   */
  @Override
  protected void postOnPermissionsDenied() {

  }

  @Override
  protected void postOnPermissionsGranted(@Nullable Bundle savedInstanceState) {
    // The new view is assigned to the field inside the call, and -1 for both sizes is
    // MATCH_PARENT.
    setContentView((webView = new AdvancedWebView(this)), new ViewGroup.LayoutParams(-1, -1));
    webView.setListener(this, this);
    webView.setGeolocationEnabled(false);
    webView.setMixedContentAllowed(true);
    webView.setCookiesEnabled(true);
    webView.setThirdPartyCookiesEnabled(true);
    webView.setWebViewClient(new WebViewClient() {
      /** Invoked when all resources have been fully loaded */
      @Override
      public void onPageFinished(WebView webView, String url) {
        Log.d("DemoApp", "Page loaded: " + url);
      }
    });
    webView.setWebChromeClient(new WebChromeClient() {
      @Override
      public void onReceivedTitle(WebView webView, String title) {
        super.onReceivedTitle(webView, title);
      }
    });

    // The header is added before loadUrl, so it is in place when the first page is requested.
    webView.addHttpHeader("X-Requested-With", "Docflow-Client-AndroidSDK");
    // the docflow server comes from a setting that points at this machine
    webView.loadUrl(getString(R.string.mosdk_docflow_server_url));
  }
}

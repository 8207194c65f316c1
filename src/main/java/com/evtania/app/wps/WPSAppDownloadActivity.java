/*
 * Downloads the WPS installer APK from a URL passed in the launch bundle, without file caching.
 * Start, progress, cancel, failure and complete events are sent on the event bus, each with a
 * bundle from createEventBundle. When the file is on disk it starts installation and closes
 * itself. Otherwise it shows an error. After a successful initialize it also listens on the
 * message channel and closes when an ApkInstallationStart event arrives. That receiver is
 * unregistered in onDestroy.
 */
package com.evtania.app.wps;

import android.os.Bundle;

import com.evtania.app.R;
import com.evtania.app.base.event.InternalMessageListener;
import com.evtania.app.base.event.InternalMessageReceiver;
import com.evtania.app.base.view.loading.FileDownloadActivity;
import com.evtania.app.support.appcompat.NetworkMetrics;
import com.evtania.app.support.appcompat.ProgressiveData;
import com.evtania.app.utils.RHAppInstallService;

import java.io.File;

/**
 * WPS应用下载
 */
public class WPSAppDownloadActivity extends FileDownloadActivity {
  /**
   * Set in initialize from the "WPSAppDownloadUrl" key. It stays null when no bundle is given.
   */
  private String downloadUrl;

  /**
   * Created only when the base initialize succeeds, so onDestroy must check it for null.
   */
  private InternalMessageReceiver messageReceiver;

  @Override
  protected String getProgressTitle() {
    return getString(R.string.mosdk_wps_app_downloading);
  }

  @Override
  public void onFileDownloaded(boolean offDisk, File file, byte[] fileBytes, String headers) {
    // Installing and closing happen only for a file that exists. Otherwise the activity stays open
    // with the install-failed message.
    if (file.exists()) {
      updateStatusMessage(getString(R.string.mosdk_wps_app_installing));

      RHAppInstallService.installApp(this, file);
      closeActivity();
    } else {
      showErrorMessage(getString(R.string.mosdk_wps_app_install_failed));
    }
  }

  @Override
  protected String getProgressDetail() {
    return null;
  }

  @Override
  protected String getDownloadFileName() {
    return "wps_app.apk";
  }

  @Override
  protected String getDownloadUrl() {
    return downloadUrl;
  }

  @Override
  protected boolean isFileCacheEnabled() {
    return false;
  }

  @Override
  protected void onDownloadCanceled(Throwable throwable) {
    // The cause is attached under "Throwable" so listeners can read why the download stopped.
    Bundle bundle = createEventBundle();
    bundle.putSerializable("Throwable", throwable);
    eventBus.sendEvent(this, eventSource, "InternalEvent.WPSAppDownloadCanceled", bundle);
  }

  @Override
  protected void onDownloadFailed(Throwable throwable) {
    Bundle bundle = createEventBundle();
    bundle.putSerializable("Throwable", throwable);
    eventBus.sendEvent(this, eventSource, "InternalEvent.WPSAppDownloadFailed", bundle);
  }

  @Override
  protected void onDownloadProgress(long downloaded, long contentLength, NetworkMetrics metrics, boolean done) {
    Bundle bundle = createEventBundle();
    // Downloaded bytes, total length, metrics and the done flag are packed into one
    // ProgressiveData under "Progressive".
    bundle.putParcelable("Progressive", new ProgressiveData("下载WPS安装程序", downloaded, contentLength, metrics, done));
    eventBus.sendEvent(this, eventSource, "InternalEvent.WPSAppDownloadProgress", bundle);
  }

  @Override
  protected void onDownloadStart() {
    eventBus.sendEvent(this, eventSource, "InternalEvent.WPSAppDownloadStart", createEventBundle());
  }

  /**
   * Sends the given path string under "DocumentFile" with the complete event.
   */
  protected void notifyDownloadComplete(String fileOfCopy) {
    Bundle bundle = createEventBundle();
    bundle.putString("DocumentFile", fileOfCopy);
    eventBus.sendEvent(this, eventSource, "InternalEvent.WPSAppDownloadComplete", bundle);
  }

  @Override
  protected void onDestroy() {
    if (messageReceiver != null) {
      messageReceiver.unregister(this);
    }
    super.onDestroy();
  }

  @Override
  protected boolean initialize(Bundle bundle) {
    // The URL is assigned before super.initialize runs, so any call to getDownloadUrl from then on
    // sees it.
    if (bundle != null) {
      downloadUrl = bundle.getString("WPSAppDownloadUrl");
    }
    boolean initOk = super.initialize(bundle);
    if (initOk) {
      messageReceiver = new InternalMessageReceiver(messageChannel);
      // The filter checks only the event name and ignores the action. Any matching event closes
      // this activity.
      messageReceiver.register(this, new InternalMessageListener() {
        @Override
        public boolean accept(String action, String eventName) {
          return "InternalEvent.ApkInstallationStart".equals(eventName);
        }

        @Override
        public void onReceiveInternalMessage(String action, String contextName, String eventName, Bundle eventData) {
          closeActivity();
        }
      });
    }

    return initOk;
  }
}

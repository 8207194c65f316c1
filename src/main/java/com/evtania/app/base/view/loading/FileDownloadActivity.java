/*
 * Builds a simple progress screen and checks the extras and URL. It then either hands back a file
 * already in the cache or downloads it on a background thread. The worker streams the HTTP body
 * into a ".part" file, renames it to the target on success, and posts each progress step and the
 * result through one main-looper Handler, so subclass callbacks and view changes run on the UI
 * thread. onDestroy sets a flag that the worker checks between reads. A cancel or an I/O error
 * deletes both files and reports through onDownloadCanceled or onDownloadFailed.
 */
package com.evtania.app.base.view.loading;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtania.app.base.event.InternalMessagePoster;
import com.evtania.app.support.appcompat.NetworkMetrics;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one file into the cache folder while showing its progress, and reports start,
 * progress, failure, cancel and the finished file to the subclass. Its intent extras go to
 * initialize; "events.prefix" names the message channel of the subclass' events.
 */
public abstract class FileDownloadActivity extends com.evtania.app.base.view.UICompatActivity {

    /**
     * Created in initialize from messageChannel, so it is null until initialize has run.
     */
    protected InternalMessagePoster eventBus;
    /** Context name of this screen's events. */
    protected String eventSource;
    /** Prefix of the message channel. */
    protected String messageChannel;

    /**
     * Bound to the main looper, so work posted from the worker thread runs on the UI thread in the
     * order it was posted.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private TextView statusView;
    private ProgressBar progressBar;
    /**
     * Volatile, so a value set on the main thread in onDestroy is seen by the worker's read loop.
     */
    private volatile boolean canceled;
    /**
     * Stays null when initialize fails or the cached file is used; onDestroy checks for this.
     */
    private Thread worker;

    protected abstract String getProgressTitle();

    protected abstract String getProgressDetail();

    protected abstract String getDownloadFileName();

    protected abstract String getDownloadUrl();

    /** With the cache enabled a file downloaded before is used again. */
    protected abstract boolean isFileCacheEnabled();

    protected abstract void onDownloadStart();

    protected abstract void onDownloadProgress(long downloaded, long contentLength, NetworkMetrics metrics, boolean done);

    protected abstract void onDownloadFailed(Throwable throwable);

    protected abstract void onDownloadCanceled(Throwable throwable);

    public abstract void onFileDownloaded(boolean offDisk, File file, byte[] fileBytes, String headers);

    /**
     * Reads the channel from the extras; false (the screen closes) when there is no URL to load.
     */
    protected boolean initialize(Bundle bundle) {
        // Missing extras or a missing key both give an empty prefix.
        messageChannel = bundle != null ? bundle.getString("events.prefix", "") : "";
        eventSource = getViewNameForTheme();
        eventBus = new InternalMessagePoster(messageChannel);
        String url = getDownloadUrl();
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }

    /** Sent when the file is in place, before onFileDownloaded. */
    protected void notifyDownloadComplete(String fileOfCopy) {
    }

    protected Bundle createEventBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("DownloadUrl", getDownloadUrl());
        return bundle;
    }

    @Override
    protected void postOnPermissionsGranted(@Nullable Bundle savedInstanceState) {
        // The views are built before initialize, so statusView and progressBar exist by the time
        // any later callback or error message uses them.
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        content.setPadding(48, 48, 48, 48);
        TextView titleView = new TextView(this);
        titleView.setText(getProgressTitle());
        content.addView(titleView);
        progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        // A maximum of 100 matches the percentage that postProgress computes.
        progressBar.setMax(100);
        content.addView(progressBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        statusView = new TextView(this);
        statusView.setText(getProgressDetail());
        content.addView(statusView);
        setContentView(content);

        if (!initialize(getIntent().getExtras())) {
            closeActivity();
            return;
        }
        final File target = new File(getCacheDir(), getDownloadFileName());
        // On a cache hit no thread starts, worker stays null, and onFileDownloaded gets offDisk
        // true with null bytes and headers.
        if (isFileCacheEnabled() && target.exists()) {
            notifyDownloadComplete(target.getAbsolutePath());
            onFileDownloaded(true, target, null, null);
            return;
        }
        onDownloadStart();
        // getDownloadUrl is called again here, and that call runs on the worker thread.
        worker = new Thread(() -> download(getDownloadUrl(), target), "file-download");
        worker.start();
    }

    private void download(String url, File target) {
        long start = SystemClock.elapsedRealtime();
        // The body is written to "<target>.part" and renamed only after it is complete, so the
        // cache check above never sees a partly written target.
        final File partial = new File(target.getPath() + ".part");
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                // Any status outside 200–299 fails here. For example, 404 / 100 = 4, which throws
                // an IOException that the catch below reports as a failure.
                if (connection.getResponseCode() / 100 != 2) {
                    throw new IOException("HTTP " + connection.getResponseCode() + " " + url);
                }
                // This is -1 when the server sends no length; postProgress then leaves the bar
                // unchanged.
                final long length = connection.getContentLengthLong();
                // The header map's toString form, passed to onFileDownloaded as a single string.
                final String headers = String.valueOf(connection.getHeaderFields());
                long downloaded = 0;
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(partial)) {
                    byte[] buffer = new byte[16 * 1024];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        // The flag is checked after each read. The InterruptedIOException is an
                        // IOException, so it reaches the same catch, which reports a cancel
                        // because the flag is set.
                        if (canceled) {
                            throw new InterruptedIOException("download canceled");
                        }
                        out.write(buffer, 0, read);
                        downloaded += read;
                        // One progress post is made per buffer read, at most 16 KB apart.
                        postProgress(downloaded, length, start, false);
                    }
                }
                // A failed rename is treated like any other I/O error: both files are deleted and
                // the failure is reported.
                if (!partial.renameTo(target)) {
                    throw new IOException("could not move " + partial + " to " + target);
                }
                postProgress(downloaded, length, start, true);
                // Posted after the final progress on the same handler, so the subclass sees done
                // == true before onFileDownloaded.
                mainHandler.post(() -> {
                    notifyDownloadComplete(target.getAbsolutePath());
                    onFileDownloaded(false, target, null, headers);
                });
            } finally {
                // Runs on both success and failure after the connection has opened.
                connection.disconnect();
            }
        } catch (final IOException e) {
            partial.delete();
            // The target is deleted too, so a failure also removes any earlier file at that path.
            target.delete();
            mainHandler.post(() -> {
                // The flag is set only in onDestroy, so a cancel is reported while the screen is
                // being destroyed; any other error shows its message and then calls
                // onDownloadFailed.
                if (canceled) {
                    onDownloadCanceled(e);
                } else {
                    showErrorMessage(e.getMessage());
                    onDownloadFailed(e);
                }
            });
        }
    }

    private void postProgress(final long downloaded, final long length, long start, final boolean done) {
        // The metrics are built on the worker from the bytes so far and the milliseconds elapsed
        // since the download started.
        final NetworkMetrics metrics = new NetworkMetrics(downloaded, SystemClock.elapsedRealtime() - start);
        mainHandler.post(() -> {
            if (length > 0) {
                // The percentage is computed in long arithmetic: 5 MB of 20 MB gives 25. The
                // length > 0 guard skips both an unknown (-1) and a zero length.
                progressBar.setProgress((int) (downloaded * 100 / length));
            }
            onDownloadProgress(downloaded, length, metrics, done);
        });
    }

    protected void updateStatusMessage(String message) {
        statusView.setTextColor(Color.DKGRAY);
        statusView.setText(message);
    }

    protected void showErrorMessage(String message) {
        statusView.setTextColor(Color.RED);
        statusView.setText(message);
    }

    protected void closeActivity() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Only the flag is set; the thread is not joined and stops at its next read.
        if (worker != null && worker.isAlive()) {
            canceled = true;
        }
        super.onDestroy();
    }
}

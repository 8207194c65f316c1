/*
 * Streams an APK into a new full-install package installer session and commits it. The system then
 * installs on its own and reports back through a broadcast to this app. A true result only means
 * the commit was handed over, not that the install succeeded. An IOException while creating or
 * writing the session is logged and gives false, and a session that was already opened is
 * abandoned first.
 */
package com.evtania.app.utils;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInstaller;

import com.evtania.app.support.RhLogger;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.File;

/**
 * Hands a downloaded APK to the system installer through a package installer session.
 */
public final class RHAppInstallService {

    private RHAppInstallService() {
    }

    /**
     * False when the session can't be written; the installer reports its outcome to this app.
     */
    public static boolean installApp(Context context, File apk) {
        PackageInstaller installer = context.getPackageManager().getPackageInstaller();
        try {
            int sessionId = installer.createSession(
                    new PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL));
            try (PackageInstaller.Session session = installer.openSession(sessionId)) {
                try (InputStream in = new FileInputStream(apk);
                     OutputStream out = session.openWrite(apk.getName(), 0, apk.length())) {
                    byte[] buffer = new byte[16 * 1024];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                    // Flushes the written bytes to storage before the stream closes and the
                    // session is committed.
                    session.fsync(out);
                }
                // setPackage keeps the status broadcast inside this app, and using the session id
                // as request code gives each session its own PendingIntent.
                Intent status = new Intent("com.evtania.app.APK_INSTALL_STATUS").setPackage(context.getPackageName());
                // Mutable, so the installer can add its status extras to this intent.
                PendingIntent pending = PendingIntent.getBroadcast(context, sessionId, status,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
                session.commit(pending.getIntentSender());
            } catch (IOException e) {
                // Drops the half-written session, then rethrows so the outer catch logs and
                // returns false.
                installer.abandonSession(sessionId);
                throw e;
            }
            return true;
        } catch (IOException e) {
            RhLogger.e("安装失败", e);
            return false;
        }
    }
}

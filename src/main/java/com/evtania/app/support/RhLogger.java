/*
 * Writes warnings and errors to the Android log under one shared tag.
 */
package com.evtania.app.support;

import android.util.Log;

/**
 * The viewer SDK's log.
 */
public final class RhLogger {

    private static final String TAG = "RhPDF";

    /**
     * Private, so the class is never instantiated.
     */
    private RhLogger() {
    }

    public static void w(String message) {
        Log.w(TAG, message);
    }

    public static void e(String message, Throwable t) {
        Log.e(TAG, message, t);
    }
}

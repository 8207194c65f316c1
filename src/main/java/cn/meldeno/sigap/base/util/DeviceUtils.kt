package cn.meldeno.sigap.base.util

import android.content.Context

/** Facts about the device the app runs on. */
object DeviceUtils {
    /**
     * A signing pad: a large-screen device (smallest width of 600dp or more) on which documents are
     * signed by hand.
     */
    fun isSigningDevice(context: Context): Boolean =
        context.resources.configuration.smallestScreenWidthDp >= 600
}

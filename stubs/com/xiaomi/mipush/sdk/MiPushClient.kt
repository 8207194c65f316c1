/*
 * Stand-in for Xiaomi push's MiPushClient (com.xiaomi.mipush.sdk, served only by Xiaomi's
 * download site). Push is a device and vendor service: this plain stand-in keeps the on/off switch;
 * it posts no notifications, so it has none to clear.
 */
package com.xiaomi.mipush.sdk

import android.content.Context

object MiPushClient {

    private var enabled = false

    @JvmStatic
    fun enablePush(context: Context) {
        enabled = true
    }

    @JvmStatic
    fun disablePush(context: Context) {
        enabled = false
    }

    @JvmStatic
    fun clearNotification(context: Context) {}
}

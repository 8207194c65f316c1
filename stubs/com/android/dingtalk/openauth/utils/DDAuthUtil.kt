/*
 * Stand-in for DingTalk open-auth's DDAuthUtil (com.android.dingtalk.openauth, shipped by DingTalk
 * as a download, not through a registry): whether the DingTalk app is on the device.
 */
package com.android.dingtalk.openauth.utils

import android.content.Context
import android.content.pm.PackageManager

object DDAuthUtil {
    internal const val DINGTALK_PACKAGE = "com.alibaba.android.rimet"

    @JvmStatic
    fun isDDAppInstalled(context: Context): Boolean = try {
        context.packageManager.getPackageInfo(DINGTALK_PACKAGE, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

    /** DingTalk sign-in needs only the app here. */
    @JvmStatic
    fun isDDSupportAPI(context: Context): Boolean = isDDAppInstalled(context)
}

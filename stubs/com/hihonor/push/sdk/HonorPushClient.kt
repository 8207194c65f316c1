/*
 * Stand-in for Honor Push's HonorPushClient (com.hihonor.mcs:push, served only by Honor's
 * repository). Push is a device and vendor service: this plain stand-in says Honor push is
 * supported on Honor devices (by Build.MANUFACTURER) and issues a token of its own there, so that
 * the app's token path runs; nothing is ever pushed.
 */
package com.hihonor.push.sdk

import android.content.Context
import android.os.Build
import java.util.UUID

class HonorPushClient private constructor() {

    private var token: String? = null

    fun checkSupportHonorPush(context: Context): Boolean =
        Build.MANUFACTURER.equals("honor", ignoreCase = true)

    fun init(context: Context, isAutoInit: Boolean) {
        if (isAutoInit && checkSupportHonorPush(context) && token == null) token = newToken()
    }

    fun getPushToken(callback: HonorPushCallback<String>) {
        val t = token ?: newToken().also { token = it }
        callback.onSuccess(t)
    }

    fun deletePushToken(callback: HonorPushCallback<Void?>) {
        token = null
        callback.onSuccess(null)
    }

    private fun newToken() = "honor-" + UUID.randomUUID().toString().replace("-", "")

    companion object {
        private val instance = HonorPushClient()

        @JvmStatic
        fun getInstance(): HonorPushClient = instance
    }
}

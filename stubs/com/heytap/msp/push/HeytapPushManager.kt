/*
 * Stand-in for OPPO (HeyTap) push's HeytapPushManager (com.heytap.msp:push, served only by OPPO's
 * repository). Push is a device and vendor service: this plain stand-in says push is supported once
 * initialised and, on register, issues a registration id of its own so the app's token path runs;
 * nothing is ever pushed.
 */
package com.heytap.msp.push

import android.content.Context
import com.heytap.msp.push.callback.ICallBackResultService
import java.util.UUID

object HeytapPushManager {

    private var initialised = false
    private var registerId: String? = null

    @JvmStatic
    fun init(context: Context, debug: Boolean) {
        initialised = true
    }

    @JvmStatic
    fun isSupportPush(context: Context): Boolean = initialised

    @JvmStatic
    fun register(context: Context, appKey: String, appSecret: String, callback: ICallBackResultService?) {
        check(initialised) { "HeytapPushManager.init must come first" }
        val id = registerId ?: ("oppo-" + UUID.randomUUID().toString().replace("-", "")).also { registerId = it }
        callback?.onRegister(0, id)
    }

    @JvmStatic
    fun getRegisterID(): String? = registerId
}

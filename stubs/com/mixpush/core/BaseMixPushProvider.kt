/*
 * Stand-in for MixPush's BaseMixPushProvider (com.mixpush:mixpush-core, JitPack only): one vendor's
 * push service as MixPushClient sees it.
 */
package com.mixpush.core

import android.content.Context

abstract class BaseMixPushProvider {
    abstract fun register(context: Context, type: RegisterType)

    abstract fun unRegister(context: Context)

    /** The registration id, null until the vendor has issued one. */
    abstract fun getRegisterId(context: Context): String?

    /** Whether this vendor's push runs on the device. */
    abstract fun isSupport(context: Context): Boolean

    abstract fun getPlatformName(): String
}

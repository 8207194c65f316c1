/*
 * Stand-in for MixPush's MixPushReceiver (com.mixpush:mixpush-core, JitPack only): the app's side
 * of push events.
 */
package com.mixpush.core

import android.content.Context

abstract class MixPushReceiver {
    abstract fun onRegisterSucceed(context: Context, platform: MixPushPlatform)

    abstract fun onNotificationMessageClicked(context: Context, message: MixPushMessage)

    open fun onNotificationMessageArrived(context: Context?, message: MixPushMessage?) {}
}

/*
 * Stand-in for MixPush's MixPushClient (com.mixpush:mixpush-core, JitPack only). Push is a
 * device and vendor service; this plain stand-in picks the first added provider that supports the
 * device, registers it, and passes registration ids and clicks on to the app's receiver.
 */
package com.mixpush.core

import android.content.Context
import android.util.Log

class MixPushClient private constructor() {

    private val providers = mutableListOf<BaseMixPushProvider>()
    private var active: BaseMixPushProvider? = null
    private var receiver: MixPushReceiver? = null
    private val handler = MixPushHandler()

    fun addPlatformProvider(provider: BaseMixPushProvider) {
        providers += provider
    }

    fun setPushReceiver(receiver: MixPushReceiver) {
        this.receiver = receiver
    }

    fun getHandler(): MixPushHandler = handler

    /** Registers with the first provider that supports this device, if any. */
    fun register(context: Context) {
        val provider = providers.firstOrNull { it.isSupport(context) } ?: run {
            handler.getLogger().log(TAG, "no push provider supports this device")
            return
        }
        active = provider
        provider.register(context, RegisterType.notification)
    }

    /** Answers with the active provider's id, or null when there is none yet. */
    fun getRegisterId(context: Context, callback: GetRegisterIdCallback) {
        val provider = active
        val id = provider?.getRegisterId(context)
        callback.callback(if (provider != null && !id.isNullOrEmpty()) MixPushPlatform(provider.getPlatformName(), id) else null)
    }

    /** Opens the app's launch screen, as a click on a message without data does. */
    fun openApp(context: Context) {
        context.packageManager.getLaunchIntentForPackage(context.packageName)?.let {
            it.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(it)
        }
    }

    /** Hands push events to the app's receiver, and logs. */
    inner class MixPushHandler {
        private val logger = MixPushLogger()

        fun getLogger(): MixPushLogger = logger

        fun getPushReceiver(): MixPushReceiver = receiver ?: object : MixPushReceiver() {
            override fun onRegisterSucceed(context: Context, platform: MixPushPlatform) {}
            override fun onNotificationMessageClicked(context: Context, message: MixPushMessage) = openApp(context)
        }
    }

    class MixPushLogger {
        fun log(tag: String, message: String) {
            Log.d(tag, message)
        }
    }

    companion object {
        private const val TAG = "MixPush"
        private val instance = MixPushClient()

        @JvmStatic
        fun getInstance(): MixPushClient = instance
    }
}

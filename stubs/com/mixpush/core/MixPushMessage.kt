/*
 * Stand-in for MixPush's MixPushMessage (com.mixpush:mixpush-core, JitPack only): one push
 * notification or message.
 */
package com.mixpush.core

class MixPushMessage {
    var platform: String? = null
    var title: String? = null
    var description: String? = null
    /** The app's own data, here a JSON text. */
    var payload: String? = null

    override fun toString() =
        "MixPushMessage(platform=$platform, title=$title, description=$description, payload=$payload)"
}

/*
 * Stand-in for MixPush's GetRegisterIdCallback (com.mixpush:mixpush-core, JitPack only).
 */
package com.mixpush.core

fun interface GetRegisterIdCallback {
    /** [platform] is null when no push platform has a registration id. */
    fun callback(platform: MixPushPlatform?)
}

/*
 * Stand-in for MixPush's MixPushPlatform (com.mixpush:mixpush-core, JitPack only): a push
 * platform's name and the registration id it issued.
 */
package com.mixpush.core

class MixPushPlatform(val platformName: String, val regId: String) {
    override fun toString() = "MixPushPlatform(platformName=$platformName, regId=$regId)"
}

/*
 * Stand-in for Aliyun HA's AliHaConfig (com.aliyun.ams:alicloud-android-ha-adapter, served only by
 * Aliyun's repository): the settings the app hands to AliHaAdapter.start.
 */
package com.alibaba.ha.adapter

import android.app.Application
import android.content.Context

class AliHaConfig {
    @JvmField var appKey: String? = null
    @JvmField var appSecret: String? = null
    @JvmField var appVersion: String? = null
    @JvmField var channel: String? = null
    @JvmField var userNick: String? = null
    @JvmField var application: Application? = null
    @JvmField var context: Context? = null
    @JvmField var rsaPublicKey: String? = null

    override fun toString() =
        "AliHaConfig(appKey=$appKey, appVersion=$appVersion, channel=$channel, userNick=$userNick)"
}

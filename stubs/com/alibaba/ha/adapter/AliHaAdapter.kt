/*
 * Stand-in for Aliyun HA's AliHaAdapter (com.aliyun.ams:alicloud-android-ha-adapter, Aliyun's
 * repository only). Aliyun's crash, log and performance monitoring is an outside service: this
 * plain stand-in keeps the plugins and the configuration it is started with and sends nothing.
 */
package com.alibaba.ha.adapter

import android.util.Log

class AliHaAdapter private constructor() {

    private var debug = false
    private val plugins = linkedSetOf<Plugin>()
    private var config: AliHaConfig? = null

    fun openDebug(debug: Boolean) {
        this.debug = debug
    }

    fun addPlugin(plugin: Plugin) {
        plugins += plugin
    }

    fun start(config: AliHaConfig) {
        this.config = config
        if (debug) Log.d("AliHa", "started $plugins with $config")
    }

    companion object {
        private val instance = AliHaAdapter()

        @JvmStatic
        fun getInstance(): AliHaAdapter = instance
    }
}

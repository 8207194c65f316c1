/*
 * Stand-in for Aliyun HA's TLogService (com.aliyun.ams:alicloud-android-ha-adapter, Aliyun's
 * repository only): remote logging is an outside service, so this plain stand-in only keeps the
 * level it is given.
 */
package com.alibaba.ha.adapter.service.tlog

object TLogService {
    private var logLevel: TLogLevel? = null

    @JvmStatic
    fun updateLogLevel(level: TLogLevel) {
        logLevel = level
    }
}

/*
 * Stand-in for Aliyun HA's TLogLevel (com.aliyun.ams:alicloud-android-ha-adapter, Aliyun's
 * repository only).
 */
package com.alibaba.ha.adapter.service.tlog

enum class TLogLevel { DEBUG }

/*
 * Stand-in for Aliyun HA's Plugin (com.aliyun.ams:alicloud-android-ha-adapter, Aliyun's repository
 * only): the monitoring plugins the app asks for.
 */
package com.alibaba.ha.adapter

@Suppress("EnumEntryName")
enum class Plugin { crashreporter, tlog, apm }

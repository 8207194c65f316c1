/*
 * Stand-in for MMKV's log levels (com.tencent:mmkv; see MMKV.kt for why MMKV stands in).
 */
package com.tencent.mmkv

enum class MMKVLogLevel { LevelDebug, LevelInfo, LevelWarning, LevelError, LevelNone }

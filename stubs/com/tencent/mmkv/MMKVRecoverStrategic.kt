/*
 * Stand-in for MMKV's recovery choice (com.tencent:mmkv; see MMKV.kt for why MMKV stands in).
 */
package com.tencent.mmkv

enum class MMKVRecoverStrategic { OnErrorDiscard }

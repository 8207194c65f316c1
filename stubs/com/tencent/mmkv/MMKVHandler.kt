/*
 * Stand-in for MMKV's handler (com.tencent:mmkv; see MMKV.kt for why MMKV stands in).
 */
package com.tencent.mmkv

interface MMKVHandler {
    /** What to do with a store whose check sum fails. */
    fun onMMKVCRCCheckFail(mmapID: String?): MMKVRecoverStrategic

    /** What to do with a store whose file length is wrong. */
    fun onMMKVFileLengthError(mmapID: String?): MMKVRecoverStrategic

    /** Whether MMKV's log goes to [mmkvLog] instead of logcat. */
    fun wantLogRedirecting(): Boolean

    fun mmkvLog(level: MMKVLogLevel, file: String?, line: Int, function: String?, message: String?)
}

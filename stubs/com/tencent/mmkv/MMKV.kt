/*
 * Stand-in for MMKV (com.tencent:mmkv). The served artifact needs its native library, which cannot
 * load on the JVM under Robolectric; this key/value store keeps each MMKV id's values for real in
 * a SharedPreferences file of the same name ("mmkv_<id>"), shared by the app's processes.
 */
package com.tencent.mmkv

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import java.io.File

class MMKV private constructor(private val prefs: SharedPreferences) {

    fun encode(key: String, value: Boolean): Boolean = prefs.edit().putBoolean(key, value).commit()

    fun encode(key: String, value: String?): Boolean = prefs.edit().putString(key, value).commit()

    fun decodeBool(key: String, defaultValue: Boolean): Boolean =
        (prefs.all[key] as? Boolean) ?: defaultValue

    fun decodeString(key: String, defaultValue: String?): String? =
        (prefs.all[key] as? String) ?: defaultValue

    fun removeValueForKey(key: String) {
        prefs.edit().remove(key).commit()
    }

    companion object {
        private const val SINGLE_PROCESS_MODE = 1
        const val MULTI_PROCESS_MODE = 2

        private var context: Context? = null
        private var handler: MMKVHandler? = null

        /** Must run before any store is opened; returns the folder the stores live in. */
        @JvmStatic
        fun initialize(context: Context): String {
            this.context = context.applicationContext ?: context
            val root = File(context.applicationInfo.dataDir, "shared_prefs").path
            log(MMKVLogLevel.LevelInfo, "initialize", "root dir: $root")
            return root
        }

        @JvmStatic
        fun registerHandler(handler: MMKVHandler) {
            this.handler = handler
        }

        @JvmStatic
        fun mmkvWithID(mmapID: String): MMKV = mmkvWithID(mmapID, SINGLE_PROCESS_MODE)

        @JvmStatic
        fun mmkvWithID(mmapID: String, mode: Int): MMKV {
            val ctx = checkNotNull(context) { "You should Call MMKV.initialize() first." }
            log(MMKVLogLevel.LevelDebug, "mmkvWithID", "open $mmapID, mode $mode")
            return MMKV(ctx.getSharedPreferences("mmkv_$mmapID", Context.MODE_PRIVATE))
        }

        private fun log(level: MMKVLogLevel, function: String, message: String) {
            val h = handler
            if (h != null && h.wantLogRedirecting()) h.mmkvLog(level, "MMKV.kt", 0, function, message)
            else Log.d("MMKV", "<$function> $message")
        }
    }
}

package cn.meldeno.sigap.base.util

import android.app.ActivityManager
import android.content.Context
import android.os.Process

/**
 * Which process of the app this is.
 */
object ProcessUtils {
    fun isMainProcess(context: Context): Boolean {
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val name = manager.runningAppProcesses?.firstOrNull { it.pid == Process.myPid() }?.processName
        return name == null || name == context.packageName
    }
}

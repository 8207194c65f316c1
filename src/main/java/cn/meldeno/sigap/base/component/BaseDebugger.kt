/*
 * Single shared debug hook object; BaseApplication.onCreate calls init with itself.
 */
package cn.meldeno.sigap.base.component

import android.content.Context

object BaseDebugger {

    fun init(context: Context) {

    }

    fun logEvent(name: String, args: String) {

    }
}

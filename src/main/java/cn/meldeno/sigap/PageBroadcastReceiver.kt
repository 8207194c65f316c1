/*
 * Opens the route named by the "path" string extra and ignores null or empty paths. An
 * InvocationTargetException from routing is unwrapped so its underlying cause is printed, while
 * other exceptions propagate.
 */
package cn.meldeno.sigap

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import cn.meldeno.sigap.router.Router
import java.lang.reflect.InvocationTargetException

class PageBroadcastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val path = intent.getStringExtra("path")
        if (!path.isNullOrEmpty()) {
            try {
                Router.openRoute(context, path)
            } catch (e: InvocationTargetException) {
                e.getTargetException().printStackTrace()
            }
        }
    }
}

package cn.meldeno.sigap.ui.util.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network

/**
 * Follows whether the device has a network. [init] once with the application context.
 */
object NetworkDetector {

    /** True while at least one network is available. */
    @Volatile
    var isConnected: Boolean = false
        private set

    private var registered = false

    fun init(context: Context) {
        if (registered) return
        val manager = context.applicationContext
            .getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return
        isConnected = manager.activeNetwork != null
        manager.registerDefaultNetworkCallback(object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                isConnected = true
            }

            override fun onLost(network: Network) {
                isConnected = manager.activeNetwork != null && manager.activeNetwork != network
            }
        })
        registered = true
    }
}

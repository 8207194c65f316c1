package cn.meldeno.sigap.module

import cn.meldeno.sigap.sa.SaOnEvent

/**
 * The notification centre's tracking events.
 */
object NotificationSA {

    /** A page of notifications failed to load. */
    fun notifyError() {
        SaOnEvent("gtzw_notificationcenter_load_error", emptyMap()).track()
    }
}

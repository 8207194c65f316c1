/*
 * Sends analytics events for ad resources being viewed, closed or jumped from. All three methods
 * build the same five-key property map and differ only in the event name passed to SaOnEvent
 * before track is called.
 */
package cn.meldeno.sigap.ad

import cn.meldeno.sigap.sa.SaOnEvent

object AdSAHelper {
    fun trackAdResourceView(type: String, name: String, id: String, planName: String, planId: String) {
        // The map keys come from the arguments by position; note which parameter feeds each name
        // key when adding callers.
        SaOnEvent("gtzw_adresource_view", mapOf(
                "adresource_type" to type,
                "adresource_name" to planName,
                "adresource_ID" to id,
                "launchplan_name" to name,
                "launchplan_ID" to planId
        )).track()
    }

    fun trackAdResourceClose(type: String, name: String, id: String, planName: String, planId: String) {
        SaOnEvent("gtzw_adresource_close", mapOf(
                "adresource_type" to type,
                "adresource_name" to planName,
                "adresource_ID" to id,
                "launchplan_name" to name,
                "launchplan_ID" to planId
        )).track()
    }

    fun trackAdResourceJump(type: String, name: String, id: String, planName: String, planId: String) {
        SaOnEvent("gtzw_adresource_jump", mapOf(
                "adresource_type" to type,
                "adresource_name" to planName,
                "adresource_ID" to id,
                "launchplan_name" to name,
                "launchplan_ID" to planId
        )).track()
    }
}

package cn.meldeno.sigap.router

import cn.meldeno.sigap.base.event.EventManager

/**
 * Drops the events the last session left waiting on the bus (sticky events), so screens of the
 * next session don't receive them.
 */
fun clearRouterEvents(eventManager: EventManager) {
    eventManager.removeAllStickyEvents()
}

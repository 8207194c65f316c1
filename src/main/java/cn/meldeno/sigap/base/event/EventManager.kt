package cn.meldeno.sigap.base.event

import org.greenrobot.eventbus.EventBus

/**
 * The app's event bus: subscribers with @Subscribe methods receive the events posted here.
 */
object EventManager {
    private val bus: EventBus = EventBus.getDefault()

    val instance: EventManager
        get() = this

    fun register(subscriber: Any) {
        if (!bus.isRegistered(subscriber)) {
            bus.register(subscriber)
        }
    }

    fun unregister(subscriber: Any) {
        if (bus.isRegistered(subscriber)) {
            bus.unregister(subscriber)
        }
    }

    fun post(event: Any) {
        bus.post(event)
    }

    fun removeAllStickyEvents() {
        bus.removeAllStickyEvents()
    }
}
